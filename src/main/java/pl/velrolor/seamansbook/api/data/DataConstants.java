/*
 * Holds the string keys shared by the data API classes. APP_ID, EVENT_DATE and
 * PROPERTY_COURSE_EXPIRED_DATE name JSON properties written into uploaded objects. DATA names the
 * request parameter that carries the JSON array, and the Category values are appended to the data
 * URL path.
 */
package pl.velrolor.seamansbook.api.data;

public class DataConstants {
	public static final String APP_ID = "appId";
	public static final String EVENT_DATE = "date";
	public static final String PROPERTY_COURSE_EXPIRED_DATE = "courseExpiredDate";

	public static final String BULK_COURSES_GMDSS = "CoursesGmdss";
	public static final String BULK_COURSES = "Courses";
	public static final String BULK_DETAILS = "Details";
	public static final String BULK_EDUCATION = "Education";
	public static final String BULK_SEA_SERVICE = "SeaService";
	public static final String BULK_MESSAGE = "Message";
	public static final String BULK_EVENT = "Event";
	public static final String BULK_PROFILE = "profile";
	public static final String BULK_SETTINGS = "settings";
	public static final String BULK_JOB_OFFER = "JobOffer";
	public static final String DATA = "data";


	/**
	 * Each value is a URL path segment: for example, CoursesApi uses the data path plus "courses"
	 * for regular courses and plus "coursesgmdss" for GMDSS courses.
	 */
	public class Category {
		public static final String COURSES = "courses";
		public static final String COURSE_GMDSS = "coursesgmdss";
		public static final String DICTIONARIES = "dictionaries";
		public static final String USER_PROFILE = "userprofile";
		public static final String EVENT = "events";
		public static final String MESSAGE = "message";
		public static final String DETAILS = "details";
		public static final String SEA_SERVICE = "seaservice";
		public static final String EDUCATION = "education";
		public static final String USER_SETTINGS = "settings";
		public static final String JOB_OFFER = "joboffer";
	}
}
