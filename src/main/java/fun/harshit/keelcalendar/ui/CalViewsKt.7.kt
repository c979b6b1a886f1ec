package `fun`.harshit.keelcalendar.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import `fun`.harshit.keelcalendar.data.CalDates
import `fun`.harshit.keelcalendar.data.CalEvent
import `fun`.harshit.keelcalendar.data.CalLogic
import java.time.LocalDate
import java.time.ZoneId
import theme.TimeGutter
import theme.chipShape
import theme.endGap
import theme.keelPalette
import theme.keelType
import theme.smallGap
import theme.tappable
import theme.tinyGap

// Week view: a row of day cells, an optional row of all-day chips and the scrolling timeline.
@Composable
fun WeekView(
    selected: LocalDate,
    events: List<CalEvent>,
    today: LocalDate,
    zone: ZoneId,
    onSelect: (LocalDate) -> Unit,
    onEventClick: (CalEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val week = remember(selected) { CalDates.weekDays(selected) }
    val dotsByDay = remember(events, week, zone) { week.associateWith { CalLogic.dots(events, it, zone) } }
    // Holds one list per day, in the same order as week, so index in the all-day row maps back to
    // week[index].
    val allDayByDay = remember(events, week, zone) { week.map { CalLogic.allDayOn(events, it, zone) } }
    val nowMs by rememberMinuteClock()
    // The scroll position is reset when the week or the presence of events changes.
    val scroll = rememberTimelineScroll(week.first() to events.isNotEmpty(), firstMinute(week, events, today, nowMs, zone))
    Column(modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(start = TimeGutter)) {
            // Cells are keyed by epoch day so each cell's state follows its date when the week
            // changes.
            week.forEach { d ->
                key(d.toEpochDay()) {
                    DayCell(d, true, d == selected, d == today, dotsByDay[d] ?: emptyList(), onSelect, Modifier.weight(1f), true)
                }
            }
        }
        // The all-day row is left out entirely when no day in the week has an all-day event.
        if (allDayByDay.any { it.isNotEmpty() }) {
            Row(Modifier.fillMaxWidth().padding(start = TimeGutter, bottom = smallGap)) {
                allDayByDay.forEachIndexed { index, day ->
                    Column(
                        Modifier.weight(1f).padding(horizontal = tinyGap),
                        verticalArrangement = Arrangement.spacedBy(tinyGap),
                    ) {
                        // Only the first all-day event of a day gets a chip; the rest are folded
                        // into the count below.
                        day.take(1).forEach { event ->
                            val palette = keelPalette()
                            val fill = when (1.coerceIn(0, 2)) {
                                0 -> palette.surface
                                1 -> if (palette.dark) palette.raised else palette.surface
                                else -> if (palette.dark) lerp(palette.raised, palette.ink, 0.065f) else palette.card
                            }
                            // The source tint is drawn over the base fill, so both layers share
                            // chipShape and the tint never shows bare.
                            Text(
                                event.title,
                                Modifier.fillMaxWidth()
                                    .tappable(onClick = { onEventClick(event) }, shape = chipShape, label = event.title)
                                    .background(fill, chipShape)
                                    .background(tintOf(sourceColor(event.source), event.done), chipShape)
                                    .padding(horizontal = smallGap, vertical = tinyGap),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = keelType().small,
                            )
                        }
                        // With three all-day events the day shows one chip and "+2"; tapping the
                        // count selects that day instead of opening an event.
                        if (day.size > 1) {
                            Text(
                                "+${day.size - 1}",
                                Modifier.fillMaxWidth()
                                    .tappable(onClick = { onSelect(week[index]) }, shape = chipShape, label = "More on " + longDay(week[index])),
                                color = keelPalette().muted,
                                textAlign = TextAlign.Center,
                                style = keelType().small,
                            )
                        }
                    }
                }
            }
        }
        // The timeline takes all remaining height and scrolls on its own; the spacer keeps the
        // last hour clear of the bottom edge.
        Column(Modifier.weight(1f).verticalScroll(scroll)) {
            Timeline(week, events, today, zone, true, onEventClick)
            Spacer(Modifier.height(endGap))
        }
    }
}

// Key that stays unique across sources.
fun evKey(event: CalEvent): String = "${event.source.ordinal}:${event.id}"
