/*
 * Drives the CalQueue outbox end to end against a test server. Items queued while offline show as
 * rows and hold their alarms, and they are sent once when the app goes online. Refused items are
 * dropped and counted, server errors are retried without adding twice, and cancelled items are
 * never sent. Each test signs in and waits for the queue in start, switches connectivity through
 * TestKeel, and polls with until because sending runs off the test thread. The items, sent,
 * rejected and recent flows are read directly to learn each item's fate.
 */
package `fun`.harshit.keelcalendar.data

import android.app.AlarmManager
import `fun`.harshit.keelcalendar.TestKeel
import `fun`.harshit.keelcalendar.TestKeel.until
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OutboxFlowTest {
    /**
     * The seeded reminder r1 is the one the FINISH item in the first test marks done.
     */
    private val server = TestKeel.server("""{"token":"t2","reminders":[{"id":"r1","title":"Pay rent","fire_at":"todayT08:00","status":"open"}]}""")
    private val zone = ZoneId.systemDefault()
    private val day = LocalDate.now().plusDays(1)
    /**
     * Tomorrow at 18:00 local time, so queued times lie in the future at whatever hour the test
     * runs.
     */
    private val at = ZonedDateTime.of(day, LocalTime.of(18, 0), zone).toInstant().toEpochMilli()
    /**
     * A getter, so each use reads the shadow afresh.
     */
    private val alarms get() = shadowOf(TestKeel.app.getSystemService(AlarmManager::class.java)).scheduledAlarms

    @Before fun start() {
        TestKeel.signIn(server)
        TestKeel.awaitQueue()
    }

    @After fun stop() = server.stop()

    /**
     * Queues a reminder for tomorrow at 18:00 and returns its key. With alarm set, the item
     * carries a local alarm at `at`; otherwise its alarm is null.
     */
    private fun enqueueReminder(title: String, alarm: Boolean = false): String = runBlocking {
        val body = AddRules.reminder(title, day, LocalTime.of(18, 0), 0, java.time.Instant.now(), zone).body
        CalQueue.enqueue(Queued.REMINDER, Queued.payload(title, at, at, false, body, source = Source.Reminder), if (alarm) at else null, title)
    }

    private fun queued(key: String) = CalQueue.items.value.any { it.key == key }
    /**
     * Fields are compared by their printed form, which wraps a string in quotes.
     */
    private fun onServer(title: String) = server.reminders().count { it["title"].toString() == "\"$title\"" }

    @Test fun savedOfflineThenSentOnceOnline() {
        TestKeel.online(false)
        val sent = CalQueue.sent.value
        val rem = enqueueReminder("Call mum", alarm = true)
        val ev = runBlocking {
            val body = AddRules.event("Gym", day, LocalTime.of(7, 0), false, 60, 15, zone).body
            // The alarm is 900_000 ms (15 min) before the event's start.
            CalQueue.enqueue(Queued.EVENT, Queued.payload("Gym", at, at + 3_600_000, false, body), at - 900_000, "Gym")
        }
        // A FINISH has no times and points at server reminder r1 through its ref. It sets no
        // alarm.
        val done = runBlocking { CalQueue.enqueue(Queued.FINISH, Queued.payload("Pay rent", 0, 0, false, null, "r1", Source.Reminder)) }
        until("rows shown") { listOf(rem, ev, done).all(::queued) }
        // Two alarms: the reminder's and the event's. The finish has none.
        assertEquals(2, alarms.size)
        // A short wait shows that nothing is sent while offline.
        Thread.sleep(300)
        assertEquals(0, onServer("Call mum"))

        TestKeel.online(true)
        until("rows gone") { listOf(rem, ev, done).none(::queued) }
        assertEquals(1, onServer("Call mum"))
        assertEquals(1, server.events().count { it["title"].toString() == "\"Gym\"" })
        assertTrue(server.reminders().first { it["id"].toString() == "\"r1\"" }["status"].toString() == "\"done\"")
        // Only growth of at least three is checked, not an exact count.
        assertTrue(CalQueue.sent.value >= sent + 3)
        // Sending an item also removes its alarm.
        assertEquals(0, alarms.size)
        // A sent item stays visible in recent, no longer marked pending.
        assertTrue(CalQueue.recent.value.any { it.title == "Call mum" && !it.pending })
    }

    @Test fun aRefusedItemIsDroppedAndCounted() {
        TestKeel.online(true)
        // 422 is a refusal, so the item is dropped rather than retried.
        server.writeStatus = 422
        val rejected = CalQueue.rejected.value
        val key = enqueueReminder("Refused")
        until("row dropped") { !queued(key) && CalQueue.rejected.value == rejected + 1 }
        assertEquals(0, onServer("Refused"))
    }

    @Test fun aServerErrorIsRetriedLaterWithoutAddingTwice() {
        TestKeel.online(true)
        server.writeStatus = 503
        val key = enqueueReminder("Retry me")
        // Waiting for the first failed post proves the retry path has started.
        until("first try") { server.log.any { it == "POST /actions/assistant/reminder" } }
        assertTrue(queued(key))
        assertEquals(0, onServer("Retry me"))
        // The next try reaches the server but its answer is lost: the row stays, the one after
        // finds it there and does not post it again.
        server.keepFailedWrites = true
        until("kept on the server") { onServer("Retry me") == 1 }
        // 0 restores normal answers, and syncNow sends at once instead of waiting for the next
        // retry.
        server.writeStatus = 0
        CalQueue.syncNow()
        until("row gone") { !queued(key) }
        assertEquals(1, onServer("Retry me"))
    }

    @Test fun aCancelledItemNeverArrives() {
        TestKeel.online(false)
        val key = enqueueReminder("Never mind", alarm = true)
        until("row shown") { queued(key) }
        // Cancelling while offline removes the row and its alarm before anything is sent.
        runBlocking { CalQueue.cancel(CalQueue.items.value.first { it.key == key }) }
        assertEquals(emptyList<Queued>(), CalQueue.items.value.filter { it.key == key })
        assertEquals(0, alarms.size)
        TestKeel.online(true)
        CalQueue.syncNow()
        // A fixed sleep, because the absence of a post cannot be polled for.
        Thread.sleep(500)
        assertEquals(0, onServer("Never mind"))
    }
}
