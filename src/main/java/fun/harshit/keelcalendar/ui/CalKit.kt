package `fun`.harshit.keelcalendar.ui

import androidx.compose.ui.text.font.FontWeight
import android.view.HapticFeedbackConstants
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import `fun`.harshit.keelcalendar.data.Source
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.delay
import app.ui.pressable
import app.ui.AppIcon
import app.ui.AppIcons
import app.ui.AppTheme
import app.ui.Shapes
import app.ui.Sizes
import app.ui.Spacing
import app.ui.textStyles

/**
 * "Now" for the calendar surfaces. Left null, readers use the live clock;
 * providing a value pins it so time-dependent drawing renders deterministically.
 */
val LocalNowMs = compositionLocalOf<Long?> { null }

/**
 * The shared minute-granularity clock (the live "now-line" + countdowns).
 * Under a pinned [LocalNowMs] it returns that instant and never launches the loop.
 */
@Composable
fun rememberMinuteClock(): State<Long> {
    val pinned = LocalNowMs.current
    // Created once with the first value seen; later pinned values are copied in below rather than
    // re-remembered.
    val now = remember { mutableLongStateOf(pinned ?: System.currentTimeMillis()) }
    if (pinned != null) {
        // Written during composition so a changed pin shows at once. No loop runs, so a pinned
        // clock only moves when the pin does.
        now.longValue = pinned
    } else {
        // Keyed on Unit, so it starts once and runs until it leaves composition. If a pin appears
        // later, this branch drops out and the loop is cancelled.
        LaunchedEffect(Unit) {
            while (true) {
                // At 12,000 ms past the minute the wait is 60,050 − 12,000 = 48,050 ms, landing 50
                // ms after the boundary.
                now.longValue = System.currentTimeMillis()
                // Wake just past the next minute boundary.
                delay(60_050L - (now.longValue % 60_000L))
            }
        }
    }
    // Readers of the returned State recompose on each minute tick or pin change.
    return now
}

// ── Icon-centric tile primitives ──────────────────────────────────────────

private val LONG_DAY = DateTimeFormatter.ofPattern("EEEE d MMMM", Locale.ENGLISH)

/**
 * Locale.ENGLISH fixes day and month names regardless of device locale.
 */
private val SHORT_DAY = DateTimeFormatter.ofPattern("EEE d MMM", Locale.ENGLISH)

fun shortDay(date: LocalDate): String = date.format(SHORT_DAY)

fun longDay(date: LocalDate): String = date.format(LONG_DAY)

/** The mark behind each source. */
fun sourceIcon(source: Source): ImageVector =
    when (source) {
        // No else branch, so each new Source entry must be mapped here before this compiles.
        Source.Google -> AppIcons.google
        Source.Commitment -> AppIcons.commitment
        Source.Task -> AppIcons.task
        Source.Reminder -> AppIcons.reminder
    }

/** The accent each source paints in. */
fun sourceColor(source: Source): Color =
    when (source) {
        Source.Google -> AppTheme.colors.google
        Source.Commitment -> AppTheme.colors.commitment
        Source.Task -> AppTheme.colors.task
        // Reminders have no colour of their own and share the accent.
        Source.Reminder -> AppTheme.colors.accent
    }

/** Translucent wash of a colour, fainter once the item is done. */
fun tintOf(c: Color, done: Boolean): Color = c.copy(alpha = if (done) 0.1f else 0.18f)

/**
 * One square tile primitive showing an icon, or else a short text.
 * Selection recolours the content and the fill; [filled] decides whether an
 * unselected tile gets a surface behind it.
 */
@Composable
fun CalTile(
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    text: String? = null,
    tint: Color = AppTheme.colors.iconTint,
    selected: Boolean = false,
    filled: Boolean = true,
    enabled: Boolean = true,
    size: Dp = Sizes.tile,
) {
    val view = LocalView.current
    Box(
        modifier =
            modifier
                .size(size)
                .pressable(
                    onClick = {
                        // Haptics stay on when the setting can't be read.
                        if (runCatching { AppTheme.colors.settings.haptics }.getOrDefault(true)) {
                            // Fires before onClick, so the tick comes even if the action navigates
                            // away.
                            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                        }
                        onClick()
                    },
                    enabled = enabled,
                    shape = Shapes.tile,
                    role = Role.Button,
                    label = contentDescription,
                    pressedScale = 0.92f,
                ).background(
                    color =
                        when {
                            // Selection wins over filled. It uses the same 0.18 alpha as an undone
                            // tintOf wash.
                            selected -> AppTheme.colors.accent.copy(alpha = 0.18f)
                            filled -> if (AppTheme.colors.isDark) AppTheme.colors.raisedDark else AppTheme.colors.surface
                            else -> Color.Transparent
                        },
                    shape = Shapes.tile,
                ).semantics {
                    this.contentDescription = contentDescription
                    // Exposes selection to accessibility services, which the fill colour alone
                    // does not.
                    this.selected = selected
                },
        contentAlignment = Alignment.Center,
    ) {
        val fg = if (selected) AppTheme.colors.accent else tint

        // An icon takes precedence when both are given. With neither, the tile is an empty
        // pressable square.
        if (icon != null) {
            // The image gets no description of its own, since the tile already carries one.
            AppIcon(
                icon,
                null,
                tint = fg,
                size = Sizes.icon,
            )
        } else if (text != null) {
            Text(
                text = text,
                color = fg,
                maxLines = 1,
                style = textStyles.label.copy(fontWeight = FontWeight.SemiBold),
            )
        }
    }
}

/**
 * The labelled action pill: an icon with its text, either side by side or,
 * when [stacked], the icon above the text.
 */
@Composable
fun CalLabelTile(
    text: String,
    icon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    tint: Color = AppTheme.colors.accent,
    contentDescription: String = text,
    stacked: Boolean = false,
) {
    val view = LocalView.current
    // One chain serves both layouts. The minimum height is Sizes.tile, and only the stacked form
    // adds vertical padding.
    val tileModifier =
        modifier
            .heightIn(min = Sizes.tile)
            .pressable(
                onClick = {
                    // Haptics stay on when the setting can't be read.
                    if (runCatching { AppTheme.colors.settings.haptics }.getOrDefault(true)) {
                        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                    }
                    onClick()
                },
                shape = Shapes.tile,
                role = Role.Button,
                label = contentDescription,
                pressedScale = 0.97f,
            ).background(
                color = AppTheme.colors.surface,
                shape = Shapes.tile,
            ).padding(
                horizontal = Spacing.small,
                vertical = if (stacked) Spacing.small else 0.dp,
            ).semantics {
                this.contentDescription = contentDescription
            }
    // Stacked labels clip at the edge, while side-by-side labels end in an ellipsis.
    if (stacked) {
        Column(
            modifier = tileModifier,
            verticalArrangement = Arrangement.spacedBy(Spacing.tiny, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The description lives on the tile, so the icon stays silent to avoid being read
            // twice.
            AppIcon(
                icon,
                null,
                tint = tint,
                size = Sizes.icon,
            )
            Text(
                text = text,
                color = AppTheme.colors.ink,
                overflow = TextOverflow.Clip,
                maxLines = 1,
                style = textStyles.label,
            )
        }
    } else {
        Row(
            modifier = tileModifier,
            horizontalArrangement = Arrangement.spacedBy(Spacing.small, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppIcon(
                icon,
                null,
                tint = tint,
                size = Sizes.icon,
            )
            Text(
                text = text,
                color = AppTheme.colors.ink,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyles.label,
            )
        }
    }
}
