package pl.velrolor.seamansbook.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import pl.velrolor.seamansbook.api.base.HttpUtils;
import pl.velrolor.seamansbook.sync.SyncScheduler;
import pl.velrolor.seamansbook.utils.AppDataHelper;

/**
 * On each connectivity broadcast, starts a full data sync and the upload of what is marked for sync
 * if the network is available; offline broadcasts are ignored.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public static final String TAG = "NetworkChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (HttpUtils.isNetworkAvailable(context)) {
            Log.d(TAG, "onReceive: Online");
            AppDataHelper.syncAll(context, true);
            SyncScheduler.syncPending(context);
        }
    }
}
