package air.com.zjwl.homedraw;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.valririo.common.GPActionCode;

import java.nio.file.Files;
import java.util.function.BooleanSupplier;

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
