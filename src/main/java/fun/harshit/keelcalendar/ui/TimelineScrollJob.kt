package `fun`.harshit.keelcalendar.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

// Suspends until the timeline's scroll position leaves the start, returning that position.
private class TimelineScrollJob(private val state: ScrollState) {
    /**
     * Completes at once if already scrolled, since the flow emits the current value first.
     */
    suspend operator fun invoke(): Int =
        snapshotFlow { state.value }
            .first { TimelineScrollIndex(it) }
}

// True once the timeline has been scrolled away from its start.
private object TimelineScrollIndex {
    /**
     * Zero is the start; any positive position counts as scrolled.
     */
    operator fun invoke(index: Int): Boolean = index > 0
}
