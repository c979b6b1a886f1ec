/*
 * Renders the calendar screen from one CalUi snapshot and sends every gesture back through
 * CalActions callbacks; apart from remembered lambdas and derived lists it keeps no state of its
 * own. CalendarScreen draws the header, then either the single page chosen by ui.view on narrow
 * screens, or two panes on wide ones: the month and now/next tiles on the left, and on the right
 * the open event above the page. Pages are indexed 0 month, 1 week, 2 day, 3 upcoming. The month
 * page is one lazy list built from small LazyListScope helpers. A null ui.events means loading,
 * and each page turns it into either a skeleton or an empty list.
 */
package `fun`.harshit.keelcalendar.ui

import `fun`.harshit.keelcalendar.data.CalDates
import `fun`.harshit.keelcalendar.data.CalEvent
import `fun`.harshit.keelcalendar.data.CalLogic
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import app.ui.AppTheme
import app.ui.LoadingSkeleton
import app.ui.Segmented
import app.ui.SyncStatusContent
import app.ui.TwoPaneLayout
import java.time.LocalDate
import java.time.YearMonth
import app.ui.Sizes
import app.ui.Spacing
import app.ui.ThemeTypography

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
            // For the day page with the selected date equal to today, the label gets ", today"
            // appended; the week page takes its whole label from weekTitle.
            val subtitle = when (page) {
                1 -> weekTitle(ui.selected)
                else      -> shortDay(ui.selected) + if (ui.selected == ui.today) ", today" else ""
            }
            // An epoch-day count: the week's first day for page 1, the selected day otherwise.
            val orderDay = when (page) {
                1 -> CalDates.weekStart(ui.selected).toEpochDay()
                else -> ui.selected.toEpochDay()
            }
            // Keyed on ui so each step counts from the current selection rather than the date
            // captured at first composition.
            val onPrev = remember(actions, page, ui) { { actions.onSelect(step(page, ui.selected, -1)) } }
            val onNext = remember(actions, page, ui) { { actions.onSelect(step(page, ui.selected, 1)) } }

            NavRow(
                label = subtitle,
                order = orderDay,
                onPrev = onPrev, onNext = onNext,
            )
        }

        // The page body takes the remaining height below the optional title row.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            when (page) {
                0 -> MonthPage(ui, actions)

                // Null events means still loading, so a skeleton is shown; an empty list still
                // draws the week grid.
                1 -> if (events == null) LoadingSkeleton(Modifier.padding(Sizes.defaultSize), 6, false) else {
                    // Picking a day in the week switches to the day page.
                    WeekView(ui.selected, events, ui.today, ui.zone,
                        remember(actions) { { d: LocalDate -> actions.onSelect(d); actions.onView(2) } },
                        remember(actions) { { ev: CalEvent -> actions.onOpen(ev) } })
                }

                // Same loading rule as the week page; the day page has no day-pick callback, so it
                // only opens events.
                2 -> if (events == null) LoadingSkeleton(Modifier.padding(Sizes.defaultSize), 6, false) else {
                    DayView(ui.selected, events, ui.today, ui.zone,
                        remember(actions) { { ev: CalEvent -> actions.onOpen(ev) } })
                }

                else -> UpcomingList(ui, actions, fill)
            }
        }
    }
}

/**
 * The shown month is always derived from ui.selected, so any selection that lands in another month
 * switches the grid to that month.
 */
private fun LazyListScope.MonthPageMonth(
    ui: CalUi,
    events: List<CalEvent>?,
    actions: CalActions,
) {
    item {
        // Null events become an empty list. onNavigate is keyed on ui so it counts from the current
        // selection: one month after Jan 31 is the last day of February.
        MonthTile(
            month = YearMonth.from(ui.selected),
            selected = ui.selected,
            today = ui.today,
            events = events ?: emptyList(),
            zone = ui.zone,
            onPick = actions.onSelect,
            // Moves the selection by the given number of months.
            onNavigate = remember(actions, ui) { { d -> actions.onSelect(ui.selected.plusMonths(d.toLong())) } },
            onToday = actions.onToday,
        )
    }
}

/**
 * Adds the now/next tile to the month page's list; LeftPaneNow builds the same tile for the wide
 * layout.
 */
private fun LazyListScope.MonthPageNow(
    ui: CalUi,
    events: List<CalEvent>?,
    actions: CalActions,
) {
    item {
        // Null events become an empty list so the tile renders before loading ends; onOpen is
        // keyed on ui so it uses the current zone.
        NowNextTile(
            events = events ?: emptyList(),
            zone = ui.zone,
            // Select the event's day, then open the event.
            onOpen = remember(actions, ui) {
                { ev ->
                    actions.onSelect(CalDates.dateOf(ev.startMs, ui.zone))
                    // Runs after onSelect, so the selection is already on the event's day when the
                    // event opens.
                    actions.onOpen(ev)
                }
            },
        )
    }
}

/**
 * Adds one list item; new entries are passed to actions.onAdd.
 */
private fun LazyListScope.MonthPageQuickAdd(actions: CalActions) {
    item { QuickAddRow(onAdd = actions.onAdd) }
}

/**
 * dayEvents may be null while loading.
 */
private fun LazyListScope.MonthPageDayHeading(ui: CalUi, dayEvents: List<CalEvent>?) {
    item {
        Row(
            Modifier.fillMaxWidth().padding(top = HeadingTopPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // eventCount is 0 both while loading and for a day with no events, so the heading
            // alone cannot tell the two apart.
            DayHeading(
                day = ui.selected,
                today = ui.today,
                eventCount = dayEvents?.size ?: 0,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * The same month tile as on the month page, placed in the wide layout's left pane, where it stays
 * visible whatever page the right pane shows.
 */
private fun LazyListScope.LeftPaneMonth(
    ui: CalUi,
    events: List<CalEvent>?,
    actions: CalActions,
) {
    item {
        // Null events become an empty list. onNavigate is keyed on ui so it counts from the current
        // selection: one month after Jan 31 is the last day of February.
        MonthTile(
            month = YearMonth.from(ui.selected),
            selected = ui.selected,
            today = ui.today,
            events = events ?: emptyList(),
            zone = ui.zone,
            onPick = actions.onSelect,
            // Moves the selection by the given number of months.
            onNavigate = remember(actions, ui) { { d -> actions.onSelect(ui.selected.plusMonths(d.toLong())) } },
            onToday = actions.onToday,
        )
    }
}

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
            events = events ?: emptyList(),
            zone = ui.zone,
            onOpen = remember(actions, ui) {
                { ev ->
                    // Select the event's day, then open the event.
                    actions.onSelect(CalDates.dateOf(ev.startMs, ui.zone))
                    // The same order as on the month page: first select the day, then open the
                    // event.
                    actions.onOpen(ev)
                }
            },
        )
    }
}

/** Space above the selected day's heading on the month page. */
private val HeadingTopPadding = 8.dp

/** The calendar screen: the header, then the page on narrow screens, or two panes on wide ones. */
@Composable
fun CalendarScreen(ui: CalUi, actions: CalActions, wide: Boolean) {
    Column(Modifier.fillMaxSize()) {
        // The header sits above both layouts, so the page switch and sync lines are always
        // visible.
        CalHeader(ui, actions)
        if (wide) {
            // The month tile and the now/next tile sit beside the page.
            TwoPaneLayout(
                leading = { LeftPane(ui, actions) },
                trailing = { DayPane(ui, actions) },
                modifier = Modifier.weight(1f),
                leadingWeight = 0.4f,
            )
        } else {
            // ui.view is passed straight through as the page, so any value outside 0..2 lands on
            // the upcoming list.
            Box(Modifier.weight(1f)) { CoverBody(ui.view, ui, actions) }
        }
    }
}

/**
 * The position of each label must match the page index CoverBody uses: 0 Month, 1 Week, 2 Day, 3
 * Upcoming.
 */
private val PAGES = listOf("Month", "Week", "Day", "Upcoming")

/** Page switch, today and refresh, then what the last load left to say: sign-in, failed sources, sync status. */
@Composable
private fun CalHeader(ui: CalUi, actions: CalActions) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = Spacing.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(Spacing.spacingSmall),
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Every page except upcoming shows the month of ui.selected. A week running from Mar
            // 30 to Apr 5 with Apr 2 selected is titled with April.
            Text(
                if (ui.view == 3) "Upcoming" else monthTitle(YearMonth.from(ui.selected)),
                Modifier.weight(1f),
                maxLines = 1,
                style = ThemeTypography.current().heading,
            )
            CalTile("Go to today", actions.onToday, text = "Today", filled = false)
            CalTile("Refresh", actions.onRefresh, icon = Icons.Default.Refresh, filled = false)
        }
        // coerceIn keeps the highlighted index inside the list. A view of 5 highlights Upcoming,
        // the same page CoverBody's else branch shows.
        Segmented(PAGES, ui.view.coerceIn(0, PAGES.lastIndex), actions.onView)
        if (!ui.signedIn) {
            Text(
                "Not signed in. Open the Keel launcher once, then refresh.",
                color = AppTheme.colors().error,
                style = ThemeTypography.current().caption,
            )
        }
        // One line per source that failed to load.
        ui.problems.forEach { (source, why) ->
            Text(
                "${source.label}: $why",
                color = AppTheme.colors().error,
                style = ThemeTypography.current().caption,
            )
        }
        // The whole status block is left out when no part of the status applies.
        val status = syncStatus(ui)
        if (status.isNotEmpty()) {
            // The sync-now callback is passed only while items are queued, and null otherwise.
            // rememberUpdatedState hands over the latest status text on every recomposition.
            SyncStatusContent(
                ui.online,
                ui.refreshing,
                if (ui.queued > 0) actions.onSyncNow else null,
                LocalView.current,
                rememberUpdatedState(status),
            )
        }
    }
}

/** "2 waiting to send · offline · from this phone's copy · updated 9:05 am"; empty when there is nothing to say. */
private fun syncStatus(ui: CalUi): String = listOfNotNull(
    if (ui.queued > 0) "${ui.queued} waiting to send" else null,
    if (!ui.online) "offline" else null,
    if (ui.fromCache) "from this phone's copy" else null,
    if (ui.fetchedAt > 0) "updated " + CalLogic.clock(ui.fetchedAt, ui.zone) else null,
).joinToString(" · ")

/** Wide layout, left: the month tile and the now/next tile. */
@Composable
private fun LeftPane(ui: CalUi, actions: CalActions) {
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(Spacing.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(Spacing.spacingMedium),
    ) {
        LeftPaneMonth(ui, ui.events, actions)
        LeftPaneNow(ui, ui.events, actions)
    }
}

/** Wide layout, right: the open event inline, over the page (the month page without its tiles). */
@Composable
private fun DayPane(ui: CalUi, actions: CalActions) {
    // Null when nothing is open, while events are still loading, or when no loaded event's evKey
    // matches openKey.
    val open = ui.openKey?.let { key -> ui.events?.firstOrNull { evKey(it) == key } }
    Column(Modifier.fillMaxSize()) {
        // The three callbacks finish the event, cancel its pending send, and close the detail by
        // opening null.
        if (open != null) {
            EventDetail(
                open, ui.zone,
                { actions.onFinish(open) }, { actions.onCancelSend(open) }, { actions.onOpen(null) },
                Modifier.padding(Spacing.spacingMedium),
            )
        }
        Box(Modifier.weight(1f)) {
            // On the month view the right pane drops the tiles because the left pane already shows
            // them. The other views go through CoverBody, so week and day keep their title row.
            if (ui.view == 0) MonthPage(ui, actions, tiles = false) else CoverBody(ui.view, ui, actions)
        }
    }
}

/** Month page: the month tile, the now/next tile, quick add, then the selected day's agenda. */
@Composable
private fun MonthPage(ui: CalUi, actions: CalActions, tiles: Boolean = true) {
    val events = ui.events
    // Null while loading, so the agenda shows placeholder rows.
    val dayEvents = remember(events, ui.selected, ui.zone) {
        // All-day events come before timed ones; a day with one all-day and two timed events lists
        // the all-day one first. The list is recomputed only when events, the selected day or the
        // zone changes.
        events?.let { CalLogic.allDayOn(it, ui.selected, ui.zone) + CalLogic.timedOn(it, ui.selected, ui.zone) }
    }
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(Spacing.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(Spacing.spacingMedium),
    ) {
        if (tiles) {
            MonthPageMonth(ui, events, actions)
            MonthPageNow(ui, events, actions)
        }
        MonthPageQuickAdd(actions)
        MonthPageDayHeading(ui, dayEvents)
        // MonthPageAgendaContent returns a function value, which is called at once inside the
        // item.
        item { MonthPageAgendaContent(dayEvents, ui, actions)() }
    }
}

/** The next two weeks from today, grouped by day, after what is still open from before. */
@Composable
private fun UpcomingList(ui: CalUi, actions: CalActions, modifier: Modifier) {
    val events = ui.events
    // Returning here also skips the remember below until events arrive.
    if (events == null) {
        LoadingSkeleton(Modifier.padding(Sizes.defaultSize), 6, false)
        return
    }
    // Keyed on today rather than the selection, so changing the selected day does not regroup the
    // list.
    val groups = remember(events, ui.today, ui.zone) { CalLogic.upcoming(events, ui.today, ui.zone) }
    // UpcomingListContent returns a function that takes the groups and is called here with them.
    Box(modifier) { UpcomingListContent(actions, Spacing.spacingMedium, ui)(groups) }
}

/** Each group as its heading and its rows. */
internal fun LazyListScope.upcomingItems(groups: List<CalLogic.Group>, ui: CalUi, actions: CalActions) {
    // LazyColumn needs distinct keys, so this relies on at most one group having a null day, which
    // is keyed as "undated".
    groups.forEach { group ->
        item(key = group.day?.toString() ?: "undated") {
            GroupHeading(group, ui.today)
            UpcomingItemsGroupContent(group, ui, actions)()
        }
    }
}

/** The day [by] weeks (page 1) or days (page 2) away from [from]. */
private fun step(page: Int, from: LocalDate, by: Int): LocalDate =
    if (page == 1) from.plusWeeks(by.toLong()) else from.plusDays(by.toLong())
