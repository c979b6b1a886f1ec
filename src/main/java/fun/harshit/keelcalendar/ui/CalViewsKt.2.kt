package `fun`.harshit.keelcalendar.ui

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import `fun`.harshit.keelcalendar.data.CalEvent
import `fun`.harshit.keelcalendar.data.CalLogic
import `fun`.harshit.keelcalendar.data.Source
import java.time.LocalDate
import java.time.ZoneId
import kit.BottomInset
import kit.GapMedium
import kit.GapSmall
import kit.edgePadding
import kit.keelColors
import kit.keelType

/** Label a source contributes to a day cell's spoken summary. */
private fun sourceLabel(source: Source): CharSequence = source.label

/** Day cell tap: a light haptic tick when the setting allows it (on if it can't be read), then select the day. */
private fun onDayCellTap(view: View, onClick: (LocalDate) -> Unit, date: LocalDate) {
    val haptics = runCatching { keelColors().settings.haptics }.getOrDefault(true)
    if (haptics) {
        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
    }
    onClick(date)
}

/** Spoken description of a day cell: the long date, whether it is today, and the sources it has. */
private fun SemanticsPropertyReceiver.dayCellSemantics(
    date: LocalDate,
    isToday: Boolean,
    labels: String,
    isSelected: Boolean,
) {
    // Each clause is added only when it applies, for example "<long date>, today, has <labels>".
    // Empty labels leave off the "has" clause.
    contentDescription = longDay(date) + (if (isToday) ", today" else "") +
        (if (labels.isNotEmpty()) ", has $labels" else "")
    if (isSelected) {
        stateDescription = "Selected"
    }
}

/** A centred row of source-colored dots; days outside the shown month get half-faded dots. */
private fun DrawScope.drawSourceDots(colors: List<Color>, inMonth: Boolean) {
    // Dot radius is 55% of half the cell height, and centres are 3.4 radii apart, leaving a gap of
    // 1.4 radii between dots. With a height of 20 and a width of 100, the radius is 5.5 and the
    // step is 18.7.
    val radius = size.height / 2f * 0.55f
    val step = 3.4f * radius
    // This centres the row. With three dots in a width of 100, startX is 31.3 and the dots fall at
    // 31.3, 50 and 68.7. An empty list draws nothing.
    val startX = size.width / 2f - (colors.size - 1) * step / 2f
    colors.forEachIndexed { index, color ->
        drawCircle(
            color.copy(alpha = if (inMonth) 1f else 0.5f),
            radius,
            Offset(index * step + startX, size.height / 2f),
        )
    }
}

@Composable
fun DayHeading(day: LocalDate, today: LocalDate, eventCount: Int, modifier: Modifier = Modifier) {
    // Merged as one node, the heading is announced with the long form of the date.
    Column(modifier.semantics(mergeDescendants = true) { contentDescription = longDay(day) }) {
        Text(
            shortDay(day),
            color = if (day == today) keelColors().accent else keelColors().text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = keelType().heading,
        )
        Text(
            (if (day == today) "Today, " else "") +
                when (eventCount) {
                    // Zero gets wording of its own, 1 is singular, and every other count uses the
                    // plural.
                    0 -> "nothing planned"
                    1 -> "1 thing"
                    else -> "$eventCount things"
                },
            color = keelColors().textMuted,
            maxLines = 1,
            style = keelType().caption,
        )
    }
}

@Composable
fun DayView(
    date: LocalDate,
    events: List<CalEvent>,
    today: LocalDate,
    zone: ZoneId,
    onOpen: (CalEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // This is recomputed only when the events, the date or the zone change, not on every
    // recomposition.
    val allDay = remember(events, date, zone) { CalLogic.allDayOn(events, date, zone) }
    val nowMs by rememberMinuteClock()
    // Keyed on the day and on whether it has events, so the scroll resets when either changes.
    val scroll = rememberTimelineScroll(
        date to events.isNotEmpty(),
        firstMinute(listOf(date), events, today, nowMs, zone),
    )
    Column(
        modifier.fillMaxSize().verticalScroll(scroll),
        verticalArrangement = Arrangement.spacedBy(GapMedium),
    ) {
        // All-day events sit in their own band above the timeline.
        if (allDay.isNotEmpty()) {
            Column(
                Modifier.padding(horizontal = edgePadding()),
                verticalArrangement = Arrangement.spacedBy(GapSmall),
            ) {
                for (event in allDay) {
                    // Keying by event ties each tile's composition state to its event when the
                    // all-day list reorders or shrinks.
                    key(evKey(event)) {
                        AllDayTile(event, zone, onOpen)
                    }
                }
            }
        }
        Timeline(
            listOf(date),
            events,
            today,
            zone,
            false,
            onOpen,
            Modifier.padding(horizontal = GapMedium),
        )
        Spacer(Modifier.height(BottomInset))
    }
}
