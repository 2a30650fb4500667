/*
 * Walks the app's start-up chain the way the launcher begins it. Each pass builds the activity
 * named by the last started intent, runs its main looper for a second, and saves a PNG of its
 * decor view unless it is already finishing. It then advances the clock five more seconds so timed
 * hand-overs fire. The loop ends once no further activity was started, and the AccountServer
 * started first answers every request meanwhile.
 */
package pl.velrolor.seamansbook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import pl.velrolor.seamansbook.activities.LauncherActivity;
import stubs.server.AccountServer;

/**
 * Starts the app as Android's launcher does (LauncherActivity), with the server stand-in running,
 * follows every activity it starts and writes a screenshot of each screen to target/screens/.
 * Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // Must come first: startServer also sets the api.url property that points the app at this
        // server.
        AccountServer server = AppTestSupport.startServer();
        new File("target/screens").mkdirs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        // i numbers the screenshots in start order, so the first screen is saved as
        // 0-LauncherActivity.png.
        for (int i = 0; intent != null; i++) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View screen = activity.getWindow().getDecorView();
            // An activity that is already finishing is not drawn, but it still uses up its index,
            // so file numbers can have gaps.
            if (!activity.isFinishing()) {
                Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream("target/screens/" + i + "-" + activity.getClass().getSimpleName() + ".png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            // Timed hand-overs (the splash waits 5 s) happen while the clock runs on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // Takes and removes the oldest started intent not yet taken; null, when nothing else
            // was started, ends the loop.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        server.stop();
    }
}
