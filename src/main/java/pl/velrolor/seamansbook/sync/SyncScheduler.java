/*
 * Static entry points that start SyncService with a set of category names. syncAll sends all ten
 * names, syncCategories sends an explicit list, and syncPending and syncPendingByUser send the
 * categories whose dirty flags are set. markCategoriesForSync is the write side of those flags:
 * callers set them to queue work for a later syncPending. SyncService calls it itself when a
 * request fails or when names arrive while a run is in progress. Every name must match the strings
 * used in SyncCategories and SyncService exactly.
 */
package pl.velrolor.seamansbook.sync;

import android.content.Context;

import pl.velrolor.seamansbook.utils.SyncPreferences;

public class SyncScheduler {

    public static final String TAG = SyncScheduler.class.getSimpleName();

    static public void syncAll(Context context) {
        // Lists the same ten names that SyncService handles; dirty flags are neither read nor
        // cleared here, so this starts a full upload whatever is pending.
        syncCategories(context, "settings", "userprofile", "courses", "coursesgmdss", "details", "education", "joboffer", "message", "seaservice", "events");
    }

    static public void syncPending(Context context) {
        // The flags are read at call time; when none are set, an empty array is sent, and for a
        // logged-in user SyncService posts SyncFinishedEvent and stops.
        SyncService.startSync(context, SyncCategories.getCategoriesToSync(context));
    }

    static public void syncPendingByUser(Context context, boolean invokedByUser) {
        // Same flag-based selection as syncPending, but the invokedByUser flag travels in the
        // intent and comes back in SyncStartedEvent.
        SyncService.startSyncByUser(context, SyncCategories.getCategoriesToSync(context), invokedByUser);
    }

    /**
     * Sets the dirty flag for each named category. Unknown names are silently ignored.
     */
    static public void markCategoriesForSync(Context context, String... categories) {
        for (String category : categories) {
            // A switch on a String throws NullPointerException for a null element, so no null may
            // be among the names.
            switch (category) {
                case "settings":
                    SyncPreferences.setSyncUserSettings(context, true);
                    break;
                case "userprofile":
                    SyncPreferences.setSyncUserProfile(context, true);
                    break;
                case "courses":
                    SyncPreferences.setSyncCourses(context, true);
                    break;
                case "coursesgmdss":
                    SyncPreferences.setSyncCoursesGmdss(context, true);
                    break;
                case "details":
                    SyncPreferences.setSyncDetails(context, true);
                    break;
                case "education":
                    SyncPreferences.setSyncEducation(context, true);
                    break;
                case "seaservice":
                    SyncPreferences.setSyncSeaServices(context, true);
                    break;
                case "events":
                    SyncPreferences.setSyncCalendar(context, true);
                    break;
                case "joboffer":
                    SyncPreferences.setSyncJobOffers(context, true);
                    break;
                case "message":
                    SyncPreferences.setSyncMessages(context, true);
                    break;
            }
        }
    }

    static public void syncCategories(Context context, String... categories) {
        // Duplicates in the list collapse in toCategorySet before the intent is built.
        SyncService.startSync(context, SyncCategories.toCategorySet(categories));
    }
}
