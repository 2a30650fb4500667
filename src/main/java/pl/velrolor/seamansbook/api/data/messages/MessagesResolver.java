/*
 * Translates message type ids between the app's numbers and the backend ids in MessageBackendType,
 * and names the backend status values. For 0, 1, 2 and 4, the app numbers are the same as those
 * used by DetailsTypeResolver.
 */
package pl.velrolor.seamansbook.api.data.messages;

public class MessagesResolver {
    // maps the backend message type id to the app's message type id
    public static int fromBackendType(int type){
        // Backend 3 gives app type 10. MC (7) and any unknown backend id return 3.
        switch (type){
            case MessageBackendType.COURSE: return 11;
            case MessageBackendType.JOBOFFER: return 10;
            case MessageBackendType.VISA: return 2;
            case MessageBackendType.CE: return 0;
            case MessageBackendType.SB: return 4;
            case MessageBackendType.PASSPORT: return 1;
        }

        return 3;
    }

    // maps the app's message type id to the backend message type id
    public static int toBackendType(int type){
        // Any app type not listed, including 3, becomes MC (7). So 3 survives a round trip, but an
        // unknown type such as 5 comes back as 3.
        switch (type){
            case 11: return MessageBackendType.COURSE;
            case 10: return MessageBackendType.JOBOFFER;
            case 2: return MessageBackendType.VISA;
            case 0: return MessageBackendType.CE;
            case 4: return MessageBackendType.SB;
            case 1: return MessageBackendType.PASSPORT;
        }

        return MessageBackendType.MC;
    }


    public static class MessageBackendType {
        public static final int VISA = 1;
        public static final int COURSE = 2;
        public static final int JOBOFFER = 3;
        public static final int CE = 4;
        public static final int SB = 5;
        public static final int PASSPORT = 6;
        public static final int MC = 7;
    }

    /**
     * Compared with each incoming MessagesDto status; only HIDDEN makes MessagesDeserializer
     * return null.
     */
    public static class MessageBackendStatus {
        public static final int UNREAD = 0;
        public static final int READ = 1;
        public static final int HIDDEN = 2;
    }
}
