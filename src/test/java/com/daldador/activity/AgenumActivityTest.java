/*
 * Checks the age calculator screen end to end. A date is picked through the screen's own date
 * dialog, calculate is tapped and the result text is read back. Birth dates are taken relative to
 * today, so the expected ages hold on any run day. A second case taps calculate before any date is
 * set and expects a prompt toast.
 */
package com.daldador.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.daldador.R;
import com.daldador.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class AgenumActivityTest {

    /** Picks the date in the screen's dialog, calculates, and returns the result text. */
    private static String ageFor(AgenumActivity screen, LocalDate birth) {
        // Tapping the date label is what opens the DatePickerDialog, and ShadowDialog then hands
        // back the newest one.
        Screens.click(screen, R.id.tv_time);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 10 is November. This check runs on every call, so
        // the dialog must reopen on that month even after an earlier pick.
        assertEquals("opens on 1991-11-11", 10, dialog.getDatePicker().getMonth());
        // getMonthValue runs 1 to 12, while the picker wants zero-based months, hence the minus
        // one.
        dialog.updateDate(birth.getYear(), birth.getMonthValue() - 1, birth.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The label shows month and day unpadded; for example, 1995-03-07 becomes 1995 年 3 月 7 日.
        assertEquals(birth.getYear() + " 年 " + birth.getMonthValue() + " 月 " + birth.getDayOfMonth() + " 日",
                ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
        Screens.click(screen, R.id.btn_calculate);
        return ((TextView) screen.findViewById(R.id.sun)).getText().toString();
    }

    @Test
    public void pickedDateGivesFullAndNominalAge() {
        AgenumActivity screen = Robolectric.buildActivity(AgenumActivity.class).setup().get();
        LocalDate today = LocalDate.now();
        // Born 30 years and a day ago, the birthday has passed, giving a full age of 30 and a
        // nominal age of 31. Born a day later, the birthday is tomorrow, giving 29 and 30.
        assertEquals("周岁为:30岁\n虚岁为:31岁", ageFor(screen, today.minusYears(30).minusDays(1)));
        assertEquals("周岁为:29岁\n虚岁为:30岁", ageFor(screen, today.minusYears(30).plusDays(1)));
    }

    @Test
    public void calculateWithoutDateAsksForIt() {
        AgenumActivity screen = Robolectric.buildActivity(AgenumActivity.class).setup().get();
        Screens.click(screen, R.id.btn_calculate);
        assertEquals("请先输入出生日期", ShadowToast.getTextOfLatestToast());
    }
}
