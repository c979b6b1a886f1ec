/*
 * Checks CalLogic's pure calendar rules: merging sources, clock and day wording, which events fall
 * on a day, laying out overlapping events side by side, and grouping the upcoming list. at builds
 * times in Europe/Berlin, ev makes an event whose title is its id, and allDay spans whole days
 * from one day start to another.
 */
package `fun`.harshit.keelcalendar.data

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class CalLogicTest {
    private val zone = ZoneId.of("Europe/Berlin")
    private val day = LocalDate.of(2026, 7, 1)
    private fun at(h: Int, m: Int = 0, d: LocalDate = day) = ZonedDateTime.of(d, LocalTime.of(h, m), zone).toInstant().toEpochMilli()
    private fun ev(id: String, s: Long, e: Long, src: Source = Source.Google, allDay: Boolean = false, done: Boolean = false) =
        CalEvent(id, id, s, e, allDay, src, done = done)
    private fun allDay(id: String, from: LocalDate, days: Long, src: Source = Source.Google) =
        ev(id, CalDates.dayStartMs(from, zone), CalDates.dayStartMs(from.plusDays(days), zone), src, allDay = true)

    @Test fun mergeSortsAndKeepsTheFirstOfAnId() {
        val a = ev("b", at(9), at(10))
        // The second b, titled dup, is dropped because the first of an id wins. Ids are
        // case-sensitive, so a and A both stay.
        val merged = CalLogic.merge(listOf(a, ev("c", at(8), at(9))), listOf(a.copy(title = "dup"), allDay("a", day, 1), ev("A", at(9), at(9))))
        // The all-day a comes first, then c at 08:00, then A and b, which both start at 09:00.
        assertEquals(listOf("a", "c", "A", "b"), merged.map { it.id })
        assertEquals("b", merged.last().title)
    }

    @Test fun clockAndDayWords() {
        // 12-hour clock with lowercase am/pm: noon is 12:00 pm and 00:30 is 12:30 am. The hour is
        // not padded, the minutes always are.
        assertEquals(listOf("9:05 am", "12:00 pm", "12:30 am", "11:59 pm"), listOf(at(9, 5), at(12), at(0, 30), at(23, 59)).map { CalLogic.clock(it, zone) })
        // Words for −1, 0 and +1 days, then weekday, day and short month. The year is added only
        // when it differs from the reference day's, as 184 days on does.
        assertEquals(listOf("Today", "Tomorrow", "Yesterday", "Fri 3 Jul", "Fri 1 Jan 2027"),
            listOf(0L, 1, -1, 2, 184).map { CalLogic.dayLabel(day.plusDays(it), day) })
    }

    @Test fun whenTextByKind() {
        assertEquals("9:00 am – 10:30 am", CalLogic.whenText(ev("x", at(9), at(10, 30)), zone))
        // Equal start and end show a single time.
        assertEquals("9:05 am", CalLogic.whenText(ev("x", at(9, 5), at(9, 5)), zone))
        // An end at exactly next-day midnight shows plainly as 12:00 am, while a later next-day
        // end gets its weekday.
        assertEquals("10:00 pm – 12:00 am", CalLogic.whenText(ev("x", at(22), at(0, d = day.plusDays(1))), zone))
        assertEquals("10:00 pm – Thu 1:00 am", CalLogic.whenText(ev("x", at(22), at(1, d = day.plusDays(1))), zone))
        assertEquals("All day", CalLogic.whenText(allDay("x", day, 1), zone))
        // A one-day all-day event reads "All day"; longer ones add the day count.
        assertEquals("All day, 3 days", CalLogic.whenText(allDay("x", day, 3), zone))
    }

    @Test fun dayFiltersAndDots() {
        val events = listOf(
            ev("over", at(22, d = day.minusDays(1)), at(1)), ev("ends0", at(20, d = day.minusDays(1)), at(0)),
            ev("inst", at(0), at(0), Source.Reminder), ev("next", at(0, d = day.plusDays(1)), at(1, d = day.plusDays(1))),
            allDay("trip", day.minusDays(1), 2, Source.Commitment), allDay("gone", day.minusDays(1), 1),
        )
        // over, from 22:00 the night before to 01:00, counts for the day. ends0 ends exactly at
        // 00:00 and does not, since ends are exclusive, while the zero-length inst at 00:00 does.
        assertEquals(listOf("over", "inst"), CalLogic.timedOn(events, day, zone).map { it.id })
        // trip, two days from the day before, covers the day. gone ends at the day's start and is
        // left out.
        assertEquals(listOf("trip"), CalLogic.allDayOn(events, day, zone).map { it.id })
        // One dot per source present on the day: over gives Google, inst Reminder, trip
        // Commitment.
        assertEquals(listOf(Source.Google, Source.Reminder, Source.Commitment), CalLogic.dots(events, day, zone))
        assertEquals(listOf(Source.Google), CalLogic.dots(events, day.plusDays(1), zone))
    }

    @Test fun overlappingEventsShareColumnsPerCluster() {
        val placed = CalLogic.layoutDay(listOf(
            ev("A", at(9), at(10)), ev("B", at(9, 30), at(11)), ev("C", at(10), at(10, 30)),
            ev("D", at(12), at(13)), ev("E", at(23, 50), at(2, d = day.plusDays(1))), ev("F", at(14), at(14)),
        ), day, zone)
        // A, B and C overlap in a chain, forming one cluster of 2 columns. A takes column 0 and B
        // column 1, and C reuses column 0 once A ends at 10:00 (minute 600). D and F stand alone.
        // The zero-length F is given 15 minutes (840 to 855), and E is clipped at midnight (1440).
        assertEquals(
            listOf("A 540-600 0/2", "B 570-660 1/2", "C 600-630 0/2", "D 720-780 0/1", "F 840-855 0/1", "E 1430-1440 0/1"),
            placed.map { "${it.event.id} ${it.startMin}-${it.endMin} ${it.col}/${it.cols}" },
        )
    }

    @Test fun upcomingGroupsOpenOldItemsThenEachDay() {
        val events = listOf(
            ev("late", at(9, d = day.minusDays(2)), at(9, d = day.minusDays(2)), Source.Task),
            ev("old", at(9, d = day.minusDays(2)), at(10, d = day.minusDays(2))),
            ev("doneOld", at(8, d = day.minusDays(1)), at(8, d = day.minusDays(1)), Source.Reminder, done = true),
            ev("t", at(9), at(10)), ev("w", at(9, d = day.plusDays(2)), at(10, d = day.plusDays(2))),
            ev("far", at(9, d = day.plusDays(14)), at(10, d = day.plusDays(14))),
        )
        // late is an open task from two days ago, so it goes under "Still open". The past event
        // old and the done reminder doneOld are not listed. t is today, w two days on gets its day
        // label, and far, 14 days out, is not listed.
        val groups = CalLogic.upcoming(events, day, zone)
        assertEquals(listOf("Still open:late", "Today:t", "Fri 3 Jul:w"), groups.map { g -> g.label + ":" + g.events.joinToString { it.id } })
        // The "Still open" group has no day, hence null.
        assertEquals(listOf(null, day, day.plusDays(2)), groups.map { it.day })
    }
}
