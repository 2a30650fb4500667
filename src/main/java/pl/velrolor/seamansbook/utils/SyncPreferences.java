/*
 * Keeps ten boolean flags, keyed syncUserProfile through syncUserSettings, in the file that
 * AppPreferences.getPreferences opens. Each flag can be set alone with its own commit, or all at
 * once through setAllSyncFlags in a single commit. Each flag has a getter that reads false when
 * its key is absent. isSyncOff combines the ten getters and is true only when every flag is false,
 * so a fresh install reads as having nothing to sync.
 */
package pl.velrolor.seamansbook.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SyncPreferences {

    /**
     * Holds no state; all members are static.
     */
    public SyncPreferences() {
    }

    /**
     * These keys live in the same file as the AppPreferences keys, so a new flag name must not
     * match any key used there.
     */
    public static void setSyncUserProfile(Context context, boolean sync) {
        SharedPreferences.Editor prefs = AppPreferences.getPreferences(context).edit();
        prefs.putBoolean("syncUserProfile", sync);
        // Each single setter commits on its own, so setting several flags one by one costs one
        // synchronous write per call.
        prefs.commit();
    }

    public static void setSyncCourses(Context context, boolean sync) {
        SharedPreferences.Editor prefs = AppPreferences.getPreferences(context).edit();
        prefs.putBoolean("syncCourses", sync);
        prefs.commit();
    }

    public static void setSyncCoursesGmdss(Context context, boolean sync) {
        SharedPreferences.Editor prefs = AppPreferences.getPreferences(context).edit();
        prefs.putBoolean("syncCoursesGmdss", sync);
        prefs.commit();
    }

    public static void setSyncSeaServices(Context context, boolean sync) {
        SharedPreferences.Editor prefs = AppPreferences.getPreferences(context).edit();
        prefs.putBoolean("syncSeaServices", sync);
        prefs.commit();
    }

    public static void setSyncDetails(Context context, boolean sync) {
        SharedPreferences.Editor prefs = AppPreferences.getPreferences(context).edit();
        prefs.putBoolean("syncDetails", sync);
        prefs.commit();
    }

    public static void setSyncEducation(Context context, boolean sync) {
        SharedPreferences.Editor prefs = AppPreferences.getPreferences(context).edit();
        prefs.putBoolean("syncEducation", sync);
        prefs.commit();
    }

    public static void setSyncCalendar(Context context, boolean sync) {
        SharedPreferences.Editor prefs = AppPreferences.getPreferences(context).edit();
        prefs.putBoolean("syncCalendar", sync);
        prefs.commit();
    }

    public static void setSyncJobOffers(Context context, boolean sync) {
        SharedPreferences.Editor prefs = AppPreferences.getPreferences(context).edit();
        prefs.putBoolean("syncJobOffers", sync);
        prefs.commit();
    }

    public static void setSyncMessages(Context context, boolean sync) {
        SharedPreferences.Editor prefs = AppPreferences.getPreferences(context).edit();
        prefs.putBoolean("syncMessages", sync);
        prefs.commit();
    }

    public static void setSyncUserSettings(Context context, boolean sync) {
        SharedPreferences.Editor prefs = AppPreferences.getPreferences(context).edit();
        prefs.putBoolean("syncUserSettings", sync);
        prefs.commit();
    }

    /**
     * Writes all ten keys through one editor, so they reach the file in one commit. A flag added
     * elsewhere in this class must be added here and in isSyncOff too. The argument order, flag
     * first and context second, differs from the single setters.
     */
    public static void setAllSyncFlags(boolean sync, Context context) {
        SharedPreferences.Editor prefs = AppPreferences.getPreferences(context).edit();
        prefs.putBoolean("syncUserProfile", sync);
        prefs.putBoolean("syncCourses", sync);
        prefs.putBoolean("syncCoursesGmdss", sync);
        prefs.putBoolean("syncDetails", sync);
        prefs.putBoolean("syncEducation", sync);
        prefs.putBoolean("syncSeaServices", sync);
        prefs.putBoolean("syncCalendar", sync);
        prefs.putBoolean("syncJobOffers", sync);
        prefs.putBoolean("syncMessages", sync);
        prefs.putBoolean("syncUserSettings", sync);
        prefs.commit();
    }

    /**
     * The && chain stops at the first flag that is true. For example, with only syncCourses set,
     * it reads syncUserSettings, syncUserProfile and syncCourses, then returns false without
     * reading the rest.
     */
    public static boolean isSyncOff(Context context) {
        return !isSyncUserSettings(context)
                && !isSyncUserProfile(context)
                && !isSyncCourses(context)
                && !isSyncCoursesGmdss(context)
                && !isSyncDetails(context)
                && !isSyncEducation(context)
                && !isSyncSeaServices(context)
                && !isSyncCalendar(context)
                && !isSyncJobOffers(context)
                && !isSyncMessages(context);
    }

    public static boolean isSyncUserProfile(Context context) {
        SharedPreferences prefs = AppPreferences.getPreferences(context);
        // An absent key reads false, so a flag counts as off until something stores true.
        return prefs.getBoolean("syncUserProfile", false);
    }

    public static boolean isSyncCourses(Context context) {
        SharedPreferences prefs = AppPreferences.getPreferences(context);
        return prefs.getBoolean("syncCourses", false);
    }

    public static boolean isSyncCoursesGmdss(Context context) {
        SharedPreferences prefs = AppPreferences.getPreferences(context);
        return prefs.getBoolean("syncCoursesGmdss", false);
    }

    public static boolean isSyncDetails(Context context) {
        SharedPreferences prefs = AppPreferences.getPreferences(context);
        return prefs.getBoolean("syncDetails", false);
    }

    public static boolean isSyncEducation(Context context) {
        SharedPreferences prefs = AppPreferences.getPreferences(context);
        return prefs.getBoolean("syncEducation", false);
    }

    public static boolean isSyncSeaServices(Context context) {
        SharedPreferences prefs = AppPreferences.getPreferences(context);
        return prefs.getBoolean("syncSeaServices", false);
    }

    public static boolean isSyncCalendar(Context context) {
        SharedPreferences prefs = AppPreferences.getPreferences(context);
        return prefs.getBoolean("syncCalendar", false);
    }

    public static boolean isSyncJobOffers(Context context) {
        SharedPreferences prefs = AppPreferences.getPreferences(context);
        return prefs.getBoolean("syncJobOffers", false);
    }

    public static boolean isSyncMessages(Context context) {
        SharedPreferences prefs = AppPreferences.getPreferences(context);
        return prefs.getBoolean("syncMessages", false);
    }

    public static boolean isSyncUserSettings(Context context) {
        SharedPreferences prefs = AppPreferences.getPreferences(context);
        return prefs.getBoolean("syncUserSettings", false);
    }
}
