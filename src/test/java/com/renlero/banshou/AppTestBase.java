/*
 * Gives each screen test a running backend server, the application, a signed-in sample user and
 * helpers that turn Robolectric's main looper until asynchronous results land. The first @Before
 * starts the server and writes its URL into the three address properties; every test after that
 * only resets the server's state. waitFor is the base of waitForToast and assertStarted: it
 * alternates looper turns with short sleeps, since replies come from network threads in real time.
 * After each test the main looper is drained so queued work doesn't run inside the next one.
 */
package com.renlero.banshou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renlero.banshou.util.SharePreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * Runs the app's screens under Robolectric against the stand-in backend on 127.0.0.1, with the
 * three address settings pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The account whose data the server holds; tests read server records back under this id.
     */
    public static final String SAMPLE_USER = "u1";
    public static final String SAMPLE_TEL = "13800000000";
    /**
     * Static so one server outlives the per-test instances JUnit creates.
     */
    protected static BackendServer server;

    static {
        // The app's host is Android: libraries that look for it (Retrofit's main-thread callbacks)
        // find it as on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void startServer() throws Exception {
        // Starting once means the address properties are set before the first screen of the run is
        // built and never change afterwards.
        if (server == null) {
            // The port is read back from port() rather than assumed.
            server = BackendServer.start(0);
            String url = "http://127.0.0.1:" + server.port();
            // The api and pics addresses end in '/', the facenet one doesn't; the family-list test
            // appends a path straight onto banshou.api.
            System.setProperty("banshou.api", url + "/");
            System.setProperty("banshou.pics", url + "/");
            System.setProperty("banshou.facenet", url);
        }
        // Runs before every test, so endpoints made to fail and records kept by an earlier test
        // don't carry over.
        server.reset();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Call before start() so the screen finds the user when it is created.
     */
    protected static void signInSample() {
        SharePreUtils.saveUserId(app(), SAMPLE_USER);
        SharePreUtils.saveTel(app(), SAMPLE_TEL);
    }

    /** Runs the main looper until the condition holds (server answers arrive on it). */
    protected static void waitFor(BooleanSupplier condition) {
        // A 10-second wall-clock limit; each round idles the looper, checks, then sleeps 10 ms, so
        // even an already-true condition costs one idle.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        // Only the newest toast is compared: if another toast replaces the wanted one between
        // checks, the wait times out.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        // setup() takes the activity through create, start, resume and visible.
        return controller.setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app(), cls));
    }

    /**
     * The intent is taken off the shadow's queue, so each started intent is returned only once.
     */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void assertStarted(Activity activity, Class<?> cls) {
        waitFor(() -> {
            // peek leaves the queue as it is, and only its head is compared, so an earlier start
            // of another class makes the wait time out.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && cls.getName().equals(next.getComponent().getClassName());
        });
        // Consumes the matched intent so a later call sees the one after it.
        nextStarted(activity);
    }
}
