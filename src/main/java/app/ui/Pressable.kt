/*
 * Turns presses on an interaction source into a visual response and click handling. pressable
 * reads the pressed state and animates it into a progress from 0 to 1. A graphics layer turns that
 * progress into scale and alpha before the shape clip and the clickable are added, so the element
 * shrinks and fades as one. softShadow is a separate helper that draws a fixed shadow in a given
 * shape.
 */
package app.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/**
 * The one pressable modifier: a click target, clipped to shape, that shrinks towards pressedScale
 * and dims to 85% while pressed and enabled. Under reduced motion or power saving the scale stays
 * at 1 and only the dim follows the press. With onLongClick it also takes a long press, offered to
 * accessibility as longClickLabel ("More options" when none is given). The interaction source is
 * made here unless the caller shares its own.
 */
@OptIn(ExperimentalFoundationApi::class)
fun Modifier.pressable(
    onClick: () -> Unit,
    enabled: Boolean = true,
    shape: Shape = Shapes.rounded,
    role: Role? = null,
    label: String? = null,
    pressedScale: Float = 0.96f,
    onLongClick: (() -> Unit)? = null,
    longClickLabel: String? = null,
    interactionSource: MutableInteractionSource? = null,
): Modifier = composed {
    // A caller that passes its own source can watch or share the same presses; otherwise remember
    // keeps one source for the life of this composed element.
    val source = interactionSource ?: remember { MutableInteractionSource() }
    // Becomes true on press and false on release or cancel, and sets the target of the animation
    // below.
    val pressed by source.collectIsPressedAsState()
    // Press progress runs from 0 to 1 only while pressed and enabled.
    val progress by animateFloatAsState(
        if (pressed && enabled) 1.0f else 0.0f,
        MotionSpecs.springSpec(1.0f, 1500.0f),
        label = "ds-cl-press",
    )
    val skip = MotionSpecs.shouldSkipAnimations()
    // progress is read inside the layer block, so each animation frame updates the layer.
    val pressedModifier = graphicsLayer {
        // Linear from 1 at progress 0 to pressedScale at progress 1.
        val scale = if (skip) 1.0f else 1.0f - (1.0f - pressedScale) * progress
        // With pressedScale 0.96 and progress 0.5 the scale is 1 - 0.04 * 0.5 = 0.98.
        scaleX = scale
        scaleY = scale
        // Alpha does not depend on skip: at full progress it is 1 - 0.15 = 0.85.
        alpha = 1.0f - progress * 0.15f
    }.clip(shape)
    // Without onLongClick the plain clickable is used, so longClickLabel has no effect then.
    if (onLongClick == null) {
        pressedModifier.clickable(source, LocalIndication.current, enabled, label, role, onClick)
    } else {
        pressedModifier.combinedClickable(
            interactionSource = source,
            indication = LocalIndication.current,
            enabled = enabled,
            onClickLabel = label,
            role = role,
            onLongClickLabel = longClickLabel ?: "More options",
            onLongClick = onLongClick,
            onClick = onClick,
        )
    }
}

/** A soft drop shadow of 8 dp in the shape, black at 10% ambient and 14% spot. */
fun Modifier.softShadow(shape: Shape): Modifier =
    shadow(8.dp, shape, false, Color.Black.copy(alpha = 0.1f), Color.Black.copy(alpha = 0.14f))
