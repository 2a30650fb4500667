/*
 * Translates document type ids between the app's numbers (0 to 4) and the backend ids in
 * DetailsBackendType (1 to 5). For app types 0 to 4 the two methods undo each other, so passport
 * goes out as 3 and comes back as 1.
 */
package pl.velrolor.seamansbook.api.data.details;

public class DetailsTypeResolver {
    // maps the app's document type id to the backend type id
    public static int toBackend(final int appType) {
        // App type 3 and any unlisted value, such as -1 or 7, fall to the default and become
        // MEDICAL_CERTIFICATE (5).
        switch (appType) {
            case 0:
                return DetailsBackendType.CERTIFICATE_ENDORSMENT;
            case 1:
                return DetailsBackendType.PASSPORT;
            case 2:
                return DetailsBackendType.VISA;
            case 4:
                return DetailsBackendType.SEAMANS_BOOK;
            default:
                return DetailsBackendType.MEDICAL_CERTIFICATE;
        }
    }

    // maps the backend type id to the app's document type id
    public static final int fromBackend(final int apiType) {
        // Any backend id outside 1 to 5 returns 3. This means an unknown app type such as 7 comes
        // back as 3 after a round trip.
        switch (apiType) {
            case DetailsBackendType.CERTIFICATE_ENDORSMENT:
                return 0;
            case DetailsBackendType.SEAMANS_BOOK:
                return 4;
            case DetailsBackendType.PASSPORT:
                return 1;
            case DetailsBackendType.VISA:
                return 2;
            case DetailsBackendType.MEDICAL_CERTIFICATE:
            default:
                return 3;
        }
    }

    /**
     * The switch cases above depend on these five values staying distinct.
     */
    public static class DetailsBackendType {
        public static final int CERTIFICATE_ENDORSMENT = 1;

        public static final int SEAMANS_BOOK = 2;

        public static final int PASSPORT = 3;

        public static final int VISA = 4;

        public static final int MEDICAL_CERTIFICATE = 5;
    }

}
