package `fun`.harshit.keelcalendar.data

import java.util.Locale

/** Picks the current and next timed, not-done events and phrases their countdowns. All-day
 *  events are skipped because they have no usable minute countdown. */
object NextUp {
    /** Current = the timed, not-done event spanning [nowMs] that ENDS soonest; upcoming = the
     *  not-done, not-all-day event that STARTS soonest after [nowMs] but not after the horizon.
     *  Ties on startMs break on the lowercase title. */
    fun find(events: List<CalEvent>, nowMs: Long, horizonDays: Int = 14): NowNext {
        val horizonMs = nowMs + horizonDays * 86_400_000L
        val active = events.filter { !it.done && !it.allDay }
        val current = active.filter { !it.isInstant && it.startMs <= nowMs && it.endMs > nowMs }
            .minByOrNull { it.endMs }
        // Needs startMs strictly after nowMs, so an event starting exactly now is never upcoming.
        // Instants can still be upcoming.
        val upcoming = active.filter { it.startMs > nowMs && it.startMs <= horizonMs }
            .minWithOrNull(compareBy({ it.startMs }, { it.title.lowercase(Locale.ROOT) }))
        return NowNext(current, upcoming)
    }

    /** Minute-resolution time-to-start countdown (e.g. "in 23 min", "in 2 h", "in 1 day"), or
     *  "now" when it starts within the minute. */
    fun countdown(deltaMs: Long): String {
        // Whole minutes, truncated: 119,999 ms gives "in 1 min", and 5,400,000 ms gives "in 1 h 30
        // min".
        val min = deltaMs / 60_000L
        return when {
            // Negative deltas for events already started also read "now".
            deltaMs < 60_000L -> "now"
            min < 60 -> "in $min min"
            min < 60 * 24 -> {
                val h = min / 60
                val m = min % 60
                if (m == 0L) "in $h h" else "in $h h $m min"
            }
            else -> {
                // Days truncate too, so 47 hours reads "in 1 day".
                val d = min / (60 * 24)
                if (d == 1L) "in 1 day" else "in $d days"
            }
        }
    }

    /** Time-remaining phrase for the CURRENT event ("ends in 42 min"), or "ends now" at the
     *  boundary. */
    fun endsIn(deltaMs: Long): String =
        if (deltaMs < 60_000L) "ends now" else "ends ${countdown(deltaMs)}"
}
