/*
 * Composable building blocks for the calendar pages: a swipeable month grid of day cells, a week
 * view and a day view, and smaller tiles for headings, navigation, the current or next event and
 * quick adding. Both the week and day views put a 24-hour Timeline under their headers; it asks
 * CalLogic for each day's placed events and turns start and end minutes into offsets at
 * Sizes.hourHeight per hour. The events list and zone are passed down unchanged, and each page
 * decides locally which day, week or month it shows. rememberMinuteClock supplies the current time
 * to the now line, the now/next tile and firstMinute, which rememberTimelineScroll uses to choose
 * where the timeline opens. evKey keys each event block and tile, so Compose keeps per-event state
 * with the right event.
 */
package `fun`.harshit.keelcalendar.ui

import `fun`.harshit.keelcalendar.data.CalDates
import `fun`.harshit.keelcalendar.data.CalEvent
import `fun`.harshit.keelcalendar.data.CalLogic
import `fun`.harshit.keelcalendar.data.NextUp
import `fun`.harshit.keelcalendar.data.NowNext
import `fun`.harshit.keelcalendar.data.Source
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale
import app.ui.FlipCard
import app.ui.InfoTile
import app.ui.Spacing
import app.ui.Strokes
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import app.ui.AppIcon
import app.ui.Shapes
import app.ui.Sizes
import app.ui.pressable
import app.ui.textStyles
import app.ui.vector
import app.ui.AppIcons
import app.ui.AppTheme
import app.ui.MotionSpecs
import app.ui.currentColors
import app.ui.onAccentColor

/**
 * A full-width tile for one all-day event. The base surface and the source tint are layered in the
 * same shape, a thin source-coloured stripe marks the leading edge, and tapping hands the event
 * back through onClick.
 */
@Composable
private fun AllDayTile(event: CalEvent, zone: ZoneId, onClick: (CalEvent) -> Unit) {
    val sourceColor = sourceColor(event.source)
    val dark = currentColors().dark
    // Surface tone for elevation level 0.
    val tileSurface = when (0.coerceIn(0, 2)) {
        // The clamped level is the constant 0, so this is the branch taken and the tile's base is
        // the plain surface in both themes.
        0 -> currentColors().surface
        1 -> if (dark) currentColors().raised else currentColors().surface
        else -> if (dark) lerp(currentColors().raised, currentColors().text, 0.065f) else currentColors().sunken
    }
    // Modifier order matters: the backgrounds and the stripe come before the padding, so they
    // cover the whole tile, padding included. The tint is drawn after the surface, so it shows
    // over it and never alone.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = Sizes.rowMin)
            .pressable(
                onClick = { onClick(event) },
                shape = Shapes.tile,
                label = event.title,
                pressedScale = 0.985f,
            )
            .background(tileSurface, Shapes.tile)
            .background(tintOf(sourceColor, event.done), Shapes.tile)
            // Source-coloured stripe along the leading edge.
            .drawBehind {
                // The stripe is one and a half thin strokes wide and as tall as the tile; a 2 px
                // stroke gives a 3 px stripe.
                drawRect(sourceColor, size = Size(Strokes.thin.toPx() * 1.5f, size.height))
            }
            .semantics(mergeDescendants = true) { contentDescription = spoken(event, zone) }
            .padding(start = Spacing.wide, end = Spacing.wide, top = Spacing.tight, bottom = Spacing.tight),
        horizontalArrangement = Arrangement.spacedBy(Spacing.gap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width the icon does not need, so a long title is
        // ellipsized on one line and the icon stays at the end.
        Text(
            event.title,
            Modifier.weight(1f),
            textDecoration = if (event.done) TextDecoration.LineThrough else null,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyles().body.copy(fontWeight = FontWeight.Bold),
        )
        // The icon has no description of its own; the merged semantics above already speak the
        // whole event.
        AppIcon(sourceIcon(event.source), contentDescription = null, tint = sourceColor, size = Sizes.icon)
    }
}

/**
 * A one-line label drawn on the level-1 surface in the given text colour. The padding sits inside
 * the background, so the chip shape frames the text with a small inset.
 */
@Composable
fun Chip(text: String, color: Color, modifier: Modifier = Modifier) {
    val dark = currentColors().dark
    // Surface tone for elevation level 1.
    val chipSurface = when (1.coerceIn(0, 2)) {
        0 -> currentColors().surface
        // The level is the constant 1: in dark theme this gives the raised tone, in light theme
        // the plain surface.
        1 -> if (dark) currentColors().raised else currentColors().surface
        else -> if (dark) lerp(currentColors().raised, currentColors().text, 0.065f) else currentColors().sunken
    }
    // The caller's modifier is extended, not replaced, so any size or weight the caller sets
    // applies before the chip's background and padding.
    Text(
        text,
        modifier
            .background(chipSurface, Shapes.chip)
            .padding(horizontal = Spacing.gap, vertical = Spacing.tiny),
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = textStyles().label,
    )
}

/**
 * One tappable day in the month or week grid. It shows an optional weekday label, the day number
 * in a disc whose fill and ring depend on today and selection, and a row of dots, one per event
 * source. Tapping gives haptic feedback and then reports the date.
 */
@Composable
fun DayCell(
    date: LocalDate,
    inMonth: Boolean,
    selected: Boolean,
    today: Boolean,
    sources: List<Source>,
    onClick: (LocalDate) -> Unit,
    modifier: Modifier = Modifier,
    showWeekday: Boolean = false,
) {
    // The hosting View is read during composition so that the tap handler, which runs outside
    // composition, can ask it for haptic feedback.
    val view = LocalView.current
    // An empty source list joins to an empty string, which ifEmpty below turns into null so no
    // trailing comma is spoken.
    val sourceNames = sources.joinToString(", ") { it.name }
    Column(
        modifier = modifier
            .heightIn(min = Sizes.rowMin)
            .pressable(
                onClick = { onDayCellTap(view, onClick, date) },
                shape = Shapes.cell,
                role = Role.Button,
                label = longDay(date),
                pressedScale = 0.985f,
            )
            .semantics(mergeDescendants = false) {
                // listOfNotNull removes the missing parts before joining. A selected-or-not today
                // cell with sources A and B reads as the long day, then ", today, A, B"; a plain
                // day without sources reads as the long day alone.
                contentDescription = listOfNotNull(
                    longDay(date),
                    if (today) "today" else null,
                    sourceNames.ifEmpty { null },
                ).joinToString(", ")
                // The explicit this is needed because the selected parameter shadows the semantics
                // property of the same name.
                this.selected = selected
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the week view asks for the weekday label; the month grid has its own weekday header
        // row.
        if (showWeekday) {
            Text(
                weekdayShort(date.dayOfWeek),
                color = if (today) currentColors().accent else currentColors().muted,
                maxLines = 1,
                style = textStyles().micro,
            )
        }
        // The selected today gets a solid accent disc, any other selected day a 20 % accent disc,
        // and unselected days no fill.
        val numberBackground = when {
            today && selected -> currentColors().accent
            selected -> currentColors().accent.copy(alpha = 0.2f)
            else -> Color.Transparent
        }
        // A var is used so the ring below can be added conditionally without duplicating the size
        // and background.
        var numberModifier = Modifier.size(Sizes.number).background(numberBackground, Shapes.round)
        // Today gets a ring when it is not the selected day.
        if (today && !selected) {
            // A selected today already has a solid disc, so the ring appears only while today is
            // not selected.
            numberModifier = numberModifier.border(Strokes.thin, currentColors().accent, Shapes.round)
        }
        Box(numberModifier, contentAlignment = Alignment.Center) {
            // The order of the cases matters: today is tested before inMonth, so today keeps its
            // accent colour even when it falls in a neighbouring month. Only days outside the
            // shown month that are not today get the faint colour.
            Text(
                date.dayOfMonth.toString(),
                color = when {
                    today && selected -> onAccentColor()
                    today -> currentColors().accent
                    inMonth -> currentColors().text
                    else -> currentColors().faint
                },
                maxLines = 1,
                style = textStyles().body.merge(currentColors().fonts.tabular).copy(
                    fontWeight = if (!today && !selected) FontWeight.SemiBold else FontWeight.ExtraBold,
                ),
            )
        }
        // One colour per source, in the order the sources were given, so the dots follow the order
        // CalLogic.dots returns.
        val dotColors = sources.map { sourceColor(it) }
        // One dot per event source, centred under the day number.
        Canvas(Modifier.height(Sizes.dotRow).width(Sizes.number)) {
            // Each dot is as wide as the canvas is tall, with half a dot between dots. With a 6 px
            // row, 3 dots and a 40 px canvas: total = 18 + 6 = 24, the first centre is (40 − 24) /
            // 2 + 3 = 11, then 20 and 29, which centres the group at 20.
            val dot = size.height
            val gap = dot / 2f
            // With no sources, coerceAtLeast(0) keeps the gap count at zero instead of −1, so
            // total is 0 and nothing is drawn.
            val total = dotColors.size * dot + (dotColors.size - 1).coerceAtLeast(0) * gap
            // x is the centre of the current dot, which is why half a dot is added to the left
            // margin.
            var x = (size.width - total) / 2f + dot / 2f
            dotColors.forEach { dotColor ->
                drawCircle(
                    dotColor.copy(alpha = if (inMonth) 1f else 0.4f),
                    radius = dot / 2f,
                    center = Offset(x, size.height / 2f),
                )
                // Moves to the next centre: one dot width plus one gap.
                x += dot + gap
            }
        }
    }
}

/** Label a source contributes to a day cell's spoken summary. */
private fun sourceLabel(source: Source): CharSequence = source.label

/** Day cell tap: a light haptic tick when the setting allows it (on if it can't be read), then select the day. */
private fun onDayCellTap(view: View, onClick: (LocalDate) -> Unit, date: LocalDate) {
    // If reading the haptics setting throws, getOrDefault(true) keeps the feedback on.
    val haptics = runCatching { currentColors().settings.haptics }.getOrDefault(true)
    if (haptics) {
        // CLOCK_TICK is a light tick, so repeated taps across the grid stay subtle.
        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
    }
    // The date is always reported, whether or not haptics ran.
    onClick(date)
}

/** Spoken description of a day cell: the long date, whether it is today, and the sources it has. */
private fun SemanticsPropertyReceiver.dayCellSemantics(
    date: LocalDate,
    isToday: Boolean,
    labels: String,
    isSelected: Boolean,
) {
    // For instance, a selected today with labels "A, B" reads as the long day followed by ",
    // today, has A, B". An empty labels string adds nothing.
    contentDescription = longDay(date) + (if (isToday) ", today" else "") +
        (if (labels.isNotEmpty()) ", has $labels" else "")
    // The state description is only set for the selected day; other days leave it unset.
    if (isSelected) {
        stateDescription = "Selected"
    }
}

/** A centred row of source-colored dots; days outside the shown month get half-faded dots. */
private fun DrawScope.drawSourceDots(colors: List<Color>, inMonth: Boolean) {
    // The radius is 55 % of half the row height, and centres are 3.4 radii apart. With a 10 px
    // height the radius is 2.75 and the step 9.35; three dots in a 40 px width are centred at
    // 10.65, 20 and 29.35.
    val radius = size.height / 2f * 0.55f
    val step = 3.4f * radius
    // startX is the first centre, chosen so that the group is symmetric around the middle. One dot
    // sits exactly at width / 2, and an empty list draws nothing.
    val startX = size.width / 2f - (colors.size - 1) * step / 2f
    colors.forEachIndexed { index, color ->
        drawCircle(
            color.copy(alpha = if (inMonth) 1f else 0.5f),
            radius,
            Offset(index * step + startX, size.height / 2f),
        )
    }
}

/**
 * The heading over one day: the short date, in accent when it is today, and under it a count line.
 * Accessibility reads only the long date from the merged node.
 */
@Composable
fun DayHeading(day: LocalDate, today: LocalDate, eventCount: Int, modifier: Modifier = Modifier) {
    Column(modifier.semantics(mergeDescendants = true) { contentDescription = longDay(day) }) {
        Text(
            shortDay(day),
            color = if (day == today) currentColors().accent else currentColors().text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyles().heading,
        )
        // The count line is prefixed with "Today, " on today. Zero events gives "nothing planned",
        // one gives "1 thing", and five on today gives "Today, 5 things".
        Text(
            (if (day == today) "Today, " else "") +
                when (eventCount) {
                    0 -> "nothing planned"
                    1 -> "1 thing"
                    else -> "$eventCount things"
                },
            color = currentColors().textMuted,
            maxLines = 1,
            style = textStyles().caption,
        )
    }
}

/**
 * A single day: an optional band of all-day tiles above a full-width, non-compact Timeline. The
 * column scrolls as a whole and opens at the minute firstMinute picks for the day.
 */
@Composable
fun DayView(
    date: LocalDate,
    events: List<CalEvent>,
    today: LocalDate,
    zone: ZoneId,
    onOpen: (CalEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The all-day list is recomputed only when the events, the date or the zone change, not on
    // every minute tick.
    val allDay = remember(events, date, zone) { CalLogic.allDayOn(events, date, zone) }
    // The minute clock feeds firstMinute, so the scroll target follows the time.
    // rememberTimelineScroll only animates to it when its key changes.
    val nowMs by rememberMinuteClock()
    // Keyed on the day and on whether it has events, so the scroll resets when either changes.
    val scroll = rememberTimelineScroll(
        date to events.isNotEmpty(),
        firstMinute(listOf(date), events, today, nowMs, zone),
    )
    // The all-day band is inside the scrolled column, so it scrolls away together with the
    // timeline.
    Column(
        modifier.fillMaxSize().verticalScroll(scroll),
        verticalArrangement = Arrangement.spacedBy(Spacing.medium),
    ) {
        // All-day events sit in their own band above the timeline.
        if (allDay.isNotEmpty()) {
            Column(
                Modifier.padding(horizontal = Spacing.edge()),
                verticalArrangement = Arrangement.spacedBy(Spacing.small),
            ) {
                for (event in allDay) {
                    // Keying by evKey keeps each tile's press state tied to its event when the
                    // list is reordered or shortened.
                    key(evKey(event)) {
                        AllDayTile(event, zone, onOpen)
                    }
                }
            }
        }
        // The day is passed as a one-element list, so Timeline draws a single column with no
        // separators or today highlight, only the now line when the date is today.
        Timeline(
            listOf(date),
            events,
            today,
            zone,
            false,
            onOpen,
            Modifier.padding(horizontal = Spacing.medium),
        )
        // Extra space at the end so the last hours are not flush with the bottom edge when
        // scrolled fully down.
        Spacer(Modifier.height(Spacing.xLarge))
    }
}

/**
 * One placed timed event inside a Timeline column: a tinted, pressable block with a
 * source-coloured bar on the left, an outline while pending, and the title and time as far as the
 * height allows. hideText drops all text for blocks too narrow to hold it.
 */
@Composable
private fun EventBlock(
    placed: CalLogic.Placed,
    compact: Boolean,
    zone: ZoneId,
    height: Dp,
    onClick: (CalEvent) -> Unit,
    modifier: Modifier,
    hideText: Boolean = false,
) {
    val event = placed.event
    val color = sourceColor(event.source)
    // Number of title lines that fit into the block's height
    val lines = if (height < Sizes.rowHeight - Spacing.tight) 1 else if (height < Sizes.rowHeight * 1.8f) 2 else 3

    // The hairline padding leaves a small gap between blocks that share a column or touch in time.
    Box(modifier.padding(Strokes.hairline)) {
        val dark = currentColors().dark
        val level = 1.coerceIn(0, 2)
        // The level is the constant 1, so dark theme uses surfaceHigh and light theme the plain
        // surface as the base under the source tint.
        val fill = when (level) {
            0 -> currentColors().surface
            1 -> if (dark) currentColors().surfaceHigh else currentColors().surface
            else -> if (dark) lerp(currentColors().surfaceHigh, currentColors().text, 0.065f) else currentColors().surfaceLow
        }

        // pressable comes before the backgrounds, so the press feedback shrinks the block's
        // painted shape and not only its content.
        var blockModifier = Modifier
            .fillMaxSize()
            .pressable(
                onClick = { onClick(event) },
                shape = Shapes.block,
                role = Role.Button,
                label = event.title,
                pressedScale = 0.985f,
            )
            .background(fill, Shapes.block)
            .background(tintOf(color, event.done), Shapes.block)
        // Pending events get a hairline outline in the source colour on top of the normal fill.
        if (event.pending) {
            blockModifier = blockModifier.border(Strokes.hairline, color, Shapes.block)
        }

        Column(
            modifier = blockModifier
                // Source-colored bar along the left edge
                .drawBehind {
                    // The bar is drawn behind the text but after the backgrounds, so it stays
                    // visible over the tint.
                    drawRect(color, size = Size(Strokes.accentBar.toPx() * 1.5f, size.height))
                }
                .semantics(mergeDescendants = true) {
                    contentDescription = spoken(event, zone)
                }
                .padding(start = Spacing.gap, top = Strokes.hairline, end = Spacing.tight)
        ) {
            // The compact week timeline uses the smaller caption style; the day view uses
            // medium-weight body text.
            val style = if (compact) {
                textStyles.caption
            } else {
                textStyles.body.copy(fontWeight = FontWeight.Medium)
            }

            if (!hideText) {
                Text(
                    text = event.title,
                    color = if (event.done) currentColors().textMuted else currentColors().text,
                    textDecoration = if (event.done) TextDecoration.LineThrough else null,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (compact) lines else 1,
                    style = style,
                )
            }

            // The time line appears only in non-compact blocks that are tall enough for at least
            // two lines.
            if (!hideText && !compact && lines >= 2) {
                Text(
                    text = CalLogic.whenText(event, zone),
                    color = currentColors().textMuted,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyles.caption,
                )
            }
        }
    }
}

/**
 * A section heading for a group of events: its label and, beside it, how many events it holds.
 */
@Composable
fun GroupHeading(
    group: CalLogic.Group,
    today: LocalDate,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = Spacing.inset, top = Spacing.section, bottom = Spacing.tight),
        horizontalArrangement = Arrangement.spacedBy(Spacing.gap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A group without a day is shown faint, today's group in accent, and any other day in the
        // normal text colour.
        Text(
            text = group.label,
            color = if (group.day == null) {
                currentColors().textFaint
            } else if (group.day == today) {
                currentColors().accent
            } else {
                currentColors().text
            },
            maxLines = 1,
            style = textStyles.heading.copy(fontWeight = FontWeight.SemiBold),
        )
        // The count is the raw size of the group's events, so it shows "0" for an empty group.
        Text(
            text = group.events.size.toString(),
            color = currentColors().textMuted,
            maxLines = 1,
            style = textStyles.caption,
        )
    }
}

/**
 * A fixed-size rounded square with a light, not-done tint of the colour and the icon centred in
 * full colour.
 */
@Composable
internal fun IconBox(icon: ImageVector, color: Color) {
    Box(
        modifier = Modifier
            .size(Sizes.iconBox)
            .background(tintOf(color, false), Shapes.icon),
        contentAlignment = Alignment.Center,
    ) {
        AppIcon(icon, null, tint = color, size = Sizes.icon)
    }
}

/**
 * A month of day cells in rows of seven. Each cell shows the sources that have events on that day,
 * and a tap reports the date through onPick.
 */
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
    // The flat list of dates is remembered per month. The rows below take it seven at a time, so a
    // list whose length is not a multiple of 7 leaves a shorter last row.
    val weeks = remember(month) { CalDates.monthGrid(month) }
    // Each grid date maps to its sources. This is recomputed only when the events, the month or
    // the zone change.
    val dotsByDay = remember(events, month, zone) {
        weeks.associateWith { CalLogic.dots(events, it, zone) }
    }
    Column(modifier = modifier.fillMaxWidth()) {
        // Each chunk of seven dates becomes one row, with every cell taking an equal weight of the
        // width.
        for (row in weeks.chunked(7)) {
            Row(Modifier.fillMaxWidth()) {
                for (date in row) {
                    // The epoch day is unique per date, so cells keep their identity while the
                    // month is recomposed.
                    key(date.toEpochDay()) {
                        DayCell(
                            date = date,
                            inMonth = date.month == month.month,
                            selected = date == selected,
                            today = date == today,
                            sources = dotsByDay[date].orEmpty(),
                            onClick = onPick,
                            modifier = Modifier.weight(1f),
                        )
                    }
                }
            }
        }
    }
}

/**
 * The month card: a header with previous and next buttons around a month title that jumps to
 * today, a weekday row, and the grid. A horizontal swipe on the grid also changes the month, and a
 * changed month fades in over the old one.
 */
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
        // The clamped level is the constant 0, so the card uses the plain surface in both themes.
        0 -> currentColors().surface
        1 -> if (currentColors().dark) currentColors().surfaceDark else currentColors().surface
        else -> if (currentColors().dark) {
            lerp(currentColors().surfaceDark, currentColors().onSurface, 0.065f)
        } else {
            currentColors().surfaceRaised
        }
    }
    // The background is drawn before the clip and the padding, so it fills the whole tile shape
    // and the content is clipped to the same shape.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(tileColor, Shapes.tile())
            .clip(Shapes.tile())
            .padding(horizontal = Spacing.small(), vertical = Spacing.small())
    ) {
        // ---- Header: < Month Year >
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // onNavigate gets a month delta: −1 here and +1 for the next button.
            CalTile("Previous month", { onNavigate(-1) }, icon = AppIcons.ChevronLeft.vector, selected = false)
            // Tappable month title -> jump to today
            Text(
                monthTitle(month),
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = Sizes.touch)
                    .pressable(onClick = onToday, shape = Shapes.rounded(), label = "Go to today")
                    .capContentWidth(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyles().title
            )
            CalTile("Next month", { onNavigate(1) }, icon = AppIcons.ChevronRight.vector, selected = false)
        }

        // ---- Weekday labels row
        Row(Modifier.fillMaxWidth()) {
            // DayOfWeek.of(1..7) runs Monday to Sunday, so the labels line up only with grid rows
            // that start on Monday.
            for (d in 1..7) {
                Text(
                    weekdayShort(DayOfWeek.of(d)),  // Mon..Sun
                    modifier = Modifier.weight(1f),
                    color = currentColors().textMuted,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = textStyles().caption
                )
            }
        }

        // ---- The grid itself, swiped horizontally to change month
        AnimatedContent(
            targetState = month,
            modifier = Modifier.pointerInput(month) {
                // The pointerInput key is the month, so the detector restarts and drag starts at 0
                // after each month change. onDragStart also resets it for every new gesture.
                var drag = 0f
                // Horizontal drag amounts are summed, and on release the total is compared with
                // the touch slop. With an 8 px slop, a total of −30 goes to the next month, +30 to
                // the previous month, and 5 does nothing, so a small wobble does not change the
                // month.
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

/** The slide and fade to use when switching month. */
private fun AnimatedContentTransitionScope<YearMonth>.monthTileTransition(): ContentTransform {
  // s is +1 when moving to a later month and −1 for an earlier one, so the slide direction follows
  // the time direction.
  val s = if (targetState.isAfter(initialState)) 1 else -1
  // The new month enters from a quarter of its width on the side it moves from; with a 400 px
  // width moving forward it starts at +100.
  val enter = slideInHorizontally(MotionSpecs.monthSlide()) { monthOffsetIn(s, it) }
  val exit = slideOutHorizontally(MotionSpecs.monthSlide()) { monthOffsetOut(s, it) }
  // Slide and fade run together for both the entering and the leaving grid; the fade-in lasts 200
  // ms.
  return (enter + fadeIn(MotionSpecs.fadeSpec(200))) togetherWith (exit + fadeOut(MotionSpecs.fadeOutSpec()))
}

/**
 * Integer division happens before the sign is applied, so a 402 px width gives 100, not 100.5.
 */
private fun monthOffsetIn(sign: Int, slide: Int): Int = slide / 4 * sign
/**
 * The leaving grid moves a quarter width the opposite way: −100 for a forward move across 400 px.
 */
private fun monthOffsetOut(sign: Int, slide: Int): Int = -slide / 4 * sign

/**
 * A bar with previous and next buttons around an animated title. order decides which way the title
 * slides when label changes.
 */
@Composable
fun NavRow(label: String, order: Long, onPrev: () -> Unit, onNext: () -> Unit, modifier: Modifier = Modifier) {
  Row(
      modifier = modifier.fillMaxWidth().padding(horizontal = Spacing.edge() - Spacing.tiny, vertical = Spacing.tiny),
      verticalAlignment = Alignment.CenterVertically,
  ) {
    // The buttons only call back; the caller changes label and order, which drives the animation.
    CalTile("Previous", onPrev, icon = AppIcons.Previous.vector())
    // The state is the label and order pair, so a change in either one animates, even when the
    // label stays the same.
    AnimatedContent(
        targetState = Pair(label, order),
        modifier = Modifier.weight(1f),
        transitionSpec = {
          // Titles move forward when the order grows and backward otherwise.
          val s = if (targetState.second >= initialState.second) 1 else -1
          (slideInVertically(MotionSpecs.titleSlide()) { it / 2 * s } + fadeIn(MotionSpecs.fadeSpec(200))) togetherWith
              (slideOutVertically(MotionSpecs.titleSlide()) { -it / 2 * s } + fadeOut(MotionSpecs.fadeOutSpec()))
        },
        label = "kc-nav-title",
    ) { target ->
      Text(text = target.first, maxLines = 1)
    }
    // The next button mirrors the previous one on the trailing side.
    CalTile("Next", onNext, icon = AppIcons.Next.vector())
  }
}

/** Draws the current-time line across a lane, with a dot at its start. */
@Composable
private fun NowLine(
    zone: ZoneId,
    padding: Dp,
    laneWidth: Dp,
    laneIndex: Int,
    laneCount: Int,
    hourHeight: Dp,
    availWidth: Dp,
) {
  // The clock ticks by the minute, so the line moves at most once a minute.
  val now by rememberMinuteClock()
  // Minutes are turned into hours times the hour height; at minute 630 the line sits 10.5 hour
  // heights from the top.
  val top = CalDates.minuteOfDay(now, zone) / 60f * hourHeight
  // With several day columns the line starts at its column's left edge after the label gutter;
  // with one column it starts right after the gutter.
  val laneStart = if (laneCount > 1) laneIndex * laneWidth + padding else padding
  // One lane when split, otherwise the full width less the leading padding.
  val lineWidth = if (laneCount > 1) laneWidth else availWidth - padding
  // The line has the NowLine stroke height and is drawn at (laneStart, top), across one column or
  // the rest of the width.
  Box(
      Modifier.offset(laneStart, top).width(lineWidth).height(Strokes.NowLine)
          .background(AppTheme.colors.accent, RectangleShape)
  )
  // The dot sits centred on the start of the line.
  Box(
      Modifier.offset(laneStart - Spacing.tiny, top - Spacing.tiny + Strokes.NowLineHalf).size(Sizes.NowDotSize)
          .background(AppTheme.colors.accent, Shapes.Dot)
  )
}

/**
 * A tile for the event running now or, if none, the next one, with a countdown header. Tapping
 * flips it to show times and, while something is running, the next title; tapping the back opens
 * the event.
 */
@Composable
fun NowNextTile(
    events: List<CalEvent>,
    zone: ZoneId,
    onOpen: (CalEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
  val now by rememberMinuteClock()
  // Dividing the time by 60 000 gives a minute number, so the remember below reruns NextUp.find at
  // most once per minute or when the events change.
  val minute = now / 60000L
  val state: NowNext = remember(events, minute) { NextUp.find(events, now) }
  // rememberSaveable keeps the flipped side across configuration changes.
  var flipped by rememberSaveable { mutableStateOf(false) }
  // A running event takes precedence over the next one.
  val subject = state.now ?: state.next
  // Without any subject, a fixed message is shown and the function returns before any flip state
  // is used.
  if (subject == null) {
    InfoTile(
        null,
        "Nothing coming up in the next two weeks",
        modifier.fillMaxWidth().heightIn(min = Sizes.TileMinHeight),
    ) {
      Text(text = "Nothing coming up in the next two weeks")
    }
    return
  }
  val color = sourceColor(subject.source)
  // isNow decides the header wording, the bold weight and whether the back shows the following
  // event.
  val isNow = state.now != null
  // A running event counts down to its end; an upcoming one counts down to its start. Both are
  // given in milliseconds from now.
  val header = if (isNow) "Now, ${NextUp.endsIn(subject.endMs - now)}" else "Next up, ${NextUp.countdown(subject.startMs - now)}"
  // The spoken label names the action a double tap performs, so it switches between "see details"
  // and "go back" with the flip state.
  InfoTile(
      { flipped = !flipped },
      "$header: ${subject.title}. Double tap to ${if (flipped) "go back" else "see details"}",
      modifier.fillMaxWidth().heightIn(min = Sizes.TileMinHeight),
  ) {
    FlipCard(flipped = flipped, front = {
      Column {
        Text(text = header, color = color, fontWeight = if (isNow) FontWeight.Bold else FontWeight.Normal)
        Text(text = subject.title, maxLines = 2)
      }
    }, back = {
      Column(modifier = Modifier.clickable { onOpen(subject) }) {
        // Start and end are converted to local times in the given zone; LocalTime.toString prints
        // values like 09:30.
        val start = Instant.ofEpochMilli(subject.startMs).atZone(zone).toLocalTime()
        val end = Instant.ofEpochMilli(subject.endMs).atZone(zone).toLocalTime()
        Text(text = "$start – $end")
        Text(text = subject.title, maxLines = 2)
        // While an event is running, the back also gives the title of the event after it, if there
        // is one.
        if (isNow) {
          state.next?.let { Text(text = it.title, maxLines = 1) }
        }
      }
    })
  }
}

/** Three equal tiles that start a new event, reminder or task through [onAdd]. */
@Composable
fun QuickAddRow(onAdd: (String) -> Unit, modifier: Modifier = Modifier) {
    // Tiles switch to their large layout once the system font scale is noticeably raised.
    val large = LocalDensity.current.fontScale > 1.15f
    // With a font scale of 1.3 the tiles use their large layout; at 1.15 or less they stay normal.
    Row(
        modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Spacing.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each tile passes a fixed kind string to onAdd: "event", "reminder" or "task".
        CalLabelTile(
            "Event", AppIcons.EVENT.vector, { onAdd("event") }, Modifier.weight(1f),
            AppTheme.colors.event, "Add an event", large
        )
        CalLabelTile(
            "Reminder", AppIcons.REMINDER.vector, { onAdd("reminder") }, Modifier.weight(1f),
            AppTheme.colors.accent, "Add a reminder", large
        )
        CalLabelTile(
            "Task", AppIcons.TASK.vector, { onAdd("task") }, Modifier.weight(1f),
            AppTheme.colors.task, "Add a task", large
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
    // All vertical positions are minutes times the hour height, so one hour is always hourH tall.
    val hourH = Sizes.hourHeight
    // The non-compact label gutter is one hour height wide; the compact week view uses a narrower
    // fixed width.
    val labelW = if (compact) Sizes.compactLabelWidth else hourH
    val lineColor = AppTheme.colors.line.copy(alpha = 0.55f)
    // Layout for every shown day is remembered and recomputed only when events, days or zone
    // change. Its order follows days, which the index lookup below depends on.
    val placed = remember(events, days, zone) {
        days.map { day -> CalLogic.layoutDay(CalLogic.timedOn(events, day, zone), day, zone) }
    }
    // The box is exactly 24 hours tall, and the scroll in the calling view moves through it.
    BoxWithConstraints(modifier.fillMaxWidth().height(24 * hourH)) {
        // The width left after the label gutter is shared equally. With a 360 dp width, a 48 dp
        // gutter and 7 days, each column is 312 / 7 ≈ 44.6 dp.
        val colW = (maxWidth - labelW) / days.size

        // Highlight today's column when more than one day is shown.
        days.forEachIndexed { i, day ->
            if (day == today && days.size > 1) {
                // The tint sits under the lines and blocks because it is composed first.
                Box(
                    Modifier
                        .offset(x = colW * i + labelW, y = 0.dp)
                        .width(colW)
                        .height(24 * hourH)
                        .background(AppTheme.colors.accent.copy(alpha = 0.06f))
                )
            }
        }

        // Hour lines and the separators between day columns.
        Canvas(Modifier.matchParentSize()) {
            val hourPx = hourH.toPx()
            val labelPx = labelW.toPx()
            val stroke = Strokes.hairline.toPx()
            // 25 lines cover hours 0 to 24, so the bottom edge also gets a line. Each line starts
            // four strokes left of the gutter edge, so it slightly overlaps the label area.
            for (h in 0 until 25) {
                val y = h * hourPx
                drawLine(lineColor, Offset(labelPx - 4f * stroke, y), Offset(size.width, y), stroke)
            }
            if (days.size > 1) {
                // 0..days.size gives one more line than there are days, drawing both outer edges.
                // With 7 days that is 8 lines, the first at the gutter edge and the last at the
                // right edge.
                for (i in 0..days.size) {
                    val x = (size.width - labelPx) * i / days.size + labelPx
                    drawLine(lineColor, Offset(x, 0f), Offset(x, size.height), stroke)
                }
            }
        }

        // Only hours 1 to 23 are labelled. Each label is lifted by Spacing.small so it sits near
        // its hour line.
        for (h in 1 until 24) {
            // Labels are offset by Spacing.medium from the left and placed at h hour heights,
            // lifted by Spacing.small.
            Text(
                hourLabel(h),
                Modifier.offset(Spacing.medium, hourH * h - Spacing.small),
                color = AppTheme.colors.subtle,
                maxLines = 1,
                style = textStyles.caption
            )
        }

        // placed[di] holds the blocks for days[di], in the same order.
        days.forEachIndexed { di, _ ->
            for (p in placed[di]) {
                // The day index is part of the key, so an event spanning several shown days gets a
                // distinct block in each column.
                key("$di:${evKey(p.event)}") {
                    // Overlapping events share the column: with colW 100 and cols 2, each block is
                    // 50 wide, and col 1 is moved right by 50 inside its day's column.
                    val w = colW / p.cols
                    // An event from minute 540 to 630 is 1.5 hour heights tall.
                    val h = hourH * ((p.endMin - p.startMin) / 60f)
                    val blockModifier = Modifier
                        .offset(x = colW * di + labelW + w * p.col, y = hourH * (p.startMin / 60f))
                        .width(w)
                        .height(h)
                    // In compact mode a column too thin for the full block gets the narrow variant.
                    val narrow = if (compact) w < Spacing.small + Sizes.hourHeight else false
                    // narrow is passed as hideText, so thin compact blocks show only their colour
                    // and bar.
                    EventBlock(p, compact, zone, h, onEvent, blockModifier, narrow)
                }
            }
        }

        // The now line is drawn only when today is one of the shown days, in today's column.
        val todayIndex = days.indexOf(today)
        if (todayIndex >= 0) {
            NowLine(zone, labelW, colW, todayIndex, days.size, hourH, maxWidth)
        }
    }
}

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
    // The week is rebuilt only when the selected date changes, so selecting another day in the
    // same week yields the same days.
    val week = remember(selected) { CalDates.weekDays(selected) }
    // Dot sources and all-day lists are indexed by the week's days and recomputed when events,
    // week or zone change.
    val dotsByDay = remember(events, week, zone) { week.associateWith { CalLogic.dots(events, it, zone) } }
    val allDayByDay = remember(events, week, zone) { week.map { CalLogic.allDayOn(events, it, zone) } }
    val nowMs by rememberMinuteClock()
    // The scroll position is reset when the week or the presence of events changes.
    val scroll = rememberTimelineScroll(week.first() to events.isNotEmpty(), firstMinute(week, events, today, nowMs, zone))
    Column(modifier.fillMaxSize()) {
        // The day cells are indented by the gutter so their columns sit over the timeline's day
        // columns.
        Row(Modifier.fillMaxWidth().padding(start = Sizes.gutter)) {
            week.forEach { d ->
                key(d.toEpochDay()) {
                    // In the week view every day counts as in-month, so nothing is dimmed, and the
                    // weekday label is shown.
                    DayCell(d, true, d == selected, d == today, dotsByDay[d] ?: emptyList(), onSelect, Modifier.weight(1f), true)
                }
            }
        }
        // The all-day band appears only if at least one day of the week has an all-day event.
        if (allDayByDay.any { it.isNotEmpty() }) {
            Row(Modifier.fillMaxWidth().padding(start = Sizes.gutter, bottom = Spacing.small)) {
                allDayByDay.forEachIndexed { index, day ->
                    Column(
                        Modifier.weight(1f).padding(horizontal = Spacing.tiny),
                        verticalArrangement = Arrangement.spacedBy(Spacing.tiny),
                    ) {
                        // Each day shows at most its first all-day event as a chip; the rest are
                        // summarised below.
                        day.take(1).forEach { event ->
                            val palette = currentColors()
                            // The level is the constant 1, so the chip uses the raised tone in
                            // dark theme and the plain surface in light theme.
                            val fill = when (1.coerceIn(0, 2)) {
                                0 -> palette.surface
                                1 -> if (palette.dark) palette.raised else palette.surface
                                else -> if (palette.dark) lerp(palette.raised, palette.ink, 0.065f) else palette.sunken
                            }
                            // The source tint is drawn over the base fill, so both layers share
                            // Shapes.chip and the tint never shows bare.
                            Text(
                                event.title,
                                Modifier.fillMaxWidth()
                                    .pressable(onClick = { onEventClick(event) }, shape = Shapes.chip, label = event.title)
                                    .background(fill, Shapes.chip)
                                    .background(tintOf(sourceColor(event.source), event.done), Shapes.chip)
                                    .padding(horizontal = Spacing.small, vertical = Spacing.tiny),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = textStyles().small,
                            )
                        }
                        // With three all-day events a day shows one chip and "+2"; tapping the
                        // count selects that day instead of opening an event.
                        if (day.size > 1) {
                            Text(
                                "+${day.size - 1}",
                                Modifier.fillMaxWidth()
                                    .pressable(onClick = { onSelect(week[index]) }, shape = Shapes.chip, label = "More on " + longDay(week[index])),
                                color = currentColors().muted,
                                textAlign = TextAlign.Center,
                                style = textStyles().small,
                            )
                        }
                    }
                }
            }
        }
        // Only the timeline scrolls; the day row and the all-day band stay fixed above it, with
        // weight(1f) giving the timeline the remaining height.
        Column(Modifier.weight(1f).verticalScroll(scroll)) {
            // Compact mode lets EventBlock wrap titles and hide text in thin columns.
            Timeline(week, events, today, zone, true, onEventClick)
            Spacer(Modifier.height(Spacing.xLarge))
        }
    }
}

// Key that stays unique across sources.
fun evKey(event: CalEvent): String = "${event.source.ordinal}:${event.id}"


    /**
     * The pattern gives the full standalone month name and the four-digit year, using the default
     * locale.
     */
    fun monthTitle(month: YearMonth): String = month.format(MONTH_FMT)

    /**
     * Titles the Monday-based week containing the date as a start and end seven days apart.
     */
    fun weekTitle(weekOf: LocalDate): String {
        val start = CalDates.weekStart(weekOf)
        val end = start.plusDays(6)
        // When both ends are in one month the start shows only its day number, so a week from day
        // 3 to day 9 reads "3 – " followed by the end in "MMM d" form.
        return if (start.month == end.month) {
            "${start.dayOfMonth} – ${end.format(SHORT_FMT)}"
        } else {
            "${start.format(SHORT_FMT)} – ${end.format(SHORT_FMT)}"
        }
    }

    /** Minute the timeline opens at: now if today is shown, else the earliest event start, or 8am when there is none. */
    private fun firstMinute(days: List<LocalDate>, events: List<CalEvent>, today: LocalDate, nowMs: Long, zone: ZoneId): Int {
        // When today is shown, the timeline opens at the current minute, whatever events exist.
        if (today in days) return CalDates.minuteOfDay(nowMs, zone)
        // The days are laid out again only to find the earliest start minute among their timed
        // events.
        val placed = days.flatMap { CalLogic.layoutDay(CalLogic.timedOn(events, it, zone), it, zone) }
        // With no timed events on the shown days the timeline opens at 8 am, minute 480.
        return placed.minOfOrNull { it.startMin } ?: 8 * 60
    }

    /**
     * Converts a 0–23 hour to a 12-hour label: 0 → "12 am", 9 → "9 am", 12 → "12 pm", 13 → "1 pm".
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
        // The hour height is converted to pixels because scroll positions are in pixels.
        val hourPx = with(LocalDensity.current) { Sizes.hourHeight.toPx() }
        // Open one hour above the first minute so it isn't flush with the top edge.
        val target = ((firstMinute / 60 - 1).coerceAtLeast(0) * hourPx).toInt()
        // rememberScrollState uses target only when the state is first created; later changes
        // reach it through the effect below.
        val state = rememberScrollState(target)
        // The flag separates the effect's first run, which happens with the initial key, from runs
        // caused by later key changes.
        var first by remember { mutableStateOf(true) }
        LaunchedEffect(key) {
            // The initial position already comes from rememberScrollState; only later key changes animate.
            if (first) {
                first = false
                return@LaunchedEffect
            }
            // Right after a key change the new content may not be measured yet and maxValue is 0,
            // so this waits up to 600 ms for a scrollable range. On timeout it scrolls anyway.
            withTimeoutOrNull(600L) { snapshotFlow { state.maxValue }.first { it > 0 } }
            // The target used here is the value captured when the key changed, not later minute
            // updates.
            state.animateScrollTo(target)
        }
        return state
    }

    /** Text read out by accessibility services for an event. */
    internal fun spoken(event: CalEvent, zone: ZoneId): String {
        // Parts are joined with commas: title, time text and source label, then the optional
        // parts. A done event at a place reads like "Title, <time>, <source>, at Room 2, done".
        val builder = StringBuilder()
        builder.append(event.title)
        builder.append(", ")
        builder.append(CalLogic.whenText(event, zone))
        builder.append(", ")
        builder.append(event.source.label)
        // Blank locations are skipped, so no empty ", at " is spoken.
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

    /**
     * Weekday names are always English short forms such as "Mon", whatever the device locale.
     */
    private fun weekdayShort(day: DayOfWeek): String = day.getDisplayName(TextStyle.SHORT, Locale.ENGLISH)

    /**
     * Caps the width at the content maximum; on narrow screens the given width still applies.
     */
    private fun Modifier.capContentWidth(): Modifier = this.then(Modifier.widthIn(max = Sizes.contentMaxWidth))

    private val MONTH_FMT = DateTimeFormatter.ofPattern("LLLL yyyy")
    /**
     * Short month name and day of month without padding, used for both ends of the week title.
     */
    private val SHORT_FMT = DateTimeFormatter.ofPattern("MMM d")
