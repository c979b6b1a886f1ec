package `fun`.harshit.keelcalendar.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import `fun`.harshit.keelcalendar.data.CalDates
import `fun`.harshit.keelcalendar.data.CalEvent

private fun LazyListScope.MonthPageNow(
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
            // Select the event's day, then open the event.
            onOpen = remember(actions, ui) {
                { ev ->
                    actions.onSelect(CalDates.dateOf(ev.startMs, ui.zone))
                    actions.onOpen(ev)
                }
            },
        )
    }
}
