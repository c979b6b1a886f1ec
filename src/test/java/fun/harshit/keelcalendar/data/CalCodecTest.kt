/*
 * Checks CalCodec, which stores CalEvent lists as JSON text and reads them back leniently, one bad
 * row never spoiling the rest.
 */
package `fun`.harshit.keelcalendar.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class CalCodecTest {
    /**
     * Every field has a non-default value, so a field the codec dropped would fail the round trip.
     */
    private val full = CalEvent("r:1", "Call", 10, 20, true, Source.Task, "note", "home", done = true, ref = "1", pending = true)

    @Test fun roundTripKeepsEveryStoredFieldButPending() {
        val back = CalCodec.decode(CalCodec.encode(listOf(full, full.copy(id = "g:2", source = Source.Google))))
        // pending is not stored, so it always comes back false.
        assertEquals(listOf(full.copy(pending = false), full.copy(id = "g:2", source = Source.Google, pending = false)), back)
        assertFalse(back[0].pending)
    }

    @Test fun unreadableRowsAreDroppedAndMissingOptionalsDefault() {
        // Dropped rows: an unknown src name, a row with no id, and a bare number. The quoted "3"
        // for s is still read as 3, and the missing optional fields take CalEvent's defaults.
        val text = """[{"id":"a","title":"T","s":1,"e":2,"src":"Nope"},{"title":"T","s":1,"e":2,"src":"Google"},
            7,{"id":"b","title":"T","s":"3","e":4,"src":"Reminder"}]"""
        assertEquals(listOf(CalEvent("b", "T", 3, 4, false, Source.Reminder)), CalCodec.decode(text))
        // Unparsable text and null both give an empty list rather than an exception.
        assertEquals(emptyList<CalEvent>(), CalCodec.decode("{not json"))
        assertEquals(emptyList<CalEvent>(), CalCodec.decode(null))
    }
}
