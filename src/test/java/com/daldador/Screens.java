package com.daldador;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.daldador.activity.MainActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Drives screens as Android would under Robolectric: opens the activity an intent names, and runs
 * the main looper while the app's background work (HTTP, threads) goes on.
 */
public final class Screens {

    private Screens() {
    }

    /** Idles the main looper, 100 ms of its clock at a time, until done (10 s of real time at most). */
    public static void idleUntil(BooleanSupplier done) {
        // Each round idles 100 ms of looper clock, then sleeps 50 ms of real time so background
        // threads can finish and post back. Idling alone runs only what is already queued. 200
        // rounds × 50 ms = 10 s real, 20 s of looper clock.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Checked once more so a condition met in the last round still passes. Anything else fails
        // with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The activity the intent names, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The intent must name its component. The class is loaded by that name, which is why the
        // cast is unchecked.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The app as the launcher starts it: the manifest's MAIN/LAUNCHER activity. */
    public static <T extends Activity> T launch() throws ClassNotFoundException {
        return open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.daldador"));
    }

    /** The home screen, as the splash opens it. */
    public static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the view with that id and runs what the tap posted. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String title(Activity activity) {
        return ((QMUITopBarLayout) activity.findViewById(R.id.topbar)).getTopBar().getTitle().toString();
    }

    /** The class name of the next app screen asked for, passing over system ones (permission dialogs). */
    public static String nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The next activity the app asked to start, opened. */
    public static <T extends Activity> T next() throws ClassNotFoundException {
        // Unlike nextStarted, this skips nothing, so a component-less intent fails in open.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return open(intent);
    }
}
