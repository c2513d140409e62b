/*
 * Tests the sound meter screen with a MediaRecorder shadow that replays queued amplitudes, so
 * readings are predictable. With permission granted, the record button starts sampling, the lowest
 * and highest readings show in two labels, and stopping deletes the temporary recording. Without
 * permission, a toast explains the refusal.
 */
package com.daldador.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daldador.App;
import com.daldador.R;
import com.daldador.Screens;
import com.daldador.util.SoundMeter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DecibelsActivityTest.Microphone.class)
public class DecibelsActivityTest {

    /** Robolectric's recorder hears nothing (0); this microphone hears the test's amplitudes. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Static, so queued values are shared by every test in the class. Values are polled oldest
         * first, and once the queue is empty every read returns 0.
         */
        static final Deque<Integer> AMPLITUDES = new ArrayDeque<>();

        @Implementation
        protected int getMaxAmplitude() {
            return AMPLITUDES.isEmpty() ? 0 : AMPLITUDES.poll();
        }
    }

    /**
     * JUnit builds a new test instance for each test, so each test gets a freshly set up screen.
     */
    private final DecibelsActivity screen = Robolectric.buildActivity(DecibelsActivity.class).setup().get();

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void meterShowsLowestAndHighestUntilStopped() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ImageButton record = screen.findViewById(R.id.btn_record);
        Screens.click(screen, R.id.btn_record);
        // Level 2 is the recording icon; level 1, seen after the second tap, is the idle one.
        assertEquals(2, record.getDrawable().getLevel());

        // The test expects these four samples to be read within 400 ms of looper time. The lowest
        // reading shown is 40 and the highest 80, and the trailing 0 leaves the last reading at 80
        // rather than lowering it.
        Microphone.AMPLITUDES.addAll(Arrays.asList(1000, 100, 10000, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("40", text(R.id.tv_decibels1));
        assertEquals("80", text(R.id.tv_decibels2));
        assertEquals("0 changes nothing", 80f, SoundMeter.decibels, 0.01f);

        Screens.click(screen, R.id.btn_record);
        assertEquals(1, record.getDrawable().getLevel());
        // Stopping must delete temp.amr from the app's temp path.
        assertFalse("recording deleted", new File(App.getContext().getTempPath(), "temp.amr").exists());
    }

    @Test
    public void deniedMicrophoneShowsWhy() {
        // No permission is granted in this test, so the tap asks for RECORD_AUDIO instead of
        // recording.
        Screens.click(screen, R.id.btn_record);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有权限，无法进行分贝测量！", ShadowToast.getTextOfLatestToast());
    }
}
