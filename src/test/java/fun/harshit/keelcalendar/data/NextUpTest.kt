/*
 * Checks NextUp, which picks the event running now and the next one to start, and formats
 * countdown labels. ev builds times in whole minutes, so a query at minute 60 falls inside long,
 * short, instant and allday.
 */
package `fun`.harshit.keelcalendar.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class NextUpTest {
    private val min = 60_000L
    private fun ev(id: String, s: Long, e: Long, allDay: Boolean = false, done: Boolean = false) =
        CalEvent(id, id, s * min, e * min, allDay, Source.Google, done = done)

    @Test fun nowEndsSoonestAndNextStartsSoonest() {
        val events = listOf(
            ev("long", 0, 120), ev("short", 30, 70), ev("instant", 60, 60), ev("allday", 0, 1440, allDay = true),
            ev("b", 90, 100), ev("a", 90, 95), ev("done", 61, 62, done = true), ev("far", 15 * 1440, 15 * 1440 + 5),
        )
        // At minute 60, long (0–120) and short (30–70) are both running, and short ends first.
        // Instant, the all-day row and the done row are never picked. Far, 15 days out, lies
        // beyond the look-ahead, so even at minute 0 it gives no next.
        val nn = NextUp.find(events, 60 * min)
        assertEquals("short", nn.now!!.id)
        assertEquals("a", nn.next!!.id) // same start as "b": the title decides
        assertNull(NextUp.find(listOf(ev("far", 15 * 1440, 15 * 1440 + 5)), 0).next)
    }

    @Test fun countdownsTruncateToWholeUnits() {
        assertEquals(listOf("now", "now", "in 1 min", "in 1 h", "in 1 h 30 min", "in 1 day", "in 3 days"),
            listOf(-5L, 59_999, 119_999, 60 * min, 90 * min, 47 * 60 * min, 3 * 1440 * min).map(NextUp::countdown))
        assertEquals("ends now", NextUp.endsIn(30_000))
        assertEquals("ends in 42 min", NextUp.endsIn(42 * min))
    }
}
