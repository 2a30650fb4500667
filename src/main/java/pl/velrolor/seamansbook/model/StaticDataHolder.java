/*
 * Base for list entries that fix a view type at construction and carry a changeable position,
 * which starts at 0. Its nested interfaces declare callbacks that turn an edited object into a
 * DataObject and that place an object at a position.
 */
package pl.velrolor.seamansbook.model;

public abstract class StaticDataHolder {

	private int mPosition;
	private final int mViewType;

	public StaticDataHolder(int itemViewType) {

		this.mViewType = itemViewType;
	}

	public int getViewType() {

		return mViewType;
	}

	public int getPosition() {
	
		return mPosition;
	}

	public void setPosition(int position) {
		this.mPosition = position;
	}

    public interface EditableField {
        DataObject onEdit(Object object);
    }

    public interface PositionDataHolder {
        void setItem(int position, Object object);
    }

}
