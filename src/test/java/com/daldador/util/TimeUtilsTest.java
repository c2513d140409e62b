/*
 * Checks that TimeUtils.calAge counts a year only once the birthday's month and day are reached,
 * covering the birthday itself, the day before it, and spans across year ends.
 */
package com.daldador.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.sql.Date;

public class TimeUtilsTest {

    private static int age(String birth, String now) {
        return TimeUtils.calAge(Date.valueOf(birth), Date.valueOf(now)).getAge();
    }

    @Test
    public void birthdayCountsFromItsDay() {
        assertEquals(36, age("1990-12-12", "2026-12-12"));
        assertEquals(35, age("1990-12-13", "2026-12-12"));
        assertEquals(35, age("1990-12-31", "2026-01-01"));
        assertEquals(36, age("1990-01-01", "2026-12-31"));
    }
}
