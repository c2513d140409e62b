package support.picker.widget.date;

import android.app.Activity;

import support.picker.widget.date.listener.OnDatePickListener;

/**
 * Stand-in for the picker library's date dialog (no registry serves it): shows the framework's
 * DatePickerDialog. Months here run 1 to 12, the framework's 0 to 11.
 */
public class DatePickerDialog {

    private final Activity activity;
    private OnDatePickListener listener;
    private int year;
    private int month;
    private int day;

    public DatePickerDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    /** The date the dialog opens on. */
    public void setSelectedDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void show() {
        new android.app.DatePickerDialog(activity,
                (view, pickedYear, pickedMonth, pickedDay) -> listener.onDatePicked(pickedYear, pickedMonth + 1, pickedDay),
                year, month - 1, day).show();
    }
}
