package com.daldador.util;

import java.util.Calendar;
import java.util.Date;

public final class TimeUtils {

    private TimeUtils() {
    }

    /** Full years from birth to now; a birthday not yet reached this year does not count. */
    public static AgeResult calAge(Date birth, Date now) {
        // The calendars use the default time zone and locale. Example: birth in month 5 on day 15,
        // now in month 5 on day 14, 24 years apart, gives 23. A 29 February birthday counts as not
        // reached on 28 February.
        Calendar from = Calendar.getInstance();
        from.setTime(birth);
        Calendar to = Calendar.getInstance();
        to.setTime(now);
        int age = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        int toMonth = to.get(Calendar.MONTH);
        int fromMonth = from.get(Calendar.MONTH);
        if (toMonth < fromMonth || toMonth == fromMonth && to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return new AgeResult(age);
    }
}
