/*
 * Exercises OutboxSender against a real OutboxStore under Robolectric. Each test fills the store,
 * runs sendPending with a scripted upload answer, then checks the batches that were sent, the
 * store's rows and counters, and the sender's status flow. sender() defaults to a batch size of 2
 * and zero jitter, which makes the delays deterministic. batches collects keys across every send
 * call in a test.
 */
package app.outbox

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OutboxSenderTest {
    private val store = OutboxStore(ApplicationProvider.getApplicationContext(), "sender-test.db")
    private fun sender(batch: Int = 2, maxItems: Int = 100, maxAge: Long = 3_600_000, jitter: Double = 0.0) =
        OutboxSender(store, OutboxConfig(batch, maxItems, 10_000, maxAge, 1_000, 60_000, jitter))
    private fun fill(n: Int, created: Long = System.currentTimeMillis()) =
        (1..n).forEach { store.insert("k$it", "cal.event", "{}", created, null) }
    private val batches = mutableListOf<List<String>>()
    /**
     * Records each batch's keys in order and checks that the second argument passed to the upload
     * is 32 characters long.
     */
    private fun send(s: OutboxSender, force: Boolean = false, answer: (List<OutboxItem>) -> UploadResult) =
        runBlocking { s.sendPending(force) { b, hash -> assertEquals(32, hash.length); batches += b.map { it.key }; answer(b) } }

    @Test fun sendsInBatchesOldestFirstUntilEmpty() {
        val s = sender()
        fill(5)
        send(s) { UploadSuccess }
        // Five rows with a batch size of 2 go out as two, two, then one.
        assertEquals(listOf(listOf("k1", "k2"), listOf("k3", "k4"), listOf("k5")), batches)
        assertEquals(0, store.count())
        assertEquals(5L, s.statusFlowView.value.sent)
        assertEquals(0, s.sizeFlow.value)
    }

    @Test fun refusedItemsAreDroppedAndCounted() {
        val s = sender()
        fill(5)
        // k2 refused alone, then the batch k5 refused whole; the rest goes through.
        send(s) { b -> if (b.any { it.key == "k2" }) UploadFailure(setOf("k2")) else if (b.any { it.key == "k5" }) UploadFailure(null) else UploadSuccess }
        // In k1,k2 only k2 is refused, so k1 stays and leads the next batch with k3, which
        // succeeds. Then k4,k5 is refused whole. That gives 2 sent and 3 failed (k2, k4, k5).
        assertEquals(listOf(listOf("k1", "k2"), listOf("k1", "k3"), listOf("k4", "k5")), batches)
        assertEquals(0, store.count())
        assertEquals(listOf(2L, 3L), s.statusFlowView.value.let { listOf(it.sent, it.failed) })
    }

    @Test fun retryBacksOffExponentiallyAndWaitsUnlessForced() {
        val s = sender()
        fill(1)
        val t0 = System.currentTimeMillis()
        send(s) { UploadRetry }
        val first = store.getCounter("nextAttemptAt") - t0
        // With no jitter the first retry waits the 1_000 base; the extra 500 allows for time spent
        // running the test.
        assertTrue("$first", first in 1_000..1_500)
        send(s) { UploadSuccess } // before the deadline: nothing is sent
        assertEquals(1, batches.size)
        send(s, force = true) { throw IllegalStateException("down") } // an exception is a retry too
        assertEquals("IllegalStateException: down", s.statusFlowView.value.lastError)
        // The second failure doubles the wait to 2_000.
        assertTrue(store.getCounter("nextAttemptAt") - t0 in 2_000..2_500)
        store.putCounter("attempt", 30)
        send(s, force = true) { UploadFailure(setOf("unknown")) } // nothing matches: a retry, capped
        // With the attempt counter at 30 a doubled delay would be enormous, so the wait is held at
        // the 60_000 cap from the config.
        assertTrue(store.getCounter("nextAttemptAt") - System.currentTimeMillis() in 59_000..60_000)
        assertEquals(1, store.count())
    }

    @Test fun jitterSpreadsTheDelay() {
        fill(1)
        val delays = (1..20).map {
            store.putCounter("attempt", 3)
            send(sender(jitter = 0.5), force = true) { UploadRetry }
            store.getCounter("nextAttemptAt") - System.currentTimeMillis()
        }
        // Doubling from 1_000 per attempt, as the test above shows, attempt 3 gives 8_000, and
        // jitter 0.5 spreads that to about 4_000..12_000. The spread check fails if jitter is
        // ignored.
        assertTrue("$delays", delays.all { it in 3_900..12_000 } && delays.max() - delays.min() > 500)
    }

    @Test fun oldAndSurplusRowsAreTrimmedFirst() {
        val s = sender(maxItems = 3, maxAge = 60_000)
        fill(1, created = System.currentTimeMillis() - 120_000)
        (2..6).forEach { store.insert("k$it", "cal.event", "{}", System.currentTimeMillis(), null) }
        send(s) { UploadSuccess }
        // k1 is older than maxAge and is dropped first. That leaves five rows against maxItems 3,
        // so the oldest two, k2 and k3, go as well: three dropped. Only k4..k6 are sent.
        assertEquals(listOf(listOf("k4", "k5"), listOf("k6")), batches)
        assertEquals(3L, s.statusFlowView.value.dropped)
    }
}
