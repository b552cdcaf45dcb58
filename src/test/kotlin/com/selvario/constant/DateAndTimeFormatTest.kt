/*
 * Checks the date and duration helpers. changeDate is run under a fixed time zone so that UTC
 * instants convert to a known local day. formatTime is fed several numeric types and null.
 */
package com.selvario.constant

import com.selvario.common.handler.time.formatTime
import org.junit.jupiter.api.Test
import java.util.TimeZone
import kotlin.test.assertEquals

class DateAndTimeFormatTest {
    @Test
    fun `changeDate writes the server's dates in the pattern and leaves non-dates alone`() {
        // The default zone is global to the JVM, so it is saved here and restored in finally,
        // where other tests keep their own zone.
        val zone = TimeZone.getDefault()
        // Kathmandu is UTC+5:45, so 23:00Z on the 15th below becomes 04:45 on the 16th.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kathmandu"))
        try {
            assertEquals("Jan 15, 2025", DateTimeUtils.changeDate("2025-01-15", "MMM dd, yyyy"))
            // A local date-time with no zone is formatted as it stands, without any shift.
            assertEquals("Mar 02, 2025", DateTimeUtils.changeDate("2025-03-02T10:30:00", "MMM dd, yyyy"))
            // A UTC instant late in the day is already the next day in the user's zone.
            assertEquals("Jan 16, 2025 04:45", DateTimeUtils.changeDate("2025-01-15T23:00:00.000Z", "MMM dd, yyyy HH:mm"))
            // Empty input gives empty output.
            assertEquals("", DateTimeUtils.changeDate("", "MMM dd, yyyy"))
            // Text that does not parse as a date is returned unchanged.
            assertEquals("soon", DateTimeUtils.changeDate("soon", "MMM dd, yyyy"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun `formatTime writes seconds as minutes and hours`() {
        // A null duration gives an empty string.
        assertEquals("", formatTime(null))
        // Minutes are not padded but seconds are padded to two digits: 7 seconds gives 0:07.
        assertEquals("0:07", formatTime(7))
        // The fraction is dropped: 725.9 becomes 725 seconds, which is 12 minutes and 5 seconds.
        assertEquals("12:05", formatTime(725.9))
        // From an hour on, an hour field leads: 3661 seconds is 1 hour, 1 minute and 1 second.
        assertEquals("1:01:01", formatTime(3661L))
    }
}
