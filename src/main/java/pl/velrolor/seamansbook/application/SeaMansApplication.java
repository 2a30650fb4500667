package pl.velrolor.seamansbook.application;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import pl.velrolor.seamansbook.activities.NetworkChangeReceiver;
import pl.velrolor.seamansbook.dao.DaoRW;
import pl.velrolor.seamansbook.utils.AppDataHelper;
import pl.velrolor.seamansbook.utils.NotificationAlarm;
import pl.itcraft.seamansbook.R;

/**
 * Prepares what every screen needs: the database, the image loader and, on Android O and later,
 * the notification channels that SyncService and NotificationReceiver post to.
 */
public class SeaMansApplication extends Application {

    private static SeaMansApplication instance;

    public static SeaMansApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other steps, so code they reach can already call getInstance().
        instance = this;
        DaoRW.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // NotificationChannel exists only from Android O (API 26); older versions post without
        // channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(R.string.backgroundNotificationChannelId, R.string.backgroundNotificationChannelName, NotificationManager.IMPORTANCE_LOW);
            createChannel(R.string.remindersNotificationChannelId, R.string.remindersNotificationChannelName, NotificationManager.IMPORTANCE_HIGH);
            createChannel(R.string.offersNotificationChannelId, R.string.offersNotificationChannelName, NotificationManager.IMPORTANCE_HIGH);
        }
        // Called on every process start.
        NotificationAlarm.scheduleNotification(this, false);
        // Android 7 and later deliver connectivity changes only to receivers registered at run time.
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void createChannel(int idRes, int nameRes, int importance) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(getString(idRes), getString(nameRes), importance);
        // The reminders and offers channels pop up and blink the LED in the accent colour, as
        // NotificationReceiver's builder asks (the channel decides both from Android O on).
        if (importance == NotificationManager.IMPORTANCE_HIGH) {
            channel.enableLights(true);
            channel.setLightColor(AppDataHelper.resolveColor(this, R.color.colorAccent));
        }
        // Channel ids come from string resources and must stay stable. Creating an id that already
        // exists only updates its name; the importance and lights the user may have changed are
        // kept.
        manager.createNotificationChannel(channel);
    }
}
