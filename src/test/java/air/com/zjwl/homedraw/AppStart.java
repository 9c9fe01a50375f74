/*
 * Opens whatever activity the package's launcher intent names and answers its permission request
 * as granted. It then follows the first activity the launcher starts and lets that screen run for
 * two seconds before reporting on it. Activities are built from intents through open, which
 * resolves the class by name because Robolectric builds an activity from its class.
 */
package air.com.zjwl.homedraw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The README's start command (mvn -B -o test -Dtest=AppStart; the name keeps it out of the test
 * suite): the stand-in server, then the app from its launcher intent, the storage permission
 * granted; prints the screen the launch reaches and its title and saves target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static Activity open(Intent intent) throws Exception {
        // The component's class is resolved by name; asSubclass throws ClassCastException if the
        // class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        System.out.println("API server: " + TestSupport.server());
        Application app = RuntimeEnvironment.getApplication();
        final Activity launch = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowActivity.PermissionsRequest asked = shadowOf(launch).getLastRequestedPermission();
        // The permission step runs only when the launcher asked for permissions; otherwise the
        // launcher is expected to start the next screen on its own.
        if (asked != null) {
            shadowOf(launch).clearNextStartedActivities(); // the permission request's intent
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            // All zeros: PERMISSION_GRANTED for each.
            launch.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
        // Waits for the launcher to start its next activity, which is then built in the same way
        // as the first.
        TestSupport.waitUntil(() -> shadowOf(launch).peekNextStartedActivity() != null);
        Activity screen = open(shadowOf(launch).getNextStartedActivity());
        // A fixed two-second pause gives the reached screen time for background work; the
        // condition only becomes true once the deadline has passed.
        final long until = System.currentTimeMillis() + 2000;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > until);

        // The reached screen may have no title view, hence the empty fallback.
        TextView title = screen.findViewById(R.id.mjsdk_head_title);
        System.out.println("Screen: " + screen.getClass().getName() + ", title: " + (title == null ? "" : title.getText()));
        View decor = screen.getWindow().getDecorView();
        // createBitmap throws if the decor view has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory the tests run in.
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
