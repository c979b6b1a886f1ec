package `fun`.harshit.keelcalendar.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import `fun`.harshit.keelcalendar.data.CalDates
import `fun`.harshit.keelcalendar.data.CalEvent

/**
 * Adds one list item; events may be null while they load.
 */
private fun LazyListScope.LeftPaneNow(
    ui: CalUi,
    events: List<CalEvent>?,
    actions: CalActions,
) {
    item {
        // Null events become an empty list so the tile renders before loading ends; onOpen is
        // keyed on ui so it uses the current zone.
        NowNextTile(
            zoneEvents = events ?: emptyList(),
            zone = ui.zone,
            onOpen = remember(actions, ui) {
                { ev ->
                    // Select the event's day, then open the event.
                    actions.onSelect(CalDates.dateOf(ev.startMs, ui.zone))
                    actions.onOpen(ev)
                }
            },
        )
    }
}
