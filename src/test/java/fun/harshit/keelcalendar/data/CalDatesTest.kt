/*
 * Checks CalDates in Europe/Berlin: parsing several timestamp forms into epoch milliseconds,
 * Monday-based weeks, month grids of whole weeks, and minute-of-day and date-of-instant helpers.
 */
package `fun`.harshit.keelcalendar.data

import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class CalDatesTest {
    private val zone = ZoneId.of("Europe/Berlin")

    @Test fun parseReadsEachFormInOrder() {
        // A 10-digit number is read as seconds and multiplied by 1000; a 13-digit one is already
        // milliseconds.
        assertEquals(1_700_000_000_000L, CalDates.parse("1700000000", zone)!!.ms)
        assertEquals(1_700_000_000_123L, CalDates.parse("1700000000123", zone)!!.ms)
        // A bare date sets dateOnly and stands for the start of that day in the zone.
        val d = CalDates.parse("2026-07-01", zone)!!
        assertTrue(d.dateOnly)
        assertEquals(CalDates.dayStartMs(LocalDate.of(2026, 7, 1), zone), d.ms)
        // An explicit offset, a Z time two hours earlier, and a local date-time with no offset all
        // give one instant. The last form is trimmed of spaces and read in the zone.
        assertEquals(1_782_889_200_000L, CalDates.parse("2026-07-01T09:00:00+02:00", zone)!!.ms)
        assertEquals(1_782_889_200_000L, CalDates.parse("2026-07-01T07:00:00Z", zone)!!.ms)
        assertEquals(1_782_889_200_000L, CalDates.parse(" 2026-07-01T09:00 ", zone)!!.ms)
        // null, empty, negative, words and month 13 all give null instead of throwing; each bad
        // value doubles as the assertion message.
        for (bad in listOf(null, "", "-5", "soon", "2026-13-01")) assertNull(bad, CalDates.parse(bad, zone))
    }

    @Test fun weeksStartOnMonday() {
        val sunday = LocalDate.of(2026, 7, 5)
        // A Sunday belongs to the week that began on the Monday six days earlier.
        assertEquals(LocalDate.of(2026, 6, 29), CalDates.weekStart(sunday))
        // weekDays lists seven days from that Monday through the Sunday, even across a month
        // boundary.
        assertEquals((29..30).map { LocalDate.of(2026, 6, it) } + (1..5).map { LocalDate.of(2026, 7, it) }, CalDates.weekDays(sunday))
    }

    @Test fun monthGridHoldsWholeWeeksAroundTheMonth() {
        // The grid runs from the Monday on or before the 1st to the Sunday on or after the last
        // day. A 28-day February starting on a Sunday needs 6 + 28 + 1 = 35 cells.
        val feb = CalDates.monthGrid(YearMonth.of(2026, 2))
        assertEquals(35, feb.size)
        assertEquals(LocalDate.of(2026, 1, 26), feb.first())
        assertEquals(28, CalDates.monthGrid(YearMonth.of(2027, 2)).size) // Monday 1st, 28 days
        assertEquals(42, CalDates.monthGrid(YearMonth.of(2026, 8)).size) // Saturday 1st, 31 days
    }

    /**
     * 09:30:59 gives 9 × 60 + 30 = 570: the seconds are dropped, not rounded.
     */
    @Test fun minuteOfDayDropsSeconds() {
        val ms = CalDates.parse("2026-07-01T09:30:59+02:00", zone)!!.ms
        assertEquals(570, CalDates.minuteOfDay(ms, zone))
        // 9 hours before 09:30 at +02:00 is 22:30 UTC on the previous day, so dateOf in UTC
        // returns that earlier date.
        assertEquals(LocalDate.of(2026, 6, 30), CalDates.dateOf(ms - 9 * 3_600_000L, ZoneId.of("UTC")))
    }
}
