/*
 * A plain stand-in for Firebase messaging, which is not served: a push message carrying its data
 * map, as handed to FirebaseMessagingService.onMessageReceived.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    /**
     * The map is kept as given; Firebase's RemoteMessage is built from a Bundle instead.
     */
    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
