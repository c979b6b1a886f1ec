/*
 * Renders a day's agenda as Compose UI. AgendaGroup draws a single "Nothing planned" placeholder
 * when the list is empty; otherwise it stacks one AgendaRow per event inside a Container. Each
 * AgendaRow lays out a time column, a vertical accent bar colored by the event's source, a column
 * with the title and chips, and a trailing status icon. Data flows one way: the caller passes in
 * the events, the zone and the open key, and taps come back through onEventClick with the tapped
 * event. Each event's done and pending flags change its colors, its text decoration and which icon
 * is shown.
 */
package `fun`.harshit.keelcalendar.ui

import `fun`.harshit.keelcalendar.data.CalDates
import `fun`.harshit.keelcalendar.data.CalEvent
import `fun`.harshit.keelcalendar.data.CalLogic
import app.ui.AppTheme
import app.ui.Strokes
import app.ui.RowElement
import app.ui.pressable
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import app.ui.vector
import app.ui.AppIcon
import app.ui.AppIcons
import app.ui.Container
import app.ui.Shapes
import app.ui.Sizes
import app.ui.Spacing
import app.ui.textStyles

/**
 * Locale.ENGLISH keeps month names from following the device locale. The pattern gives the full
 * month name followed by a four-digit year.
 */
private val MONTH_FMT: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH)
/**
 * The pattern gives the day of the month without padding, then the abbreviated English month name,
 * as in "5 Mar".
 */
private val SHORT_FMT: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMM", Locale.ENGLISH)

@Composable
fun AgendaGroup(
    events: List<CalEvent>,
    zone: ZoneId,
    onEventClick: (CalEvent) -> Unit,
    modifier: Modifier = Modifier,
    openKey: String? = null,
    showDateLabels: Boolean = false,
) {
    // An empty list returns early after drawing the placeholder, so the Container and its rows are
    // only built when there is at least one event.
    if (events.isEmpty()) {
        // Surface tone level 0; higher levels lift the surface in dark mode.
        val background = when (0.coerceIn(0, 2)) {
            0 -> AppTheme.colors.surface
            1 -> if (AppTheme.colors.isDark) AppTheme.colors.surfaceBright else AppTheme.colors.surface
            else -> if (AppTheme.colors.isDark) {
                lerp(AppTheme.colors.surfaceBright, AppTheme.colors.text, 0.065f)
            } else {
                AppTheme.colors.surfaceDim
            }
        }
        // The Sizes.empty minimum height keeps the placeholder from shrinking to the height of its
        // single line of text.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(background, Shapes.surface())
                .heightIn(min = Sizes.empty)
                .padding(horizontal = Spacing.spacingLarge(), vertical = Spacing.spacingMedium()),
            horizontalArrangement = Arrangement.spacedBy(Spacing.spacingMedium()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppIcon(
                icon = AppIcons.EmptyDay.vector,
                contentDescription = null,
                tint = AppTheme.colors.faint,
                size = Sizes.icon,
            )
            Text(
                text = "Nothing planned",
                color = AppTheme.colors.muted,
                maxLines = 1,
                style = textStyles.body,
            )
        }
        return
    }
    // With zero padding here, each row's own horizontal padding sets the inset.
    Container(
        modifier = modifier,
        padding = Spacing.none,
    ) {
        // Highlighting is matched by the open key, so at most the open event's rows are tinted.
        events.forEach { e ->
            AgendaRow(
                event = e,
                zone = zone,
                onClick = { onEventClick(e) },
                showDateChip = showDateLabels,
                highlighted = evKey(e) == openKey,
            )
        }
    }
}

/**
 * Draws one event as a tappable row. The row's height comes from its tallest child, so the accent
 * bar can stretch the full height, and the whole row is merged into one accessibility node.
 */
@Composable
fun AgendaRow(
    event: CalEvent,
    zone: ZoneId,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showDateChip: Boolean = false,
    highlighted: Boolean = false,
) {
    val base = sourceColor(event.source)
    // All-day events show "All day" in place of a start time formatted in the given zone.
    val timeStr = if (event.allDay) "All day" else CalLogic.clock(event.startMs, zone)
    // The end label is null for all-day and instant events. That null leaves the slot under the
    // start time free for the optional date chip.
    val endStr = if (event.allDay || event.isInstant) null else CalLogic.clock(event.endMs, zone)
    // Done events fall back to the muted color for both the time and the title, which matches the
    // faded accent bar and the strike-through.
    val primary = if (event.done) AppTheme.colors.muted else AppTheme.colors.text
    // The highlight background comes before pressable, so the tint sits under the press feedback.
    // The padding comes last, so the tappable area includes it. mergeDescendants makes screen
    // readers announce the spoken summary instead of each Text on its own.
    Row(
        modifier = modifier
            .then(RowElement(null, true))
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(
                if (highlighted) AppTheme.colors.highlight.copy(alpha = 0.1f) else Color.Transparent,
                RectangleShape,
            )
            .pressable(
                onClick = onClick,
                shape = Shapes.row(),
                role = Role.Button,
                label = event.title,
                pressedScale = 1.0f,
            )
            .semantics(mergeDescendants = true) { contentDescription = spoken(event, zone) }
            .heightIn(min = Sizes.row - Spacing.spacingMedium())
            .padding(horizontal = Spacing.spacingSmall(), vertical = Spacing.spacingMedium()),
        horizontalArrangement = Arrangement.spacedBy(Spacing.spacingMedium()),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Every row gets the same minimum width here, which reserves room for the time label plus
        // a gap, so titles line up across stacked rows.
        Column(modifier = Modifier.widthIn(min = Spacing.spacingMedium() + Sizes.timeLabel)) {
            Text(
                text = timeStr,
                color = primary,
                maxLines = 1,
                style = textStyles.label.merge(AppTheme.colors.fonts.tabular).copy(fontWeight = FontWeight.SemiBold),
            )
            // At most one second line is shown. The end time takes priority, and the date chip
            // appears only for all-day or instant events when showDateChip is set.
            if (endStr != null) {
                Text(
                    text = endStr,
                    color = AppTheme.colors.muted,
                    maxLines = 1,
                    style = textStyles.caption.merge(AppTheme.colors.fonts.tabular),
                )
            } else if (showDateChip) {
                Text(
                    text = shortDay(CalDates.dateOf(event.startMs, zone)),
                    color = AppTheme.colors.onSurface,
                    maxLines = 1,
                    style = textStyles.caption,
                )
            }
        }
        // The bar is 1.5 times the accent stroke wide. It fills the row's height because of the
        // IntrinsicSize.Min height set on the row, and done events fade it to 0.4 alpha.
        Spacer(
            modifier = Modifier
                .width(Strokes.accentBar * 1.5f)
                .fillMaxHeight()
                .background(base.copy(alpha = if (event.done) 0.4f else 1.0f), Shapes.pill()),
        )
        // weight(1f) gives this column all the width left after the time column, the bar and the
        // icon, so a long title ellipsizes instead of pushing the icon off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(Spacing.spacingTight),
        ) {
            Text(
                text = event.title,
                color = primary,
                textDecoration = if (event.done) TextDecoration.LineThrough else null,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyles.title,
            )
            // The chip row is built only when there is something to show. A location that is empty
            // or only whitespace counts as none.
            if (!event.location.isBlank() || event.pending) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(Spacing.spacingChip()),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (event.pending) Chip("Queued", AppTheme.colors.accent)
                    if (!event.location.isBlank()) {
                        // fill = false lets a long location shrink to fit the remaining space
                        // without stretching a short one, and the Queued chip keeps its place
                        // before it.
                        Chip(event.location, AppTheme.colors.muted, Modifier.weight(1f, fill = false))
                    }
                }
            }
        }
        // Done takes priority over pending: a done event shows the labeled Done icon even if it is
        // also pending. Otherwise the pending or source icon is decorative, since the row's merged
        // description already covers it.
        if (event.done) {
            AppIcon(
                icon = AppIcons.Done.vector,
                contentDescription = "Done",
                tint = AppTheme.colors.success,
                size = Sizes.icon,
            )
        } else {
            AppIcon(
                icon = if (event.pending) AppIcons.Pending.vector else sourceIcon(event.source),
                contentDescription = null,
                tint = base,
                size = Sizes.icon,
            )
        }
    }
}
