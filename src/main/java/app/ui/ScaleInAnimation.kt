/*
 * Animates a scale value up to full size.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun ScaleInAnimation(animator: Animatable<Float, AnimationVector1D>) {
    // A value at or above 1 is left as it is and not animated again.
    if (animator.value < 1.0f) {
        animator.animateTo(1.0f, MotionSpecs.scaleSpec())
    }
}
