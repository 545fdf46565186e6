/*
 * Checks conversions between clock strings and milliseconds, and taking the time of day out of a
 * date-time string.
 */
package app.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class TimeFormatterTest {

    @Test
    fun introMarksFromTheServerBecomeMilliseconds() {
        // Three fields read as hours, minutes, seconds, so 1 min 35 s is 95 s; two fields read as
        // minutes and seconds.
        assertEquals(95_000L, TimeFormatter.parseDurationToMillis("00:01:35"))
        assertEquals(3_725_000L, TimeFormatter.parseDurationToMillis("1:02:05"))
        assertEquals(42_000L, TimeFormatter.parseDurationToMillis("00:42"))
    }

    @Test
    fun playerPositionsShowHoursOnlyWhenThereAreAny() {
        // 95,400 ms is 95.4 s: the fraction is dropped, giving 01:35 with no hour part.
        assertEquals("01:35", TimeFormatter.formatTime(95_400L))
        assertEquals("1:02:05", TimeFormatter.formatTime(3_725_000L))
    }

    @Test
    fun ticketExpiryShowsTheClockTimeAndKeepsOtherText() {
        assertEquals("21:30", TimeFormatter.formatShowTime("2024-05-01 21:30:00"))
        assertEquals("soon", TimeFormatter.formatShowTime("soon"))
    }
}
