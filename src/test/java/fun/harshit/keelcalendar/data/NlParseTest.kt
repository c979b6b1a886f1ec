/*
 * Checks NlParse, which turns a typed line into a title plus date, time, length and flags,
 * measured from a fixed now. Recognised words are cut out of the title and its first letter is
 * upper-cased. Dates and times that have already passed roll forward instead of landing in the
 * past.
 */
package `fun`.harshit.keelcalendar.data

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class NlParseTest {
    // A Wednesday morning.
    private val now = LocalDateTime.of(2026, 7, 1, 10, 0)
    private fun p(s: String) = NlParse.parse(s, now)

    @Test fun weekdayTimeAndLengthAreCutFromTheTitle() {
        val r = p("dentist tue 4pm for 45 min")
        assertEquals("Dentist", r.title)
        assertEquals(LocalDate.of(2026, 7, 7), r.date)
        assertEquals(LocalTime.of(16, 0), r.time)
        assertEquals(45, r.durationMin)
        assertTrue(r.recognised)
    }

    @Test fun reminderPrefixAndBareHourReadAsAfternoon() {
        // The "remind me to" prefix sets reminder and is removed from the title. A bare "6" is
        // read as 18:00.
        val r = p("remind me to call mum tomorrow at 6")
        assertTrue(r.reminder)
        assertEquals("Call mum", r.title)
        assertEquals(LocalDate.of(2026, 7, 2), r.date)
        assertEquals(LocalTime.of(18, 0), r.time)
    }

    @Test fun allDayOnAPassedDateRollsToNextYear() {
        val r = p("offsite all day 5 june")
        assertTrue(r.allDay)
        // 5 June comes before 1 July 2026, so the year moves on to 2027.
        assertEquals(LocalDate.of(2027, 6, 5), r.date)
        assertEquals("Offsite", r.title)
    }

    @Test fun aTimeAlreadyPassedTodayMeansTomorrow() {
        assertEquals(LocalDate.of(2026, 7, 2), p("standup at 9:30").date)
        // At 10:00, 9:30 has passed and moves to tomorrow, while 10:30 stays today.
        assertEquals(LocalDate.of(2026, 7, 1), p("standup at 10:30").date)
    }

    @Test fun relativeAndNextWeekday() {
        val r = p("lunch in half an hour")
        assertEquals(LocalDate.of(2026, 7, 1), r.date)
        assertEquals(LocalTime.of(10, 30), r.time)
        // "next" on the same weekday skips a whole week; the bare weekday without a time too.
        assertEquals(LocalDate.of(2026, 7, 8), p("review next wed").date)
        assertEquals(LocalDate.of(2026, 7, 8), p("review wed").date)
        // With a time, "wed" is today (1 July) because 15:00 is still ahead. Without a time it is
        // the following Wednesday, 8 July.
        assertEquals(LocalDate.of(2026, 7, 1), p("review wed 3pm").date)
    }

    @Test fun durationIsClampedAndBadHoursSetNoTime() {
        // 30 hours is 1800 min, which is cut to the 1440 cap. 1 min is raised to a 5 min floor.
        assertEquals(1440, p("trip for 30 hours").durationMin)
        assertEquals(5, p("call for 1 min").durationMin)
        assertEquals(LocalTime.MIDNIGHT, p("party 12am").time)
        // 13pm is not a valid hour, so no time is set and no error is raised. 12am is midnight.
        assertNull(p("meet at 13pm").time)
    }

    @Test fun plainTextIsOnlyATitle() {
        val r = p("buy milk")
        assertEquals("Buy milk", r.title)
        // recognised stays false when nothing but a title was found.
        assertFalse(r.recognised)
        assertNull(r.date)
    }
}
