/*
 * Checks that getToday turns a yyyy-MM-dd string into a day that formats back to the same text,
 * and returns zero for any other layout.
 */
package com.torrarel.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilTest {

    @Test
    public void getTodayReadsADateAndGivesZeroForOtherText() {
        long day = TimeUtil.getToday("2024-03-05");
        assertEquals("2024-03-05", TimeUtil.getTimeFormatData(day));
        assertEquals(0, TimeUtil.getToday("05/03/2024"));
    }
}
