/*
 * Wraps a database entity as an id, a display title and the entity itself, so records of different
 * types can be handled through one type. getFromEntity picks the wrapper by entity class. It fills
 * the title and, for dated records, up to two dates through the DoubleDateDataObject subclass.
 */
package pl.velrolor.seamansbook.model;

import pl.velrolor.seamansbook.dao.DBCourseGmdss;
import pl.velrolor.seamansbook.dao.DBDetails;
import pl.velrolor.seamansbook.dao.DBDictionary;
import pl.velrolor.seamansbook.dao.DBEducation;

public class DataObject{

	private long mId = -1;
	private String mTitle;
	private Object mItem;

	public DataObject(long id, Object item) {
		this.mId = id;
		this.mItem = item;
	}

	public DataObject(long id, String title, Object item) {
		this(id, item);

		this.mTitle = title;
	}

	/**
	 * Entities with a null id get id 0. Education keeps its start and end dates. GMDSS courses and
	 * details keep only their expiry date, as the first date, with a null second date. A null
	 * argument or any other type falls through to the IllegalStateException.
	 */
	public static DataObject getFromEntity(Object object) {
        if (object instanceof DBDictionary) {
            DBDictionary dictionary = (DBDictionary) object;
            return new DataObject(dictionary.getId() != null ? dictionary.getId() : 0, dictionary.getKey(), dictionary);
        } else if (object instanceof DBEducation) {
            DBEducation education = (DBEducation) object;
            return new DoubleDateDataObject(education.getId() != null ? education.getId() : 0, education.getSchoolName(), education, education.getStartDate(), education.getEndDate());
        } else if (object instanceof DBCourseGmdss) {
            DBCourseGmdss courseGmdss = (DBCourseGmdss) object;
            return new DoubleDateDataObject(courseGmdss.getId() != null ? courseGmdss.getId() : 0, courseGmdss.getCountry(), courseGmdss, courseGmdss.getExpiredDate(), null);
        } else if (object instanceof DBDetails) {
            DBDetails details = (DBDetails) object;
            return new DoubleDateDataObject(details.getId() != null ? details.getId() : 0, details.getName(), details, details.getExpiredDate(), null);
        } else {
            throw new IllegalStateException("Wrong entity type");
        }
    }

	public long getId() {
		return mId;
	}

	public String getTitle() {
		return mTitle;
	}

	public Object getItem() {
		return mItem;
	}

	public void setId(long mId) {
		this.mId = mId;
	}

	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public void setItem(Object mItem) {
		this.mItem = mItem;
	}

}
