package `fun`.harshit.keelcalendar.ui

import androidx.compose.runtime.Composable
import app.ui.FilterChip

// Length chips. A draft length that matches no preset is added as "N min",
// keeping the list sorted by minutes.
internal class DurationOptionsContent(
    private val draft: AddDraft,
) {
    @Composable
    public operator fun invoke() {
        // For example, with presets 30 and 60, a draft of 45 adds a "45 min" chip between them.
        // Exact matches add nothing.
        val options = if (DURATIONS.any { (m, _) -> m == draft.duration }) DURATIONS
        else (DURATIONS + (draft.duration to "${draft.duration} min"))
            .sortedBy { (m, _) -> m }
        options.forEach { (m, l) ->
            FilterChip(
                l, draft.duration == m,
                { draft.duration = m },
            )
        }
    }
}
