package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import app.ui.MotionSpecs

suspend fun ScaleInAnimation(animator: Animatable<Float, AnimationVector1D>) {
    // Animates only while below full scale; values at or above 1 are left unchanged.
    if (animator.value < 1.0f) {
        val bounce = 1.0f
        val animationSpec = MotionSpecs.scaleSpec()
        animator.animateTo(bounce, animationSpec)
    }
}
