/*
 * Base row data that records which view type its row is drawn with.
 */
package pl.velrolor.seamansbook.adapters.preview.viewholders;

public class TypedItem {

    private final int viewType;

    public TypedItem(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
