/*
 * Maps between category name strings and the per-category dirty flags kept in SyncPreferences.
 * toCategorySet wraps caller-supplied names into a set, and getCategoriesToSync collects the names
 * of the categories whose flags are set. SyncScheduler feeds both results to SyncService, whose
 * category strings must match these exactly.
 */
package pl.velrolor.seamansbook.sync;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import pl.velrolor.seamansbook.utils.SyncPreferences;

public class SyncCategories {

    /**
     * Duplicates collapse: ("courses", "courses", "events") yields a two-element set, and with no
     * arguments the set is empty.
     */
    public static Set<String> toCategorySet(String... categories) {
        return new HashSet<>(Arrays.asList(categories));
    }

    /**
     * Builds the set from the dirty flags, so an empty set means nothing is pending.
     */
    public static Set<String> getCategoriesToSync(Context context) {
        // Each of the ten flags is checked on its own, so any subset may come back, and the order
        // of the checks has no effect on the set.
        Set<String> categoriesToSync = new HashSet<>();
        if (SyncPreferences.isSyncUserSettings(context)) {
            categoriesToSync.add("settings");
        }
        if (SyncPreferences.isSyncUserProfile(context)) {
            categoriesToSync.add("userprofile");
        }
        if (SyncPreferences.isSyncCourses(context)) {
            categoriesToSync.add("courses");
        }
        if (SyncPreferences.isSyncCoursesGmdss(context)) {
            categoriesToSync.add("coursesgmdss");
        }
        if (SyncPreferences.isSyncDetails(context)) {
            categoriesToSync.add("details");
        }
        if (SyncPreferences.isSyncEducation(context)) {
            categoriesToSync.add("education");
        }
        if (SyncPreferences.isSyncSeaServices(context)) {
            categoriesToSync.add("seaservice");
        }
        if (SyncPreferences.isSyncCalendar(context)) {
            categoriesToSync.add("events");
        }
        if (SyncPreferences.isSyncJobOffers(context)) {
            categoriesToSync.add("joboffer");
        }
        if (SyncPreferences.isSyncMessages(context)) {
            categoriesToSync.add("message");
        }

        return categoriesToSync;
    }
}
