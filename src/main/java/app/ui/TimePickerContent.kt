/*
 * Draws the body of a time-picking dialog. A scrollable column holds a heading, an optional
 * message and optional caller content, followed by one or two action buttons separated by hairline
 * dividers. The composable sets the hosting dialog window's dim amount, picks a container colour
 * from the theme, and clips the whole card to the theme's dialog corner shape. When maxHeight is
 * reached, the scrollable part shrinks first so the buttons stay on screen. The button block takes
 * one of three layouts, chosen from secondaryLabel and showSecondary.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider

/**
 * maxHeight caps the whole card, buttons included. dimAmount goes to the dialog window, not to
 * this layout.
 */
@Composable
fun TimePickerContent(
        dimAmount: Float,
        maxHeight: Dp,
        secondaryLabel: String?,
        primaryAction: () -> Unit,
        primaryColor: Color,
        showSecondary: Boolean,
        secondaryAction: () -> Unit,
        message: String?,
        extraContent: (@Composable ColumnScope.() -> Unit)?
) {
    // Inside a Compose Dialog, the view's parent provides the window. Anywhere else the cast
    // yields null and no dim is applied.
    val window = (LocalView.current.parent as? DialogWindowProvider)?.window
    // SideEffect runs after each successful composition, so a changed dimAmount reaches the window
    // on the next recomposition.
    SideEffect { window?.setDimAmount(dimAmount) }

    val isDark = AppTheme.current.isDark
    // Surface level is clamped to the three supported tiers
    val surfaceLevel = 1.coerceIn(0, 2)
    // With surfaceLevel fixed at 1, this picks surfaceElevated in dark themes and background in
    // light ones.
    val containerColor = when (surfaceLevel) {
        0 -> AppTheme.current.background
        1 -> if (isDark) AppTheme.current.surfaceElevated else AppTheme.current.background
        else -> if (isDark) {
            // In dark mode, tier 2 blends 6.5% of the text colour into the elevated surface.
            lerp(AppTheme.current.surfaceElevated, AppTheme.current.text, 0.065f)
        } else {
            AppTheme.current.sunken
        }
    }

    // Margins and size limits come before clip and background. As a result, the card drawn is the
    // area inside the side margins, at most 300 dp wide.
    Column(
            modifier = Modifier
                    .padding(horizontal = Spacing.edge())
                    .widthIn(max = 300.dp)
                    .heightIn(max = maxHeight)
                    .composed(factory = MotionSpecs.entrance)
                    .clip(
                            if (AppTheme.current.extras.corner == "continuous") {
                                // Only the corner value "continuous" takes this shape. Any other
                                // string falls back to the rounded shape.
                                ContinuousCornerShape(AppTheme.current.corners.dialog)
                            } else {
                                Shapes.rounded()
                            }
                    )
                    .background(containerColor, RectangleShape)
    ) {
        // With weight and fill false, this part gets at most the space left after the divider and
        // buttons. It can shrink below that and scrolls when its content no longer fits, while the
        // buttons keep their size.
        Column(
                modifier = Modifier
                        .weight(1f, fill = false)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = Spacing.contentPadding())
                        .padding(top = Spacing.contentPadding(), bottom = Spacing.small()),
                verticalArrangement = Arrangement.spacedBy(Spacing.itemGap()),
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Marked as a heading for accessibility services.
            Text(
                    "Pick a time",
                    modifier = Modifier.fillMaxWidth().semantics { heading() },
                    color = AppTheme.current.text,
                    textAlign = TextAlign.Center,
                    style = currentTypography().labelStyle
            )
            // With no message, the heading is followed directly by the extra content.
            if (message != null) {
                Text(
                        message,
                        modifier = Modifier.fillMaxWidth(),
                        color = AppTheme.current.muted,
                        textAlign = TextAlign.Center,
                        style = currentTypography().subtitleStyle
                )
            }
            // Extra content gets a section gap above it, on top of itemGap, and tighter spacing
            // between its own children.
            if (extraContent != null) {
                Column(
                        modifier = Modifier.fillMaxWidth().padding(top = Spacing.section()),
                        verticalArrangement = Arrangement.spacedBy(Spacing.small())
                ) {
                    extraContent()
                }
            }
        }
        // Separates the scrolling part from the buttons in all three layouts.
        HorizontalDivider()
        // With no secondary label, OK appears alone at full width and showSecondary is ignored.
        if (secondaryLabel == null) {
            LabelText(
                    "OK",
                    primaryAction,
                    emphasized = true,
                    color = primaryColor,
                    mod = Modifier.fillMaxWidth()
            )
        } else if (showSecondary) {
            // showSecondary stacks OK above the secondary action, each at full width with a
            // divider between them.
            LabelText(
                    "OK",
                    primaryAction,
                    emphasized = true,
                    color = primaryColor,
                    mod = Modifier.fillMaxWidth()
            )
            HorizontalDivider()
            LabelText(
                    secondaryLabel,
                    secondaryAction,
                    emphasized = false,
                    color = AppTheme.current.text,
                    mod = Modifier.fillMaxWidth()
            )
        } else {
            // IntrinsicSize.Min sets the row to its tallest button's height. fillMaxHeight then
            // gives both buttons and the vertical divider that same height.
            Row(
                    modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)
            ) {
                LabelText(
                        secondaryLabel,
                        onClick = secondaryAction,
                        emphasized = false,
                        color = AppTheme.current.text,
                        mod = Modifier.weight(1f).fillMaxHeight()
                )
                // Vertical divider between the two buttons, matching HorizontalDivider in the stacked
                // layout.
                Spacer(
                        Modifier.width(HairlineHeight)
                                .fillMaxHeight()
                                .background(AppTheme.current.outline, RectangleShape)
                )
                // OK sits on the right, after the secondary action, and each button takes half the
                // width.
                LabelText(
                        "OK",
                        primaryAction,
                        emphasized = true,
                        color = primaryColor,
                        mod = Modifier.weight(1f).fillMaxHeight()
                )
            }
        }
    }
}
