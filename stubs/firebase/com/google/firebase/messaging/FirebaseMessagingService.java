/*
 * A plain stand-in for Firebase messaging, which is not served: the service the app's push handler
 * extends. Nothing connects to Firebase; a message or token reaches the app only when a caller
 * hands it to onMessageReceived or onNewToken.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
