package `fun`.harshit.keelcalendar.data

import java.time.LocalDate
import java.time.ZoneId

/**
 * Overlays the pending `cal.*` queue onto the loaded rows.  Pure: no Android,
 * no IO.
 */
object QueueView {

    /** Local date of a queue entry's start in [zone]. */
    fun dayOf(q: Queued, zone: ZoneId): LocalDate = CalDates.dateOf(q.startMs, zone)

    /**
     * Marks loaded rows with a queued FINISH as done, then appends queued and
     * [recent] events whose title and start aren't already loaded, one per id.
     */
    fun apply(
        loaded: List<CalEvent>,
        queued: List<Queued>,
        recent: List<CalEvent> = emptyList(),
    ): List<CalEvent> {
        // Finish sweep over the loaded rows only, matched by source and ref.
        val finished =
            queued.filter { it.kind == Queued.FINISH }
                .map { Pair(it.source, it.ref) }
                .toSet()
        // Only rows not yet done are copied; with no finishes the loaded list is returned as is.
        val healed =
            if (finished.isEmpty()) loaded
            else loaded.map { row ->
                if (!row.done && Pair(row.source, row.ref) in finished) {
                    row.copy(done = true)
                } else row
            }
        // Keys are trimmed, lowercased title plus exact start, so a loaded "Lunch " at 9:00 hides
        // a queued "lunch" at 9:00.
        val loadedKeys = healed.map { Pair(it.title.trim().lowercase(), it.startMs) }.toSet()
        // Queued entries come before recent ones, so on a shared id the queued one is kept.
        val queueEvents =
            (queued.mapNotNull { it.toEvent() } + recent)
                .filterNot { Pair(it.title.trim().lowercase(), it.startMs) in loadedKeys }
                .distinctBy { it.id }
        return CalLogic.merge(healed, queueEvents)
    }
}
