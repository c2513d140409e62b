package com.daldador;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.daldador.activity.MainActivity;
import com.daldador.common.AppConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;

import server.StubServers;

/**
 * Starts the app as Android would, for a person to look at: the stub servers on the ports the
 * settings name, then the manifest's launcher activity, idling until the home screen shows. Prints
 * the screen reached and saves it as a PNG (system property screenshot, default target/home.png).
 * Not part of the test suite: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The ports come from the configured URLs, so the stub servers listen where the app will
        // call.
        HttpServer config = StubServers.startConfigServer(URI.create(AppConfig.setting("config_url")).getPort(), StubServers.CONFIGS);
        HttpServer ocr = StubServers.startOcrServer(URI.create(AppConfig.setting("ocr_url")).getPort());
        try {
            Activity screen = Screens.launch();
            // Waits until the first screen has started another activity.
            Screens.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            screen = Screens.next();
            System.out.println("Reached " + screen.getClass().getName());
            saveScreenshot(screen, System.getProperty("screenshot", "target/home.png"));
            // Checked after the screenshot, so the picture is saved even when the wrong screen was
            // reached.
            assertTrue(screen instanceof MainActivity);
        } finally {
            // Stopped in finally with no delay, so the ports are freed even when the run fails.
            config.stop(0);
            ocr.stop(0);
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void saveScreenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Takes the size of the decor view, which must already have been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot " + path);
    }
}
