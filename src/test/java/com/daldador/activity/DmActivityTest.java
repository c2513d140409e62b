/*
 * Tests the scrolling text screen. Typed input appears in the BulletTextView, and the speed, size
 * and colour buttons change its animation and look. The settings panel and the footer toggle by
 * tap and by the back key. The animator is read from the screen's private field named animator.
 */
package com.daldador.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.daldador.R;
import com.daldador.Screens;
import com.daldador.view.BulletTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DmActivityTest {

    private final DmActivity screen = Robolectric.buildActivity(DmActivity.class).setup().get();
    /**
     * Initialised after screen because that field is declared first; swapping the two declarations
     * would read a null screen.
     */
    private final BulletTextView text = screen.findViewById(R.id.bulletText);

    private int visibility(int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void typedTextShowsInTheChosenSpeedSizeAndColours() {
        ((EditText) screen.findViewById(R.id.inputText)).setText("你好 world");
        assertEquals("你好 world", text.getText().toString());

        int[] speeds = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5};
        int[] sizes = {R.id.size1, R.id.size2, R.id.size3, R.id.size4, R.id.size5};
        for (int i = 0; i < 5; i++) {
            Screens.click(screen, speeds[i]);
            // Speed buttons one to five give durations from 10000 down to 2000 ms in steps of
            // 2000; for example, the third (i = 2) gives 6000.
            assertEquals(10000 - 2000 * i, ((ObjectAnimator) ReflectionHelpers.getField(screen, "animator")).getDuration());
            Screens.click(screen, sizes[i]);
            // Sizes run from 200 to 1000 sp; for example, i = 1 gives 400 sp. The value is
            // converted to pixels with the screen's metrics and compared within half a pixel to
            // allow for rounding.
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 200 * (i + 1), screen.getResources().getDisplayMetrics());
            assertEquals(px, text.getTextSize(), 0.5f);
        }

        Screens.click(screen, R.id.textblack);
        Screens.click(screen, R.id.bgwrite);
        // Text colour and background are set by separate buttons, and both pairings are checked as
        // opaque black and white.
        assertEquals(0xFF000000, text.getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) text.getBackground()).getColor());
        Screens.click(screen, R.id.textwrite);
        Screens.click(screen, R.id.bgblack);
        assertEquals(0xFFFFFFFF, text.getCurrentTextColor());
        assertEquals(0xFF000000, ((ColorDrawable) text.getBackground()).getColor());
    }

    @Test
    public void settingsPanelOpensAndCloses() {
        Screens.click(screen, R.id.openSetting);
        assertEquals(View.VISIBLE, visibility(R.id.nsvSetting));
        Screens.click(screen, R.id.closeSetting);
        assertEquals(View.GONE, visibility(R.id.nsvSetting));

        Screens.click(screen, R.id.openSetting);
        // The first back press only closes the open panel and keeps the screen; the second
        // finishes it.
        screen.onBackPressed();
        assertEquals(View.GONE, visibility(R.id.nsvSetting));
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tappingTheTextTogglesTheFooter() {
        // The footer starts visible: the first tap hides it and the second brings it back.
        Screens.click(screen, R.id.bulletText);
        assertEquals(View.GONE, visibility(R.id.foot));
        Screens.click(screen, R.id.bulletText);
        assertEquals(View.VISIBLE, visibility(R.id.foot));
    }
}
