package `fun`.harshit.keelcalendar.ui

import androidx.compose.runtime.Composable
import app.ui.LoadingSkeleton
import `fun`.harshit.keelcalendar.data.CalEvent

// Day agenda below the month grid. A null day is not loaded yet and shows
// placeholder rows instead.
internal class MonthPageAgendaContent(
    private val day: List<CalEvent>?,
    private val ui: CalUi,
    private val actions: CalActions,
) {
    @Composable
    public operator fun invoke() {
        // Only null means not loaded; an empty list is loaded and still goes to AgendaGroup.
        if (day == null) {
            LoadingSkeleton(items = 3, compact = false)
        } else {
            // No event is marked open here, since openKey is always null.
            AgendaGroup(day, ui.zone, { e -> actions.onOpen(e) }, openKey = null)
        }
    }
}
