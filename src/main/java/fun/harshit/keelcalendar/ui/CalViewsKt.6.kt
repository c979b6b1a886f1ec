package `fun`.harshit.keelcalendar.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import `fun`.harshit.keelcalendar.data.CalEvent
import `fun`.harshit.keelcalendar.data.CalLogic
import java.time.LocalDate
import java.time.ZoneId
import theme.CalDims
import theme.CalGlyph
import theme.CalStroke
import theme.calColors
import theme.calType
import theme.spacingMedium
import theme.spacingSmall

/** Three equal tiles that start a new event, reminder or task through [onAdd]. */
@Composable
fun QuickAddRow(onAdd: (String) -> Unit, modifier: Modifier = Modifier) {
    // Tiles switch to their large layout once the system font scale is noticeably raised.
    val large = LocalDensity.current.fontScale > 1.15f
    Row(
        modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(spacingSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CalLabelTile(
            "Event", CalGlyph.EVENT.vector, { onAdd("event") }, Modifier.weight(1f),
            calColors.event, "Add an event", large
        )
        CalLabelTile(
            "Reminder", CalGlyph.REMINDER.vector, { onAdd("reminder") }, Modifier.weight(1f),
            calColors.accent, "Add a reminder", large
        )
        CalLabelTile(
            "Task", CalGlyph.TASK.vector, { onAdd("task") }, Modifier.weight(1f),
            calColors.task, "Add a task", large
        )
    }
}

/** A 24-hour grid with one column per day in [days] and the timed events laid out inside it. */
@Composable
fun Timeline(
    days: List<LocalDate>,
    events: List<CalEvent>,
    today: LocalDate,
    zone: ZoneId,
    compact: Boolean,
    onEvent: (CalEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    val hourH = CalDims.hourHeight
    val labelW = if (compact) CalDims.compactLabelWidth else hourH
    val lineColor = calColors.line.copy(alpha = 0.55f)
    // Layout is redone only when events, days or zone change. Neither today nor compact is used in
    // it.
    val placed = remember(events, days, zone) {
        days.map { day -> CalLogic.layoutDay(CalLogic.timedOn(events, day, zone), day, zone) }
    }
    BoxWithConstraints(modifier.fillMaxWidth().height(24 * hourH)) {
        val colW = (maxWidth - labelW) / days.size

        // Highlight today's column when more than one day is shown.
        days.forEachIndexed { i, day ->
            if (day == today && days.size > 1) {
                Box(
                    Modifier
                        .offset(x = colW * i + labelW, y = 0.dp)
                        .width(colW)
                        .height(24 * hourH)
                        .background(calColors.accent.copy(alpha = 0.06f))
                )
            }
        }

        // Hour lines and the separators between day columns.
        Canvas(Modifier.matchParentSize()) {
            val hourPx = hourH.toPx()
            val labelPx = labelW.toPx()
            val stroke = CalStroke.hairline.toPx()
            // Runs to 24 inclusive so the last line marks the bottom edge of the grid. Each line
            // starts four strokes left of the gutter edge and reaches into the label area.
            for (h in 0 until 25) {
                val y = h * hourPx
                drawLine(lineColor, Offset(labelPx - 4f * stroke, y), Offset(size.width, y), stroke)
            }
            if (days.size > 1) {
                // Draws days.size + 1 lines, which includes both outer edges. For example, with 3
                // days, a 300px width and a 60px gutter, lines fall at x = 60, 140, 220 and 300.
                for (i in 0..days.size) {
                    val x = (size.width - labelPx) * i / days.size + labelPx
                    drawLine(lineColor, Offset(x, 0f), Offset(x, size.height), stroke)
                }
            }
        }

        // Only hours 1 to 23 are labelled. Each label is lifted by spacingSmall so it sits near
        // its hour line.
        for (h in 1 until 24) {
            Text(
                hourLabel(h),
                Modifier.offset(spacingMedium, hourH * h - spacingSmall),
                color = calColors.subtle,
                maxLines = 1,
                style = calType.caption
            )
        }

        days.forEachIndexed { di, _ ->
            for (p in placed[di]) {
                // The day index is part of the key, so an event placed on several days gets a
                // distinct key in each column.
                key("$di:${evKey(p.event)}") {
                    // Overlapping events split the column evenly. For example, a 104dp column with
                    // cols = 2 gives 52dp blocks, and col 1 sits 52dp in.
                    val w = colW / p.cols
                    // Minutes map to height at hourH per 60. For example, a 90-minute event is 1.5
                    // × hourH tall.
                    val h = hourH * ((p.endMin - p.startMin) / 60f)
                    val blockModifier = Modifier
                        .offset(x = colW * di + labelW + w * p.col, y = hourH * (p.startMin / 60f))
                        .width(w)
                        .height(hourH * ((p.endMin - p.startMin) / 60f))
                    // In compact mode a column too thin for the full block gets the narrow variant.
                    val narrow = if (compact) w < spacingSmall + CalDims.hourHeight else false
                    EventBlock(p, compact, zone, h, onEvent, blockModifier, narrow)
                }
            }
        }

        // indexOf gives -1 when today is not among the shown days, and then no now line is drawn.
        val todayIndex = days.indexOf(today)
        if (todayIndex >= 0) {
            NowLine(zone, labelW, colW, todayIndex, days.size, hourH, maxWidth)
        }
    }
}
