/*
 * Keeps calendar reminders, events and finish actions in a durable outbox and uploads them to the
 * backend one item at a time. start builds the store, sender and sync controller on an IO scope,
 * then completes ready; enqueue and cancel wait on ready before touching them. The outbox's size
 * and status flows drive items and rejected, while send turns each item into an Accept, Retry or
 * Discard result and counts accepted items in sent. A per-key flag in shared preferences records
 * upload attempts, so a retried item is first looked up on the backend.
 */
package `fun`.harshit.keelcalendar.data

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.outbox.ApiException
import app.outbox.OutboxConfig
import app.outbox.OutboxItem
import app.outbox.OutboxSender
import app.outbox.OutboxStore
import app.outbox.SyncController
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.outbox.UploadResult

/**
 * Phone-local outbox → backend. A thin adapter mapping [Queued] to and from the outbox
 * library's items and supplying [send].
 *
 * Reminders with an alarm time also get a local alarm via [LocalAlarms]; other items simply
 * wait in the outbox until they can be sent.
 */
object CalQueue {
    /**
     * The supervisor job keeps one failing child, such as a delayed removal from recent, from
     * cancelling the flow collectors.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private lateinit var app: Application
    private lateinit var store: OutboxStore
    private lateinit var outbox: OutboxSender
    private lateinit var runner: SyncController
    /**
     * Completed only after every lateinit field is set; if setup throws, every await rethrows that
     * failure.
     */
    private val ready = CompletableDeferred<Unit>()

    private val _items = MutableStateFlow<List<Queued>>(emptyList())
    val items: StateFlow<List<Queued>> = _items.asStateFlow()
    private val _recent = MutableStateFlow<List<CalEvent>>(emptyList())
    val recent: StateFlow<List<CalEvent>> = _recent.asStateFlow()
    private val _sent = MutableStateFlow(0)
    val sent: StateFlow<Int> = _sent.asStateFlow()
    private val _rejected = MutableStateFlow(0L)
    val rejected: StateFlow<Long> = _rejected.asStateFlow()

    private fun refreshItems() {
        // Only the first 500 rows are shown, and rows that fail to decode are left out of the list
        // but stay in the store.
        _items.value = store.peekBatch(500).mapNotNull { Queued.decode(it.id, it.key, it.kind, it.payload, it.created) }
    }

    /** Whether the backend already has this queued item, so a retried item is not added twice. */
    private suspend fun alreadyThere(q: Queued): Boolean {
        val zone = ZoneId.systemDefault()
        val title = q.title.trim()
        return when (q.kind) {
            Queued.REMINDER -> CalApi.reminders(zone).any {
                // Reminders match within 1500 ms, so a start of 10:00:00.000 against 10:00:01.200
                // (1200 ms apart) counts as already there.
                it.title.trim().equals(title, ignoreCase = true) && kotlin.math.abs(it.startMs - q.startMs) < 1500
            }
            Queued.EVENT -> {
                // Events need an exact start time but are searched from the day before to two days
                // after, in the system zone.
                val day = CalDates.dateOf(q.startMs, zone)
                CalApi.googleEvents(day.minusDays(1), day.plusDays(2), zone).any {
                    it.title.trim().equals(title, ignoreCase = true) && it.startMs == q.startMs
                }
            }
            else -> false
        }
    }

    private suspend fun send(item: OutboxItem): UploadResult {
        // Undecodable rows are discarded so they cannot block the queue.
        val q = Queued.decode(item.id, item.key, item.kind, item.payload, item.created) ?: return UploadResult.Discard()
        return try {
            when (q.kind) {
                Queued.FINISH -> {
                    try {
                        CalApi.finish(CalEvent(q.ref, q.title, q.startMs, q.endMs, q.allDay, q.source, ref = q.ref))
                    } catch (e: ApiException) {
                        // A 404 is treated as already finished and accepted; any other API error
                        // goes to the outer handlers.
                        if (e.statusCode != 404) throw e
                    }
                    markSent()
                }
                Queued.REMINDER, Queued.EVENT -> {
                    val body = q.body ?: return UploadResult.Discard()
                    val tried = tried()
                    // Only check the backend for items that were already attempted once.
                    val needsCheck = tried.getBoolean(q.key, false)
                    val already = needsCheck && alreadyThere(q)
                    if (!already) {
                        // commit writes the flag synchronously before the network call, so if the
                        // process dies mid-upload, the next attempt checks the backend first
                        // instead of adding a duplicate.
                        tried.edit().putBoolean(q.key, true).commit()
                        if (q.kind == Queued.EVENT) CalApi.addEvent(body) else CalApi.addReminder(body)
                    }
                    // The flag is cleared only after success; when the call throws, it stays set
                    // for the retry.
                    tried.edit().remove(q.key).apply()
                    LocalAlarms.cancel(app, q.key)
                    // Sent: painted as a normal row, no longer waiting to be sent.
                    q.toEvent()?.copy(pending = false)?.let {
                        // The sent row stays in recent for 30 seconds and is then removed by id.
                        _recent.update { list -> (list + it).distinct() }
                        scope.launch {
                            delay(30_000)
                            _recent.update { list -> list.filterNot { e -> e.id == it.id } }
                        }
                    }
                    markSent()
                }
                else -> UploadResult.Discard()
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not turned into a Retry result by the
            // general handler below.
            throw e
        } catch (e: ApiException) {
            // 400 and 422 drop the item for good; other status codes keep it for a later attempt.
            if (e.statusCode == 400 || e.statusCode == 422) UploadResult.Discard() else UploadResult.Retry
        } catch (e: Exception) {
            UploadResult.Retry
        }
    }

    private fun markSent(): UploadResult {
        _sent.value = _sent.value + 1
        return UploadResult.Accept
    }

    private fun tried() = app.getSharedPreferences("cal_tried", Context.MODE_PRIVATE)

    /** Cancel a not-yet-sent item: drop the row + its local alarm. */
    suspend fun cancel(q: Queued) {
        ready.await()
        store.deleteByIds(listOf(q.itemId))
        LocalAlarms.cancel(app, q.key)
        // Trimming and publishing run under the sender's lock, just as in enqueue.
        synchronized(outbox.lock) {
            outbox.trimOutbox(outbox.clock())
            outbox.publishStatus()
        }
        refreshItems()
    }

    /**
     * Queue an item durably; `alarmAt` (epoch ms) — if set — additionally schedules a local
     * alarm. Returns the outbox row's item-id.
     */
    suspend fun enqueue(kind: String, payload: String, alarmAt: Long? = null, title: String = ""): String {
        ready.await()
        val itemId: String
        val now: Long
        // The clock, key, insert and trim happen together under the lock, so the sender never sees
        // a partly added row.
        synchronized(outbox.lock) {
            now = outbox.clock()
            itemId = outbox.newKey()
            outbox.store.insert(itemId, kind, payload, now, null)
            outbox.trimOutbox(now)
            outbox.publishStatus()
        }
        if (alarmAt != null) LocalAlarms.schedule(app, itemId, title, alarmAt)
        // Wakes the sync controller so the new row is tried without waiting.
        runner.queue.trySend(Unit)
        return itemId
    }

    fun start(app: Application) {
        this.app = app
        scope.launch {
            runCatching {
                store = OutboxStore(app)
                outbox = OutboxSender(store, OutboxConfig(1, 119))
                // Only the first item of each batch is passed to send.
                runner = SyncController(outbox, scope) { batch, _ -> send(batch.first()) }
                refreshItems()
                // Re-reads the visible list each time the outbox size changes.
                launch { outbox.sizeFlow.collect { refreshItems() } }
                launch { outbox.statusFlowView.collect { _rejected.value = it.failed } }
                runner.start(app)
                ready.complete(Unit)
            }.onFailure { ready.completeExceptionally(it) }
        }
    }

    fun syncNow() {
        // Does nothing until start has finished, and errors from the send pass are swallowed.
        if (ready.isCompleted) scope.launch { runCatching { outbox.sendPending(true) { batch, _ -> send(batch.first()) } } }
    }
}
