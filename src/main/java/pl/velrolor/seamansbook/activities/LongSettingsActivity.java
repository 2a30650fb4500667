/*
 * Thin accessors that read and write the job filter ids and the country id in AppPreferences
 * through the application context.
 */
package pl.velrolor.seamansbook.activities;

import pl.velrolor.seamansbook.utils.AppPreferences;

/**
 * Exposes the stored job filter (position and department ids) and the country id.
 */
public abstract class LongSettingsActivity extends DialogBaseActivity {

    public long getJobFilterPrimary() {
        return AppPreferences.getJobFilterPrimary(getApplicationContext());
    }

    public void setJobFilterPrimary(long primary) {
        AppPreferences.setJobFilterPrimary(getApplicationContext(), primary);
    }

    public long getJobFilterSecondary() {
        return AppPreferences.getJobFilterSecondary(getApplicationContext());
    }

    public void setJobFilterSecondary(long secondary) {
        AppPreferences.setJobFilterSecondary(getApplicationContext(), secondary);
    }

    public long getCountryId() {
        return AppPreferences.getCountryId(getApplicationContext());
    }

    public void setCountryId(long country) {
        // The id is narrowed to int before it is stored, while getCountryId returns a long.
        AppPreferences.setCountryId(getApplicationContext(), (int) country);
    }

}
