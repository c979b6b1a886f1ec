package `fun`.harshit.keelcalendar.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity

import dims.ContentMaxWidth
import dims.HourHeight

import `fun`.harshit.keelcalendar.data.CalDates
import `fun`.harshit.keelcalendar.data.CalEvent
import `fun`.harshit.keelcalendar.data.CalLogic

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

object CalViewsKt {

    @JvmStatic
    fun monthTitle(month: YearMonth): String = month.format(MONTH_FMT)

    @JvmStatic
    fun weekTitle(weekOf: LocalDate): String {
        val start = CalDates.weekStart(weekOf)
        val end = start.plusDays(6)
        // A week within one month reads "3 – Mar 9"; one that crosses months reads "Mar 30 – Apr
        // 5". No year is shown.
        return if (start.month == end.month) {
            "${start.dayOfMonth} – ${end.format(SHORT_FMT)}"
        } else {
            "${start.format(SHORT_FMT)} – ${end.format(SHORT_FMT)}"
        }
    }

    /** Minute the timeline opens at: now if today is shown, else the earliest event start, or 8am when there is none. */
    private fun firstMinute(days: List<LocalDate>, events: List<CalEvent>, today: LocalDate, nowMs: Long, zone: ZoneId): Int {
        // Today wins over events even when some start earlier.
        if (today in days) return CalDates.minuteOfDay(nowMs, zone)
        val placed = days.flatMap { CalLogic.layoutDay(CalLogic.timedOn(events, it, zone), it, zone) }
        return placed.minOfOrNull { it.startMin } ?: 8 * 60
    }

    /**
     * Expects 0..23: 0 gives "12 am", 12 gives "12 pm" and 13 gives "1 pm".
     */
    private fun hourLabel(hour: Int): String =
        if (hour == 0) {
            "12 am"
        } else if (hour < 12) {
            "$hour am"
        } else if (hour == 12) {
            "12 pm"
        } else {
            "${hour - 12} pm"
        }

    @Composable
    private fun rememberTimelineScroll(key: Any?, firstMinute: Int): ScrollState {
        val hourPx = with(LocalDensity.current) { HourHeight.toPx() }
        // Open one hour above the first minute so it isn't flush with the top edge.
        val target = ((firstMinute / 60 - 1).coerceAtLeast(0) * hourPx).toInt()
        // For example, a firstMinute of 570 (9:30) gives 8 * hourPx, and any time before 1 am
        // gives 0.
        val state = rememberScrollState(target)
        // Held across recompositions and not keyed on key, so only the first effect run is
        // skipped.
        var first by remember { mutableStateOf(true) }
        LaunchedEffect(key) {
            // The initial position already comes from rememberScrollState; only later key changes animate.
            if (first) {
                first = false
                return@LaunchedEffect
            }
            // animateScrollTo clamps to maxValue, which stays 0 until the content is measured, so
            // this waits for a real range first. The 600 ms timeout stops it waiting forever when
            // the content never outgrows the viewport.
            withTimeoutOrNull(600L) { snapshotFlow { state.maxValue }.first { it > 0 } }
            state.animateScrollTo(target)
        }
        return state
    }

    /** Text read out by accessibility services for an event. */
    private fun spoken(event: CalEvent, zone: ZoneId): String {
        val builder = StringBuilder()
        builder.append(event.title)
        builder.append(", ")
        builder.append(CalLogic.whenText(event, zone))
        builder.append(", ")
        builder.append(event.source.label)
        if (!event.location.isBlank()) {
            builder.append(", at ")
            builder.append(event.location)
        }
        if (event.done) {
            builder.append(", done")
        }
        if (event.pending) {
            builder.append(", waiting to be sent")
        }
        return builder.toString()
    }

    private fun weekdayShort(day: DayOfWeek): String = day.getDisplayName(TextStyle.SHORT, Locale.ENGLISH)

    private fun Modifier.wrapCenter(): Modifier = this.then(Modifier.widthIn(max = ContentMaxWidth))

    /**
     * These use the default locale, while weekdayShort is always English.
     */
    private val MONTH_FMT = DateTimeFormatter.ofPattern("LLLL yyyy")
    private val SHORT_FMT = DateTimeFormatter.ofPattern("MMM d")
}
