/*
 * Shows a fullscreen splash screen for five seconds, then opens the main screen for a logged-in
 * user or the tutorial otherwise, and finishes itself. The delayed task is posted on a Handler
 * held in a field so onDestroy can cancel it.
 */
package pl.velrolor.seamansbook.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import pl.velrolor.seamansbook.utils.AppPreferences;
import pl.velrolor.seamansbook.utils.ViewUtils;
import pl.itcraft.seamansbook.R;

public class SplashActivity extends AppCompatActivity {

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ViewUtils.enableFullscreen(getWindow());

        navigateAfterDelay();
    }

    private void navigateAfterDelay() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Class<?> destClass = TutorialActivity.class;
                // Login state is read when the delay ends, not when the activity is created.
                if (AppPreferences.isUserLoggedIn(SplashActivity.this)) {
                    destClass = MainActivity.class;
                }

                Intent intent = new Intent(SplashActivity.this, destClass);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                finish();
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the delay ends opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
