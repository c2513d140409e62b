package support.picker.widget.date.listener;

/**
 * Stand-in for the picker library's date listener (no registry serves it); month runs 1 to 12.
 */
public interface OnDatePickListener {

    void onDatePicked(int year, int month, int day);
}
