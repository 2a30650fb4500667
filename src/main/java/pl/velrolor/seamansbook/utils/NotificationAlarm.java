/*
 * Schedules the reminder broadcast to NotificationReceiver through AlarmManager, at a time kept in
 * AppPreferences. scheduleNotification picks the time, sets the alarm, then saves that time and
 * marks the reminder as triggered. Once marked, later calls do nothing unless
 * shouldRemindEverytime is true.
 */
package pl.velrolor.seamansbook.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.util.Date;

import org.joda.time.DateTime;

import pl.velrolor.seamansbook.messages.NotificationReceiver;

public class NotificationAlarm {

    public static void scheduleNotification(Context context, boolean shouldRemindEverytime){
        if(!AppPreferences.isNotificationReminderTriggered(context.getApplicationContext()) || shouldRemindEverytime) {

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            long time = AppPreferences.getNotificationTime(context.getApplicationContext());

            DateTime storedTime = new DateTime(time);
            Date newDate;

            // With shouldRemindEverytime, the stored time is used as is and replaced by today's
            // 09:00 when it has passed. Otherwise it is moved a day ahead when it is not in the
            // future.
            if (shouldRemindEverytime) {
                newDate = storedTime.toDate();
            } else {
                newDate = AppDataHelper.getNextNotificationTime(storedTime.toDate());
            }

            if(shouldRemindEverytime && storedTime.isBefore(DateTime.now())){
                //jesli ma przypomnic o wiadomosci i stracic
                newDate = AppDataHelper.getMorningNotificationTime();
            }

            // API 23+ uses setExactAndAllowWhileIdle so Doze does not delay the alarm; below 19,
            // set() is already exact.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        newDate.getTime(),
                        createNotificationIntent(context));
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    alarmManager.set(AlarmManager.RTC_WAKEUP,
                            newDate.getTime(),
                            createNotificationIntent(context));
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                            newDate.getTime(),
                            createNotificationIntent(context));
                }
            }
            // Saving the chosen time makes it the starting point for the next call.
            AppPreferences.setNotificationTime(context.getApplicationContext(), newDate.getTime());
            AppPreferences.setNotificationReminderTriggered(context.getApplicationContext(), true);
        }

    }

    private static PendingIntent createNotificationIntent(Context context) {
        Intent notificationIntent = new Intent(context, NotificationReceiver.class);
        notificationIntent.setAction("ACTION_NOTIFY");

        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 1);
        notificationIntent.putExtras(bundle);

        // Request code 0, the same action and the same receiver give the same PendingIntent each
        // time, so a new schedule replaces the previous alarm, and FLAG_UPDATE_CURRENT refreshes
        // its extras.
        return PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
