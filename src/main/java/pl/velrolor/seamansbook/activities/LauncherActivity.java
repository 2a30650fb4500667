/*
 * Entry activity that starts SplashActivity and then finishes itself, so it does not stay behind
 * the splash in the back stack.
 */
package pl.velrolor.seamansbook.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry activity that opens the splash screen.
 *
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchActivity(SplashActivity.class);
    }

    private void launchActivity(final Class<?> activityClass) {
        final Intent intent = new Intent(this, activityClass);
        startActivityAndFinish(intent);
    }

    private void startActivityAndFinish(final Intent intent) {
        startActivity(intent);
        finish();
    }
}
