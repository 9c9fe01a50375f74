package air.com.zjwl.homedraw;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.valririo.common.GPActionCode;

import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/** Shared test set-up: the stand-in API server in-process, the SDK pointed at it, and waiting. */
public final class TestSupport {
    private static ApiServer server;

    private TestSupport() {
    }

    /** Starts the API server once per test JVM on a free port and points the app at it. */
    public static String server() {
        if (server == null) {
            try {
                server = ApiServer.start(0, Files.createTempDirectory("stubserver").toFile());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        GPActionCode.IP = server.url();
        return server.url();
    }

    /** The server, then the SDK environment as MainActivity sets it up after the permission. */
    public static void initSdk() {
        server();
        MyApplication.getInstance().initSdk(RuntimeEnvironment.getApplication());
    }

    /** Launches the app with the storage permission granted; the screen the launch routes to. */
    public static Intent launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** A launch after the first one, which has shown the welcome pages. */
    public static Intent relaunch() {
        RuntimeEnvironment.getApplication().getSharedPreferences("launch", Context.MODE_PRIVATE).edit().putBoolean("welcomeShown", true).commit();
        return launch();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
