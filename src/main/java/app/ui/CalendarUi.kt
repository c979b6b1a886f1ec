/*
 * Provides the shared Compose building blocks for this UI: a text-only tap target, a styled action
 * button, a selectable chip, a time-picker dialog shell, a modal bottom sheet with its handle, a
 * hairline divider and a snackbar body. All colors come from currentColors() at composition time,
 * so a theme change recomposes them with new values. LabelText is the common button piece: the
 * dialog uses it for its OK and dismiss buttons, and the snackbar uses it for its action. The
 * button, the chip and the dialog check the font scale, and above 1.3 they let labels wrap to two
 * lines or stack the dialog buttons. IndicatorLine is passed in as the bottom sheet's drag handle.
 */
package app.ui

import android.view.HapticFeedbackConstants
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import app.ui.MotionSpecs.chipColorSpec

/**
 * HorizontalDivider uses this as its thickness; at a density of 2 it draws exactly one physical
 * pixel.
 */
val HairlineHeight: Dp = 0.5.dp

/**
 * Text-only tap target with no ripple (indication is null), so the only press feedback is the
 * alpha change. The same clickSource feeds both clickable and the composed block, so the pressed
 * state comes from touches on this element alone.
 */
@Composable
fun LabelText(
    labelText: String,
    onClick: () -> Unit,
    emphasized: Boolean,
    color: Color,
    mod: Modifier
) {
    // Remembered so the same source survives recomposition; a fresh source each time would drop
    // the pressed state in the middle of a press.
    val clickSource = remember { MutableInteractionSource() }

    // Padding comes after clickable in the chain, so the padded area is inside the touch target,
    // and heightIn keeps short labels at least rowMinHeight tall.
    Box(
        modifier = mod
            .heightIn(min = Sizes.rowMinHeight)
            .clickable(
                interactionSource = clickSource,
                indication = null,
                role = Role.Button,
                onClick = onClick
            )
            .composed {
                // Dims the label while it is pressed
                val pressed by clickSource.collectIsPressedAsState()
                // composed gives the block its own composition scope, which
                // collectIsPressedAsState needs when it is called inside a modifier chain.
                Modifier.alpha(if (pressed) 0.6f else 1f)
            }
            .padding(horizontal = Spacing.regular, vertical = Spacing.small),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = labelText,
            color = color,
            fontWeight = if (emphasized) FontWeight.SemiBold else null,
            textAlign = TextAlign.Center,
            style = textStyles().body
        )
    }
}

/**
 * Button whose style picks a container and content color pair. A disabled button overrides both
 * colors, Primary wraps the click with haptic feedback, and the minimum height is 44 dp for
 * Primary and 40 dp for the other styles.
 */
@Composable
fun ActionButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.Primary,
    icon: String? = null,
    enabled: Boolean = true,
    testTag: String? = null,
    leadingIcon: ImageVector? = null
) {
    val clickSource = remember { MutableInteractionSource() }
    val view = LocalView.current
    val shape = Shapes.rounded
    // The first value of each pair is the container and the second is the text and icon color;
    // Tonal and Danger fill at 14% alpha of their color and draw text in that color at full
    // strength.
    val (bg, content) = when (style) {
        ButtonStyle.Primary -> currentColors().accent to onAccentColor()
        ButtonStyle.Tonal -> currentColors().accent.copy(alpha = 0.14f) to currentColors().accent
        ButtonStyle.Ghost -> Color.Transparent to currentColors().accent
        ButtonStyle.Danger -> currentColors().danger.copy(alpha = 0.14f) to currentColors().danger
    }
    // Declared as var so that the disabled branch below can replace the style's container.
    var container = bg
    // When enabled is false, the button uses muted colors: a surfaceVariant container
    // (Ghost stays transparent) and textMuted text.
    if (!enabled) {
        container = if (style == ButtonStyle.Ghost) Color.Transparent else currentColors().surfaceVariant
    }
    // This color also tints leadingIcon, so a disabled button mutes the icon along with the text.
    val textColor = if (!enabled) currentColors().textMuted else content
    // Primary buttons give haptic feedback before running the action
    val action: () -> Unit = if (style == ButtonStyle.Primary) {
        {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            onClick()
        }
    } else {
        // Styles other than Primary pass onClick through without wrapping it and give no haptic
        // feedback.
        onClick
    }
    // For example, a font scale of 1.5 allows two wrapped lines, while 1.0 keeps one line that
    // ends in an ellipsis.
    val maxLines = if (fontScale() > 1.3f) 2 else 1

    // Order matters here: the caller's modifier comes first, then the minimum height, then
    // pressable with the shared clickSource and the rounded shape, then the background. The
    // padding is added in the Row, so it falls inside the filled area.
    var buttonModifier = modifier
        .layout { measurable, constraints ->
            // Measures and places the content unchanged
            val placeable = measurable.measure(constraints)
            layout(placeable.width, placeable.height) { placeable.placeRelative(0, 0) }
        }
        .heightIn(min = if (style != ButtonStyle.Primary) 40.dp else 44.dp)
        .pressable(action, enabled, shape, Role.Button, null, 0.98f, null, null, clickSource)
        .background(container)
    // The test tag is set only when it is non-null.
    if (testTag != null) {
        buttonModifier = buttonModifier.semantics { this.testTag = testTag }
    }

    // Ghost buttons have no fill, so they use the smaller medium horizontal padding; the other
    // styles use large.
    Row(
        modifier = buttonModifier.padding(
            horizontal = if (style == ButtonStyle.Ghost) Spacing.medium else Spacing.large,
            vertical = Spacing.small
        ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A leadingIcon vector takes precedence over the text icon, so at most one leading
        // element is shown.
        if (leadingIcon != null) {
            // The vector icon takes textColor, but the text icon in the branch below sets no color
            // and takes its look from typography.buttonHint.
            AppIcon(leadingIcon, null, Modifier.padding(end = Spacing.small), textColor, Sizes.icon)
        } else if (icon != null) {
            Text(
                text = icon,
                modifier = Modifier.padding(end = Spacing.small),
                style = currentColors().typography.buttonHint
            )
        }
        // softWrap is on only when two lines are allowed, so at normal scale a long label stays on
        // one line and is cut with an ellipsis.
        Text(
            text = label,
            color = textColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = maxLines > 1,
            maxLines = maxLines,
            style = currentColors().typography.button
        )
    }
}

/**
 * Chip whose selected flag drives an animated background, its text color and weight, and a check
 * mark. Role.RadioButton and the selected semantics expose the state to accessibility services,
 * and LocalWideLayout stretches the chip to full width with its contents centered.
 */
@Composable
fun FilterChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    mod: Modifier = Modifier,
    icon: String? = null,
    dotColor: Color? = null,
    enabled: Boolean = true,
    testTag: String? = null
) {
    val view = LocalView.current
    val fillWidth = LocalWideLayout.current
    val container = if (selected) currentColors().accent else currentColors().surfaceVariant
    // Animates between accent and surfaceVariant whenever selected flips, with the timing from
    // chipColorSpec; the label string only names the animation for tooling.
    val background by animateColorAsState(container, chipColorSpec(), label = "ds-cl-chip")
    // When enabled is false, the text is muted whatever the selection. The same flag is
    // passed on to pressable.
    val content = when {
        !enabled -> currentColors().textMuted
        selected -> onAccentColor()
        else -> currentColors().onSurface
    }
    val maxLines = if (fontScale() > 1.3f) 2 else 1

    Box(
        modifier = mod.layout { measurable, constraints ->
            // Measures and places the content unchanged
            val placeable = measurable.measure(constraints)
            layout(placeable.width, placeable.height) { placeable.placeRelative(0, 0) }
        },
        contentAlignment = Alignment.Center
    ) {
        // Starts from a fresh Modifier because the caller's mod is already applied to the outer
        // Box.
        var chipModifier = Modifier.heightIn(min = 32.dp)
        if (fillWidth) {
            chipModifier = chipModifier.fillMaxWidth()
        }
        // Every tap plays a CLOCK_TICK haptic before onClick, whatever the selection state, and
        // the rounded shape and radio role go to pressable together with the enabled flag.
        Row(
            modifier = chipModifier
                .pressable(
                    {
                        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                        onClick()
                    },
                    enabled,
                    Shapes.rounded,
                    Role.RadioButton
                )
                .background(background)
                .semantics {
                    this.selected = selected
                    if (testTag != null) this.testTag = testTag
                }
                .padding(horizontal = Spacing.regular, vertical = 6.dp),
            horizontalArrangement = if (fillWidth) {
                Arrangement.spacedBy(Spacing.tiny, Alignment.CenterHorizontally)
            } else {
                Arrangement.spacedBy(Spacing.tiny)
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The dot and the text icon can both appear, in that order, ahead of the label.
            if (dotColor != null) {
                Box(
                    modifier = Modifier
                        .size(Sizes.dot)
                        .background(dotColor, CircleShape)
                )
            }
            if (icon != null) {
                Text(text = icon, style = currentColors().typography.caption)
            }
            // For example, a selected chip with neither an icon nor a dot shows a check, while a
            // selected chip with a dotColor shows only the dot.
            if (selected && icon == null && dotColor == null) {
                // The check is tinted with the label color and drawn one tiny step smaller than a
                // standard icon.
                AppIcon(AppIcons.check, null, tint = content, size = Sizes.icon - Spacing.tiny)
            }
            Text(
                text = label,
                color = content,
                fontWeight = if (selected) FontWeight.SemiBold else null,
                overflow = TextOverflow.Ellipsis,
                softWrap = maxLines > 1,
                maxLines = maxLines,
                style = textStyles().label
            )
        }
    }
}

/**
 * Dialog shell with the fixed title "Pick a time", an optional muted message, the caller's content
 * inside the Column's scope, and then the OK and dismiss buttons. OK uses the danger color when
 * destructive is true. A null dismissLabel removes the dismiss button and also prevents stacking,
 * so a lone OK always sits at the end of a row.
 */
@Composable
fun TimePickerDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    dismissLabel: String?,
    message: String?,
    destructive: Boolean,
    content: @Composable ColumnScope.() -> Unit
) {
    val fontScale = fontScale()
    // Long labels or large fonts put the buttons under each other
    val stackButtons = dismissLabel != null && (fontScale > 1.3f || maxOf("OK".length, dismissLabel.length) > 14)
    // The height cap is 80% of the screen height, so an 800 dp screen caps the dialog at 640 dp.
    val maxHeight = LocalConfiguration.current.screenHeightDp * 0.8f
    val scrimColor = currentColors().settings.scrimColor
    // A configured scrim color gives only its alpha, because the window dim amount is a single 0
    // to 1 value; otherwise the dim is 0.6 for dark themes and 0.4 for light.
    val scrimAlpha = if (scrimColor != null) {
        Color(scrimColor).alpha
    } else if (currentColors().isDark) {
        0.6f
    } else {
        0.4f
    }
    val confirmColor = if (destructive) currentColors().danger else currentColors().accent

    // The platform default width is turned off, so the width comes from the 480 dp cap and the
    // outer padding.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        (LocalView.current.parent as? DialogWindowProvider)?.window?.setDimAmount(scrimAlpha)
        // The outer padding keeps a margin from the screen edges, the clip and background draw the
        // card inside that margin, and the inner padding insets the content from the card's edge.
        Column(
            modifier = Modifier
                .padding(Spacing.large)
                .widthIn(max = 480.dp)
                .heightIn(max = maxHeight.dp)
                .clip(Shapes.rounded)
                .background(currentColors().surface)
                .padding(Spacing.large),
            verticalArrangement = Arrangement.spacedBy(Spacing.small)
        ) {
            Text(text = "Pick a time", color = currentColors().onSurface, style = textStyles().body)
            if (message != null) {
                Text(text = message, color = currentColors().textMuted, style = textStyles().label)
            }
            content()
            if (stackButtons) {
                // When stacked, OK is on top and dismiss is below it; in the row, dismiss comes
                // first so that OK sits at the trailing edge.
                Column(modifier = Modifier.fillMaxWidth()) {
                    LabelText("OK", onConfirm, true, confirmColor, Modifier.fillMaxWidth())
                    if (dismissLabel != null) {
                        LabelText(dismissLabel, onDismiss, false, currentColors().textMuted, Modifier.fillMaxWidth())
                    }
                }
            } else {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    if (dismissLabel != null) {
                        LabelText(dismissLabel, onDismiss, false, currentColors().textMuted, Modifier)
                    }
                    LabelText("OK", onConfirm, true, confirmColor, Modifier)
                }
            }
        }
    }
}

/**
 * A 36 by 5 dp pill in the outline color at half alpha, used by AppBottomSheet as its drag handle.
 */
@Composable
fun IndicatorLine() {
    Box(
        modifier = Modifier
            .padding(vertical = Spacing.small)
            .size(36.dp, 5.dp)
            .background(currentColors().outline.copy(alpha = 0.5f), Shapes.rounded)
    )
}

/**
 * The caller's modifier is applied first, so any padding it sets insets the full-width hairline.
 */
@Composable
fun HorizontalDivider(initial: Modifier = Modifier) {
    Box(
        modifier = initial
            .fillMaxWidth()
            .height(HairlineHeight)
            .background(currentColors().divider)
    )
}

/**
 * Modal sheet themed from currentColors(). skipPartiallyExpanded makes the sheet open fully with
 * no half-height stop, and a configured scrim color is used as it is, with its own alpha.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    val customScrim = currentColors().settings.scrimColor
    val scrim = if (customScrim != null) {
        Color(customScrim)
    } else {
        Color.Black.copy(alpha = if (currentColors().isDark) 0.6f else 0.4f)
    }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val isDark = currentColors().isDark
    // Surface elevation level, clamped to the supported range
    val level = 1.coerceIn(0, 2)
    val container = when (level) {
        0 -> currentColors().surface
        1 -> if (isDark) currentColors().surfaceElevated else currentColors().surface
        else -> if (isDark) currentColors().surfaceVariant else currentColors().surfaceElevated
    }
    val contentColor = currentColors().onSurface
    // Only the exact string "continuous" selects ContinuousCornerShape built from sheetRadius; any
    // other value uses the theme's sheet shape.
    val shape: Shape = if (currentColors().settings.cornerStyle == "continuous") {
        ContinuousCornerShape(currentColors().shapes.sheetRadius, 6)
    } else {
        currentColors().shapes.sheet
    }

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        shape = shape,
        containerColor = container,
        contentColor = contentColor,
        tonalElevation = 0.dp,
        scrimColor = scrim,
        dragHandle = { IndicatorLine() }
    ) {
        content()
    }
}

/**
 * Draws a SnackbarData as a rounded row. The message fills the remaining width, an optional action
 * LabelText calls performAction, and an optional icon button calls dismiss.
 */
@Composable
fun SnackbarMessage(
    msg: SnackbarData
) {
    val visuals = msg.visuals
    val actionLabel = visuals.actionLabel
    val isDark = currentColors().isDark
    // Surface elevation level, clamped to the supported range
    val level = 1.coerceIn(0, 2)
    // At level 1 this is surfaceVariant in a dark theme and surfaceElevated in a light one; the
    // dark branch further down would blend surfaceVariant 6.5% of the way toward onSurface.
    val container = when (level) {
        0 -> currentColors().surfaceElevated
        1 -> if (isDark) currentColors().surfaceVariant else currentColors().surfaceElevated
        else -> if (isDark) {
            lerp(currentColors().surfaceVariant, currentColors().onSurface, 0.065f)
        } else {
            currentColors().surface
        }
    }
    // The medium end padding applies only when nothing trails the message. An action or dismiss
    // control brings its own padding, so the row uses only tiny there.
    val endPadding = if (actionLabel == null && !visuals.withDismissAction) Spacing.medium else Spacing.tiny

    // The shadow is applied before clip, so the clipping does not cut off what the shadow draws
    // outside the rounded shape.
    Row(
        modifier = Modifier
            .padding(Spacing.medium)
            .widthIn(max = 480.dp)
            .softShadow(Shapes.rounded)
            .clip(Shapes.rounded)
            .background(container)
            .heightIn(min = Sizes.rowMinHeight)
            .padding(start = Spacing.medium, top = Spacing.tiny, end = endPadding, bottom = Spacing.tiny),
        horizontalArrangement = Arrangement.spacedBy(Spacing.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = visuals.message,
            modifier = Modifier.weight(1f),
            color = currentColors().onSurface,
            style = textStyles().label
        )
        if (actionLabel != null) {
            LabelText(actionLabel, { msg.performAction() }, true, currentColors().accent, Modifier)
        }
        if (visuals.withDismissAction) {
            // The dismiss control uses the close icon tinted textMuted, and tapping it calls
            // dismiss on this snackbar.
            AppIconButton(
                { msg.dismiss() },
                "Dismiss",
                null,
                false,
                currentColors().textMuted,
                false,
                null,
                null,
                AppIcons.close
            )
        }
    }
}
