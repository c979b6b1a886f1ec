package `fun`.harshit.keelcalendar.ui

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import `fun`.harshit.keelcalendar.data.CalEvent
import `fun`.harshit.keelcalendar.data.Source
import java.time.LocalDate
import java.time.ZoneId
import theme.Borders
import theme.CellSize
import theme.Dims
import theme.Shapes
import theme.Spacing
import theme.TintedIcon
import theme.onAccent
import theme.pressable
import theme.tokens
import theme.typography

@Composable
private fun AllDayTile(event: CalEvent, zone: ZoneId, onClick: (CalEvent) -> Unit) {
    val sourceColor = sourceColor(event.source)
    val dark = tokens().dark
    // Surface tone for elevation level 0.
    val tileSurface = when (0.coerceIn(0, 2)) {
        0 -> tokens().surface
        1 -> if (dark) tokens().raised else tokens().surface
        else -> if (dark) lerp(tokens().raised, tokens().text, 0.065f) else tokens().sunken
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = Dims.rowMin)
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
                // Drawn after both backgrounds and before padding, so the stripe spans the full
                // tile height at 1.5× the thin border width.
                drawRect(sourceColor, size = Size(Borders.thin.toPx() * 1.5f, size.height))
            }
            .semantics(mergeDescendants = true) { contentDescription = spoken(event, zone) }
            .padding(start = Spacing.wide, end = Spacing.wide, top = Spacing.tight, bottom = Spacing.tight),
        horizontalArrangement = Arrangement.spacedBy(Spacing.gap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            event.title,
            Modifier.weight(1f),
            textDecoration = if (event.done) TextDecoration.LineThrough else null,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = typography().body.copy(fontWeight = FontWeight.Bold),
        )
        // No description, since the merged row description already covers the event.
        TintedIcon(sourceIcon(event.source), contentDescription = null, tint = sourceColor, size = Dims.icon)
    }
}

@Composable
fun Chip(text: String, color: Color, modifier: Modifier = Modifier) {
    val dark = tokens().dark
    // Surface tone for elevation level 1.
    val chipSurface = when (1.coerceIn(0, 2)) {
        0 -> tokens().surface
        1 -> if (dark) tokens().raised else tokens().surface
        else -> if (dark) lerp(tokens().raised, tokens().text, 0.065f) else tokens().sunken
    }
    Text(
        text,
        modifier
            .background(chipSurface, Shapes.chip)
            .padding(horizontal = Spacing.gap, vertical = Spacing.tiny),
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = typography().label,
    )
}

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
    val view = LocalView.current
    val sourceNames = sources.joinToString(", ") { it.name }
    Column(
        modifier = modifier
            .heightIn(min = Dims.rowMin)
            .pressable(
                onClick = {
                    view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                    onClick(date)
                },
                shape = Shapes.cell,
                role = Role.Button,
                label = longDay(date),
                pressedScale = 0.985f,
            )
            .semantics(mergeDescendants = false) {
                // Parts are joined with ", " and empty ones dropped, so a day with no sources and
                // not today reads as just the long date.
                contentDescription = listOfNotNull(
                    longDay(date),
                    if (today) "today" else null,
                    sourceNames.ifEmpty { null },
                ).joinToString(", ")
                // Exposes selection to accessibility separately from the description text.
                this.selected = selected
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (showWeekday) {
            Text(
                weekdayShort(date.dayOfWeek),
                color = if (today) tokens().accent else tokens().muted,
                maxLines = 1,
                style = typography().micro,
            )
        }
        // Selected today gets a solid accent disc; any other selected day gets a 20% accent wash.
        val numberBackground = when {
            today && selected -> tokens().accent
            selected -> tokens().accent.copy(alpha = 0.2f)
            else -> Color.Transparent
        }
        var numberModifier = Modifier.size(CellSize.number).background(numberBackground, Shapes.round)
        // Today gets a ring when it is not the selected day.
        if (today && !selected) {
            numberModifier = numberModifier.border(Borders.thin, tokens().accent, Shapes.round)
        }
        Box(numberModifier, contentAlignment = Alignment.Center) {
            Text(
                date.dayOfMonth.toString(),
                color = when {
                    // On the solid accent disc the number uses the on-accent colour to stay
                    // legible.
                    today && selected -> onAccent()
                    today -> tokens().accent
                    inMonth -> tokens().text
                    else -> tokens().faint
                },
                maxLines = 1,
                style = typography().body.merge(tokens().fonts.tabular).copy(
                    fontWeight = if (!today && !selected) FontWeight.SemiBold else FontWeight.ExtraBold,
                ),
            )
        }
        val dotColors = sources.map { sourceColor(it) }
        // One dot per event source, centred under the day number.
        Canvas(Modifier.height(Dims.dotRow).width(CellSize.number)) {
            val dot = size.height
            val gap = dot / 2f
            // Row width is n dots plus n−1 half-dot gaps; with no sources the gap count is held at
            // 0, so total is 0 and nothing is drawn. E.g. height 6px, 3 sources: 3·6 + 2·3 = 24.
            val total = dotColors.size * dot + (dotColors.size - 1).coerceAtLeast(0) * gap
            // x starts at the first dot's centre: with width 40px and total 24, x = (40 − 24) / 2
            // + 3 = 11, then steps 9px per dot.
            var x = (size.width - total) / 2f + dot / 2f
            dotColors.forEach { dotColor ->
                drawCircle(
                    dotColor.copy(alpha = if (inMonth) 1f else 0.4f),
                    radius = dot / 2f,
                    center = Offset(x, size.height / 2f),
                )
                x += dot + gap
            }
        }
    }
}
