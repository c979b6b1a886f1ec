package `fun`.harshit.keelcalendar.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import `fun`.harshit.keelcalendar.data.CalDates
import `fun`.harshit.keelcalendar.data.CalEvent
import java.time.LocalDate

/**
 * Picks the page by index: 0 month, 1 week, 2 day, and any other value shows the upcoming list.
 */
@Composable
private fun CoverBody(
    page: Int,
    ui: CalUi,
    actions: CalActions,
) {
    val events = ui.events
    val fill = Modifier.fillMaxSize()

    Column(fill) {
        // Week (1) and Day (2) get a title row with previous/next navigation.
        if (page in 1..2) {
            val subtitle = when (page) {
                1 -> weekTitle(ui.selected)
                else      -> "${shortDay(ui.selected)}" + if (ui.selected == ui.today) ", today" else ""
            }
            // This is an epoch-day count, not milliseconds: the week's first day for page 1, the
            // selected day otherwise.
            val fromMs = when (page) {
                1 -> CalDates.weekStart(ui.selected).toEpochDay()
                else -> ui.selected.toEpochDay()
            }
            // Keyed on ui so each step counts from the current selection rather than the date
            // captured at first composition.
            val onPrev = remember(actions, page, ui) { { actions.onSelect(step(page, ui.selected, -1)) } }
            val onNext = remember(actions, page, ui) { { actions.onSelect(step(page, ui.selected, 1)) } }

            NavRow(
                title = subtitle,
                displayedDateMs = fromMs,
                onPrev = onPrev, onNext = onNext,
            )
        }

        // The page body takes the remaining height below the optional title row.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            when (page) {
                0 -> MonthPage(ui, actions)

                // Null events means still loading, so a skeleton is shown; an empty list still
                // draws the week grid.
                1 -> if (events == null) LoadingSkeleton(Modifier.padding(Motion.defaultSize), 6, false) else {
                    // Picking a day in the week switches to the day page.
                    WeekView(ui.selected, events, ui.today, ui.zone,
                        remember(actions) { { d: LocalDate -> actions.onSelect(d); actions.onView(2) } },
                        remember(actions) { { ev: CalEvent -> actions.onOpen(ev) } })
                }

                2 -> if (events == null) LoadingSkeleton(Modifier.padding(Motion.defaultSize), 6, false) else {
                    DayView(ui.selected, events, ui.today, ui.zone,
                        remember(actions) { { ev: CalEvent -> actions.onOpen(ev) } })
                }

                else -> UpcomingList(ui, actions, fill)
            }
        }
    }
}
