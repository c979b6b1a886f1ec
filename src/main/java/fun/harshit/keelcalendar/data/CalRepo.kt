package `fun`.harshit.keelcalendar.data

import disk.DiskStore
import `fun`.harshit.keelcalendar.CalEnv
import java.io.File
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.outbox.Store
import app.outbox.StoredEntry

/**
 * Offline-first loading for the calendar screen.
 *
 * Three sources load independently through the stale-while-revalidate shape: each fetch writes the
 * store on success, and on failure falls back to the last stored copy instead of leaving a hole in
 * the grid. A source that loaded successfully replaces its own entry in the store.
 */
class CalRepo(
    private val store: Store,
    private val now: () -> Long = { System.currentTimeMillis() },
) {
    /** The result of loading one source, either fresh, from the store, or failed with a problem. */
    class Part(
        val source: Source,
        val events: List<CalEvent>,
        val fromCache: Boolean,
        val fetchedAt: Long,
        val problem: String?,
    )

    /** Whatever is on disk for a range, or null when nothing is stored. */
    suspend fun cached(from: LocalDate, to: LocalDate): LoadReport? = withContext(Dispatchers.IO) {
        /**
         * These are the same keys load writes, so this reads back what the last successful fetches
         * stored.
         */
        val entries = listOf(
            store.get(eventsKey(from, to)),
            store.get(REMINDERS),
            store.get(COMMITMENTS),
        )
        /**
         * Returning early keeps minOf below from ever seeing an empty list, which would throw.
         */
        if (entries.all { it == null }) return@withContext null
        LoadReport(
            CalLogic.merge(entries.flatMap { CalCodec.decode(it?.encoded) }),
            emptyMap(), // unknown until a source actually fails
            entries.filterNotNull().minOf { entry -> entry.fetchedAt },
            entries.any { it != null },
        )
    }

    /** Loads all three sources in parallel and merges them into one report. */
    suspend fun load(from: LocalDate, to: LocalDate, zone: ZoneId): LoadReport = coroutineScope {
        val google = async {
            fetch(Source.Google, eventsKey(from, to)) {
                CalApi.googleEvents(from, to, zone)
            }
        }
        val reminders = async {
            fetch(Source.Reminder, REMINDERS) { CalApi.reminders(zone) }
        }
        val commitments = async {
            fetch(Source.Commitment, COMMITMENTS) { CalApi.commitments(zone) }
        }
        val parts = listOf(google.await(), reminders.await(), commitments.await())

        // The stamp is the oldest of the parts, as in cached(): a cached part's stored stamp when
        // positive, otherwise now(). It is 0 only when every part is cached with no positive
        // stamp.
        LoadReport(
            CalLogic.merge(*parts.map { it.events }.toTypedArray()),
            parts.mapNotNull { part -> part.problem?.let { why -> part.source to why } }.toMap(),
            parts
                .mapNotNull { part ->
                    if (part.fromCache) part.fetchedAt.takeIf { millis -> millis > 0 }
                    else now()
                }
                .minOrNull() ?: 0,
            parts.any { part -> part.fromCache },
        )
    }

    private suspend fun fetch(
        source: Source,
        key: String,
        call: suspend () -> List<CalEvent>,
    ): Part = try {
        val events = call()
        val stamp = now()
        withContext(Dispatchers.IO) { // file write: off the Main thread
            // A failed write is dropped, so fetched events still come back as fresh while the
            // store keeps its older copy.
            runCatching { store.put(key, StoredEntry(CalCodec.encode(events), stamp, null)) }
        }
        Part(source, events, fromCache = false, fetchedAt = stamp, problem = null)
    } catch (ending: CancellationException) {
        throw ending // never swallow cancellation as though it had been a failure
    } catch (trouble: Throwable) {
        // If this read throws, the error leaves fetch and fails the whole load scope.
        val saved = withContext(Dispatchers.IO) { store.get(key) } // off the Main thread
        val what = when (source) {
            Source.Google -> "calendar events"
            Source.Reminder -> "reminders"
            else -> "commitments"
        }
        // A stored copy reports no problem, so the grid shows it without an error.
        if (saved != null) {
            Part(source, CalCodec.decode(saved.encoded), fromCache = true,
                fetchedAt = saved.fetchedAt, problem = null)
        } else {
            Part(source, emptyList(), fromCache = false, fetchedAt = 0,
                problem = CalApi.friendly(trouble, what))
        }
    }

    companion object {
        // The range is part of the key, so a cached range is never answered for a different one.
        private fun eventsKey(from: LocalDate, to: LocalDate) = "events/$from/$to"
        /**
         * Not tied to the range, so one entry serves every range.
         */
        private const val REMINDERS = "reminders"
        private const val COMMITMENTS = "commitments"

        // Per process, not per call.
        val shared: CalRepo by lazy {
            // lazy is synchronized by default, so every caller shares one store directory.
            CalRepo(
                store = DiskStore(File(CalEnv.app.filesDir, "calswr")),
            )
        }
    }
}
