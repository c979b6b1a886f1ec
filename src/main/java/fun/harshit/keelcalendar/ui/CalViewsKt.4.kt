package `fun`.harshit.keelcalendar.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import `fun`.harshit.keelcalendar.data.CalDates
import `fun`.harshit.keelcalendar.data.CalEvent
import `fun`.harshit.keelcalendar.data.CalLogic
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import theme.KeelIcon
import theme.MinTapHeight
import theme.buttonShape
import theme.spacingSmall
import theme.tappable
import theme.themeColors
import theme.themeType
import theme.tileShape

@Composable
fun MonthGrid(
    month: YearMonth,
    selected: LocalDate?,
    today: LocalDate?,
    events: List<CalEvent>,
    zone: ZoneId,
    onPick: (LocalDate) -> Unit,
    modifier: Modifier = Modifier,
) {
    val weeks = remember(month) { CalDates.monthGrid(month) }
    // Month is a key because the weeks are derived from it. Changing events or zone recomputes the
    // dots without rebuilding the grid.
    val dotsByDay = remember(events, month, zone) {
        weeks.associateWith { CalLogic.dots(events, it, zone) }
    }
    Column(modifier = modifier.fillMaxWidth()) {
        // The flat date list is cut into rows of seven. If its length is not a multiple of seven,
        // the last row is shorter and its cells widen to fill it.
        for (row in weeks.chunked(7)) {
            Row(Modifier.fillMaxWidth()) {
                for (date in row) {
                    // Keying cells by epoch day ties each cell's state to its date rather than its
                    // position.
                    key(date.toEpochDay()) {
                        DayCell(
                            date = date,
                            inMonth = date.month == month.month,
                            selected = date == selected,
                            today = date == today,
                            dots = dotsByDay[date].orEmpty(),
                            onPick = onPick,
                            modifier = Modifier.weight(1f),
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun MonthTile(
    month: YearMonth,
    selected: LocalDate?,
    today: LocalDate?,
    events: List<CalEvent>,
    zone: ZoneId,
    onPick: (LocalDate) -> Unit,
    onNavigate: (Int) -> Unit,   // +1 / -1
    onToday: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Tone level clamped to 0..2 picks the tile background
    val tileColor = when (0.coerceIn(0, 2)) {
        0 -> themeColors().surface
        1 -> if (themeColors().dark) themeColors().surfaceDark else themeColors().surface
        else -> if (themeColors().dark) {
            // Mixes 6.5% of onSurface into surfaceDark so the tile sits slightly lighter than the
            // dark surface.
            lerp(themeColors().surfaceDark, themeColors().onSurface, 0.065f)
        } else {
            themeColors().surfaceRaised
        }
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(tileColor, tileShape())
            .clip(tileShape())
            .padding(horizontal = spacingSmall(), vertical = spacingSmall())
    ) {
        // ---- Header: < Month Year >
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            CalTile("Previous month", { onNavigate(-1) }, icon = KeelIcon.ChevronLeft.vector, highlighted = false)
            // Tappable month title -> jump to today
            Text(
                monthTitle(month),
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = MinTapHeight)
                    .tappable(onClick = onToday, shape = buttonShape(), contentDescription = "Go to today")
                    .wrapCenter(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = themeType().title
            )
            CalTile("Next month", { onNavigate(1) }, icon = KeelIcon.ChevronRight.vector, highlighted = false)
        }

        // ---- Weekday labels row
        Row(Modifier.fillMaxWidth()) {
            // Labels run Monday to Sunday, so they only line up if each seven-date row from the
            // grid also starts on a Monday.
            for (d in 1..7) {
                Text(
                    weekdayShort(DayOfWeek.of(d)),  // Mon..Sun
                    modifier = Modifier.weight(1f),
                    color = themeColors().textMuted,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = themeType().caption
                )
            }
        }

        // ---- The grid itself, swiped horizontally to change month
        AnimatedContent(
            targetState = month,
            modifier = Modifier.pointerInput(month) {
                // Keyed on month, so the gesture handler restarts after every month change. The
                // drag total is also reset at each drag start, so a swipe never carries distance
                // over from the previous one.
                var drag = 0f
                detectHorizontalDragGestures(
                    onDragStart = { drag = 0f },
                    onDragEnd = {
                        if (drag < -viewConfiguration.touchSlop) {
                            onNavigate(1)
                        } else if (drag > viewConfiguration.touchSlop) {
                            onNavigate(-1)
                        }
                    },
                ) { _, amount -> drag += amount }
            },
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "kc-month"
        ) { shown ->
            MonthGrid(shown, selected, today, events, zone, onPick)
        }
    }
}
