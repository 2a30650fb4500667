/*
 * Handles Firebase Cloud Messaging callbacks for incoming data messages and token refreshes. Each
 * incoming message has its data logged and is then checked for a job offer; if job notifications
 * are enabled in AppPreferences, a broadcast carrying the offer id and position goes to
 * NotificationReceiver. A token refresh stores the new token in AppPreferences and registers it
 * through RemoteSync. When the token differs from the stored one, it first unregisters. The
 * service keeps no fields of its own; all state lives in preferences, and results leave through
 * broadcasts and RemoteSync.
 */
package pl.velrolor.seamansbook.services;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import pl.velrolor.seamansbook.messages.NotificationReceiver;
import pl.velrolor.seamansbook.remote.RemoteSync;
import pl.velrolor.seamansbook.utils.AppPreferences;
import pl.velrolor.seamansbook.utils.ViewUtils;

public class VelrolorMessagingService extends FirebaseMessagingService {

    private static final String TAG = VelrolorMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // A fresh empty map is passed to ViewUtils.firstNonNull as the fallback alongside
        // getData(); with an empty map the loop logs nothing and handleJobOfferPush finds no keys,
        // so no broadcast is sent.
        final Map<String, String> dataMap = ViewUtils.firstNonNull(remoteMessage.getData(), new HashMap<String, String>());

        Log.d(TAG, "Received push notification.");
        Log.d(TAG, "Remote message data:");
        for (Map.Entry<String, String> mapEntry : dataMap.entrySet()) {
            Log.d(TAG, String.format("%s: %s", mapEntry.getKey(), mapEntry.getValue()));
        }

        // Every data message goes through this path; messages without the job offer keys pass
        // through handleJobOfferPush without effect.
        handleJobOfferPush(dataMap);
    }

    private void handleJobOfferPush(Map<String, String> data) {
        if (AppPreferences.isJobNotification(getApplicationContext())) {
            final Long offerId;
            final String jobOfferIdString = data.get("job_offer_id");
            // A missing key gives a null id, which the check below rejects; a non-numeric value
            // makes Long.parseLong throw NumberFormatException, which is not caught here.
            if (jobOfferIdString == null) offerId = null;
            else offerId = Long.parseLong(jobOfferIdString);

            final String position = data.get("job_offer_position");
            // All three conditions must hold: an id present, an id not zero and a position string
            // present; for example job_offer_id "0" parses to 0 and nothing is sent.
            if (offerId != null && offerId != 0L && position != null) {
                final Intent notifyIntent = new Intent(VelrolorMessagingService.this,
                        NotificationReceiver.class);
                // The action string and the TYPE, JOB_OFFER and JOB_OFFER_POSITION extras below
                // are all the data this broadcast hands to NotificationReceiver.
                notifyIntent.setAction("ACTION_NOTIFY");

                final Bundle bundle = new Bundle();
                bundle.putInt("TYPE", 0);
                bundle.putLong("JOB_OFFER", offerId);
                bundle.putString("JOB_OFFER_POSITION", position);

                notifyIntent.putExtras(bundle);
                sendBroadcast(notifyIntent);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token.");
        super.onNewToken(token);

        // The stored token is read before setGcmToken overwrites it, so this order decides whether
        // the unregister runs; an equal token skips it.
        if (!token.equals(AppPreferences.getGcmToken(getApplicationContext()))) {
            RemoteSync.unregisterGcm(VelrolorMessagingService.this);
        }
        AppPreferences.setGcmToken(getApplicationContext(), token);
        // Registration runs on every refresh, including an unchanged token, and always after the
        // new token has been saved.
        RemoteSync.registerGcm(VelrolorMessagingService.this);
    }
}
