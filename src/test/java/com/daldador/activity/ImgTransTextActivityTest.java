/*
 * Tests image-to-text from a picked file through to the result screen. Each test starts the OCR
 * server from StubServers on a free port and points the app at it through the ocr_url system
 * property. Images are drawn with AWT and written as PNG files into a temporary folder. pick
 * drives the home screen's image button, returns the file as the picker result, opens the started
 * screen, and waits until either the content view shows or the tip has moved past its progress
 * text. Tip text is found by a depth-first search of the newest dialog's views.
 */
package com.daldador.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldador.R;
import com.daldador.Screens;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import server.StubServers;

/** Image to text against the OCR stand-in (tesseract), with images made here. */
@RunWith(RobolectricTestRunner.class)
public class ImgTransTextActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS choose a free port, which is read back for the URL.
        server = StubServers.startOcrServer(0);
        System.setProperty("ocr_url", "http://localhost:" + server.getAddress().getPort() + "/ocr");
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Cleared so the property does not carry over into other test classes.
        System.clearProperty("ocr_url");
    }

    /** A PNG of black words on white, or a blank one for null. */
    private File image(String words) throws Exception {
        // A 900 by 200 white canvas; the 64-point sans-serif text, drawn at x 40 with its baseline
        // at 130, lies within it.
        BufferedImage image = new BufferedImage(900, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 900, 200);
        if (words != null) {
            g.setColor(Color.BLACK);
            g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 64));
            g.drawString(words, 40, 130);
        }
        g.dispose();
        // Each call gets a new file, so the loop in the first test never overwrites an earlier
        // image.
        File file = folder.newFile();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Picks the file on the home screen's image button and returns the screen it opens, once OCR is done. */
    private ImgTransTextActivity pick(File file) throws Exception {
        MainActivity home = Screens.home();
        Screens.click(home, R.id.imageToTextButton);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        // RESULT_OK with the file's URI is the answer the app expects from a picker.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ImgTransTextActivity screen = Screens.next();
        // && binds tighter than ||, so the wait ends when a shown tip has text other than the
        // progress text, or when tvContent is visible.
        Screens.idleUntil(() -> tipText() != null && !tipText().equals("正在提取...")
                || screen.findViewById(R.id.tvContent).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** The words of the newest dialog, a QMUI tip. */
    private static String tipText() {
        Dialog tip = ShadowDialog.getLatestDialog();
        // Returns null when no dialog exists or the newest one is no longer showing, so a
        // dismissed tip does not count.
        return tip == null || !tip.isShowing() ? null : findText(tip.getWindow().getDecorView());
    }

    private static String findText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // The loop condition itself checks for ViewGroup, so a leaf view that is not a TextView
        // returns null at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = findText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void printedWordsComeBackAndCopy() throws Exception {
        for (String words : new String[]{"HELLO WORLD", "Quick brown fox"}) {
            ImgTransTextActivity screen = pick(image(words));
            assertEquals(words, ((TextView) screen.findViewById(R.id.tvContent)).getText().toString());
            assertEquals(View.GONE, screen.findViewById(R.id.iv).getVisibility());
            // Tapping the copy icon (this id) must put exactly the recognised words on the
            // clipboard.
            Screens.click(screen, R.id.qmui_dialog_edit_right_icon);
            ClipboardManager clipboard = screen.getSystemService(ClipboardManager.class);
            assertEquals(words, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    @Test
    public void blankImageSaysNothingFoundAndKeepsTheImage() throws Exception {
        ImgTransTextActivity screen = pick(image(null));
        // A blank image must end with the nothing-found tip and leave the image view visible.
        assertEquals("未识别到内容", tipText());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv).getVisibility());
    }

    @Test
    public void missingFileShowsTheErrorTip() throws Exception {
        // Starts the screen directly with a path that does not exist, bypassing the picker.
        ImgTransTextActivity.start(Screens.home(), folder.getRoot() + "/gone.png");
        Screens.next();
        Screens.idleUntil(() -> "文件错误".equals(tipText()));
    }
}
