/*
 * Stores and reads the app's user data and settings in one private SharedPreferences file named
 * after MainActivity, with a static setter and getter for each key. Each setter opens its own
 * editor and commits at once, while saveSettings writes four of the same keys in a single commit.
 * Getters return a fallback when a key is absent, and getUser gathers the stored profile strings
 * and country id into a new User. SyncPreferences reads and writes the same file through
 * getPreferences, so its key names share one namespace with these.
 */
package pl.velrolor.seamansbook.utils;

import android.content.Context;
import android.content.SharedPreferences;

import pl.velrolor.seamansbook.activities.MainActivity;
import pl.velrolor.seamansbook.model.api.user.SettingsDto;
import pl.velrolor.seamansbook.model.api.user.User;

public class AppPreferences {

    public AppPreferences() {
    }

    /**
     * The file name is the simple class name, so renaming MainActivity would point every caller at
     * a different, empty file and earlier values would no longer be read.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    public static void setNotificationReminderTriggered(Context context, boolean triggered) {
        SharedPreferences.Editor prefs = getPreferences(context).edit();
        prefs.putBoolean("notificationReminderTriggered", triggered);
        // commit writes synchronously on the calling thread, so the value is on disk once the
        // method returns; every setter below follows the same pattern.
        prefs.commit();
    }
    
    public static void setNameAndSurname(Context context, String name) {
        SharedPreferences.Editor prefs = getPreferences(context).edit();
        prefs.putString("nameAndSurname", name);
        prefs.commit();
    }

    public static void setEmail(Context context, String email) {
        SharedPreferences.Editor prefs = getPreferences(context).edit();
        prefs.putString("email", email);
        prefs.commit();
    }

    public static void setPosition(Context context, String position) {
        SharedPreferences.Editor prefs = getPreferences(context).edit();
        prefs.putString("position", position);
        prefs.commit();
    }

    public static void setPhoneNumber(Context context, String phoneNumber) {
        SharedPreferences.Editor prefs = getPreferences(context).edit();
        // The key is spelled poneNumber here and in getPhoneNumber; both must change together, or
        // stored numbers stop being found.
        prefs.putString("poneNumber", phoneNumber);
        prefs.commit();
    }

    public static void setGcmToken(Context context, String token) {
        SharedPreferences.Editor prefs = getPreferences(context).edit();
        prefs.putString("gcmToken", token);
        prefs.commit();
    }

    public static void setJobOfferHintVisible(Context context, boolean visible) {
        SharedPreferences.Editor prefs = getPreferences(context).edit();
        prefs.putBoolean("jobOfferHintVisible", visible);
        prefs.commit();
    }

    public static void setDbVersion(Context context, int version) {
        SharedPreferences.Editor prefs = getPreferences(context).edit();
        // Each key must keep one type across all writers, because SharedPreferences throws
        // ClassCastException when getInt reads a key that was stored with a different type.
        prefs.putInt("dbVersion", version);
        prefs.commit();
    }

    public static void setTrainingCentersVersion(Context context, int version) {
        SharedPreferences.Editor prefs = getPreferences(context).edit();
        prefs.putInt("trainingCentersVersion", version);
        prefs.commit();
    }

    public static void setInitialTotal(Context context, int total) {
        SharedPreferences.Editor prefs = getPreferences(context).edit();
        prefs.putInt("initialTotal", total);
        prefs.commit();
    }

    public static void setJobFilterPrimary(Context context, long jobTypeId) {
        SharedPreferences.Editor prefs = getPreferences(context).edit();
        prefs.putLong("jobFilterPrimary", jobTypeId);
        prefs.commit();
    }

    public static void setJobFilterSecondary(Context context, long jobTypeId) {
        SharedPreferences.Editor prefs = getPreferences(context).edit();
        prefs.putLong("jobFilterSecondary", jobTypeId);
        prefs.commit();
    }

    public static void setNotificationTime(Context context, long time) {
        SharedPreferences.Editor prefs = getPreferences(context).edit();
        prefs.putLong("notificationTime", time);
        prefs.commit();
    }

    public static void setJobNotification(Context context, boolean enabled) {
        SharedPreferences.Editor prefs = getPreferences(context).edit();
        prefs.putBoolean("jobNotification", enabled);
        prefs.commit();
    }

    public static void setUserLoggedIn(Context context, boolean logged) {
        SharedPreferences.Editor prefs = getPreferences(context).edit();
        prefs.putBoolean("userLoggedIn", logged);
        prefs.commit();
    }

    public static void setUserToken(Context context, String token) {
        SharedPreferences.Editor prefs = getPreferences(context).edit();
        prefs.putString("userToken", token);
        prefs.commit();
    }

    public static void setCountryId(Context context, int countryId) {
        SharedPreferences.Editor prefs = getPreferences(context).edit();
        prefs.putInt("countryId", countryId);
        prefs.commit();
    }

    /**
     * Copies a settings object into the keys used by setJobFilterPrimary, setJobFilterSecondary,
     * setJobNotification and setInitialTotal, through one editor, so all four land in a single
     * commit.
     */
    public static void saveSettings(Context context, SettingsDto settings) {
        // A null settings object leaves every stored value as it was.
        if (settings == null) return;
        SharedPreferences.Editor prefs = getPreferences(context).edit();
        // A null filter is stored as -1, the value getJobFilterPrimary returns when the key is
        // absent, so cleared and never-set filters read back alike.
        if (settings.getFilter1() != null) {
            prefs.putLong("jobFilterPrimary", settings.getFilter1());
        } else {
            prefs.putLong("jobFilterPrimary", -1L);
        }
        if (settings.getFilter2() != null) {
            prefs.putLong("jobFilterSecondary", settings.getFilter2());
        } else {
            prefs.putLong("jobFilterSecondary", -1L);
        }
        prefs.putBoolean("jobNotification", settings.isNotificationEnable());
        // The plus-days value is kept under the initialTotal key, so getInitialTotal returns it
        // afterwards.
        prefs.putInt("initialTotal", settings.getPlusDays());
        prefs.commit();
    }

    public static boolean isNotificationReminderTriggered(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getBoolean("notificationReminderTriggered", false);
    }

    public static String getNameAndSurname(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString("nameAndSurname", null);
    }

    public static String getEmail(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString("email", null);
    }

    public static String getPosition(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString("position", null);
    }

    public static String getPhoneNumber(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString("poneNumber", null);
    }

    public static String getGcmToken(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString("gcmToken", null);
    }

    public static boolean isJobOfferHintVisible(Context context) {
        SharedPreferences prefs = getPreferences(context);
        // The hint counts as visible until setJobOfferHintVisible stores false.
        return prefs.getBoolean("jobOfferHintVisible", true);
    }

    public static int getDbVersion(Context context) {
        SharedPreferences prefs = getPreferences(context);
        // Returns -1 until setDbVersion has been called once.
        return prefs.getInt("dbVersion", -1);
    }

    public static int getTrainingCentersVersion(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getInt("trainingCentersVersion", -1);
    }

    public static int getInitialTotal(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getInt("initialTotal", 0);
    }

    public static long getJobFilterPrimary(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getLong("jobFilterPrimary", -1L);
    }

    public static long getJobFilterSecondary(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getLong("jobFilterSecondary", -1L);
    }

    public static long getNotificationTime(Context context) {
        SharedPreferences prefs = getPreferences(context);
        // The fallback is computed on every call, even when a time is stored, because Java
        // evaluates the argument before getLong runs.
        return prefs.getLong("notificationTime", AppDataHelper.getMorningNotificationTime().getTime());
    }

    public static boolean isJobNotification(Context context) {
        SharedPreferences prefs = getPreferences(context);
        // Job notifications read as enabled until false is stored.
        return prefs.getBoolean("jobNotification", true);
    }

    public static boolean isUserLoggedIn(Context context) {
        SharedPreferences prefs = getPreferences(context);
        // Reads as logged out until true is stored; the value under userToken is kept separately
        // and is not cleared by storing false here.
        return prefs.getBoolean("userLoggedIn", false);
    }
    public static String getUserToken(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getString("userToken", null);
    }

    public static int getCountryId(Context context) {
        SharedPreferences prefs = getPreferences(context);
        // Returns 0 when no country id has been stored.
        return prefs.getInt("countryId", 0);
    }

    /**
     * Builds a new User on each call from five stored values; absent strings come back null and an
     * absent country id as 0. Tokens and flags are not copied into it.
     */
    public static User getUser(Context context) {
        User user = new User();
        user.setUsername(getNameAndSurname(context));
        user.setCvEmail(getEmail(context));
        user.setPosition(getPosition(context));
        user.setPhoneNumber(getPhoneNumber(context));
        user.setCountryId(getCountryId(context));
        return user;
    }

}
