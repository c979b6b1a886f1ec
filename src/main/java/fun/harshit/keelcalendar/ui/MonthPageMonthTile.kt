package `fun`.harshit.keelcalendar.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import `fun`.harshit.keelcalendar.data.CalEvent
import java.time.YearMonth

private fun LazyListScope.MonthPageMonth(
    ui: CalUi,
    events: List<CalEvent>?,
    actions: CalActions,
) {
    item {
        // Null events become an empty list. onJump is keyed on ui so it counts from the current
        // selection: one month after Jan 31 is the last day of February.
        MonthTile(
            displayed = YearMonth.from(ui.selected),
            selected = ui.selected,
            today = ui.today,
            zoneEvents = events ?: emptyList(),
            zone = ui.zone,
            onPick = actions.onSelect,
            // Moves the selection by the given number of months.
            onJump = remember(actions, ui) { { d -> actions.onSelect(ui.selected.plusMonths(d.toLong())) } },
            onToday = actions.onToday,
        )
    }
}
