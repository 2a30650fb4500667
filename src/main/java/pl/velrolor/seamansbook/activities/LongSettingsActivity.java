package pl.velrolor.seamansbook.activities;

import pl.velrolor.seamansbook.utils.AppPreferences;

/**
 * Exposes three stored long values; the third is the country id.
 */
public abstract class LongSettingsActivity extends DialogBaseActivity {

    public long getSavedLong1() {
        return AppPreferences.getJobFilterPrimary(getApplicationContext());
    }

    public void setSavedLong1(long primary) {
        AppPreferences.setJobFilterPrimary(getApplicationContext(), primary);
    }

    public long getSavedLong2() {
        return AppPreferences.getJobFilterSecondary(getApplicationContext());
    }

    public void setSavedLong2(long secondary) {
        AppPreferences.setJobFilterSecondary(getApplicationContext(), secondary);
    }

    public long getSavedLong3() {
        return AppPreferences.getCountryId(getApplicationContext());
    }

    /**
     * The country id is stored as an int, so values beyond the int range are truncated.
     */
    public void setSavedLong3(long country) {
        AppPreferences.setCountryId(getApplicationContext(), (int) country);
    }

}
