/*
 * Checks how queued outbox items are stored and shown. Queued.payload writes an item's fields to a
 * string that Queued.decode reads back. toEvent turns an item into a pending CalEvent row.
 * QueueView.apply merges loaded events, queued items and recently sent ones into one list.
 */
package `fun`.harshit.keelcalendar.data

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class QueueViewTest {
    private val body = buildJsonObject { put("body", JsonPrimitive("At 6:00 pm")) }

    private fun queued(kind: String, key: String, title: String, start: Long, src: Source = Source.Google, ref: String = "") =
        Queued.decode(1, key, kind, Queued.payload(title, start, start + 60_000, false, body, ref, src, "Hall"), 5)!!

    @Test fun payloadDecodesBackAndBadPayloadsGiveNull() {
        val q = queued(Queued.EVENT, "k1", "Lunch", 1000)
        assertEquals(Queued(1, "k1", Queued.EVENT, "Lunch", 1000, 61_000, false, body, "", Source.Google, "Hall", 5), q)
        // A JSON array instead of an object gives null. An unknown source name falls back to
        // Google.
        assertNull(Queued.decode(1, "k", Queued.EVENT, "[1]"))
        assertEquals(Source.Google, Queued.decode(1, "k", Queued.EVENT, """{"src":"Gone"}""")!!.source)
    }

    @Test fun queuedItemsPaintAsPendingRows() {
        val ev = queued(Queued.EVENT, "k1", "Lunch", 1000).toEvent()!!
        // The row id is "q:" plus the key, and ref holds the key, so the row leads back to its
        // queued item.
        assertEquals(CalEvent("q:k1", "Lunch", 1000, 61_000, false, Source.Google, location = "Hall", ref = "k1", pending = true), ev)
        val rem = queued(Queued.REMINDER, "k2", "Call", 1000, Source.Reminder).toEvent()!!
        // A reminder is a point in time: its end equals its start, and the body's text becomes the
        // detail.
        assertEquals(1000, rem.endMs)
        assertEquals("At 6:00 pm", rem.detail)
        assertTrue(rem.pending)
        // A FINISH has no row of its own; it marks a loaded row instead.
        assertNull(queued(Queued.FINISH, "k3", "Call", 1000).toEvent())
    }

    @Test fun applyMarksFinishedRowsAndAddsUnloadedQueuedOnes() {
        val loaded = listOf(
            CalEvent("r:7", "Call", 500, 500, false, Source.Reminder, ref = "7"),
            CalEvent("g:1", "Lunch ", 1000, 2000, false, Source.Google, ref = "1"),
        )
        // Item a matches loaded g:1 despite the case difference and the trailing space in "Lunch
        // ", so titles are compared loosely. Item f finishes r:7 through ref 7.
        val queue = listOf(
            queued(Queued.FINISH, "f", "Call", 500, Source.Reminder, ref = "7"),
            queued(Queued.EVENT, "a", "lunch", 1000), // already loaded: hidden
            queued(Queued.EVENT, "b", "Gym", 3000),
        )
        val recent = listOf(CalEvent("q:b", "Gym", 3000, 4000, false, Source.Google), CalEvent("q:c", "Swim", 100, 200, false, Source.Google))
        val out = QueueView.apply(loaded, queue, recent)
        // The list is ordered by start: c (100), r:7 (500), g:1 (1000), b (3000). a is hidden, and
        // recent c is kept because no other entry has its id.
        assertEquals(listOf("q:c", "r:7", "g:1", "q:b"), out.map { it.id })
        assertTrue(out[1].done)
        assertTrue(out[3].pending) // the queued copy wins over the recent one with the same id
    }
}
