/*
 * Builds the animation specs used across the UI, and each one falls back to snap() when
 * shouldSkipAnimations() is true at the moment of the call. The spring specs pick their parameters
 * from the palette's motionStyle on every call. The functions cache nothing, so a settings change
 * applies to the next spec built. Several named helpers only forward to fadeSpec, durationSpec or
 * slideSpec.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.IntOffset

object MotionSpecs {
    val standardEasing = CubicBezierEasing(0.2f, 0.0f, 0.0f, 1.0f)
    val emphasizedEasing = CubicBezierEasing(0.3f, 0.0f, 0.8f, 0.15f)

    val standardMotionSpec: DurationBasedAnimationSpec<Float>
        get() = if (shouldSkipAnimations()) snap() else tween(100, 0, emphasizedEasing)

    fun <T> durationSpec(durationMillis: Int): DurationBasedAnimationSpec<T> {
        return if (shouldSkipAnimations()) snap() else tween(durationMillis, 0, standardEasing)
    }

    /**
     * Animations are skipped if any one of three holds: system scale 0, battery saver on, or the
     * palette's animationScale at or below 0, so -1 skips as well.
     */
    fun shouldSkipAnimations(): Boolean {
        return MotionSettings.isReducedMotion ||
            MotionSettings.powerSaveMode.value ||
            AppTheme.palette().settings.animationScale <= 0.0f
    }

    fun <T> springSpec(dampingRatio: Float, stiffness: Float): FiniteAnimationSpec<T> {
        return if (shouldSkipAnimations()) snap() else spring(dampingRatio, stiffness)
    }

    fun <T> fadeSpec(): FiniteAnimationSpec<T> {
        // Under "clarity" the fade uses damping 0.85 with stiffness 440; otherwise it uses the
        // much stiffer 1500, with the same skip rule either way.
        if (AppTheme.palette().settings.motionStyle == "clarity") {
            return if (shouldSkipAnimations()) snap() else spring(0.85f, 440.0f)
        }
        return springSpec(0.85f, 1500.0f)
    }

    fun scaleSpec(): FiniteAnimationSpec<Float> {
        // scaleSpec uses damping 0.85 and stiffness 440 for "clarity", and damping 0.9 and
        // stiffness 10000 otherwise.
        if (AppTheme.palette().settings.motionStyle == "clarity") {
            return springSpec(0.85f, 440.0f)
        }
        return springSpec(0.9f, 10000.0f)
    }

    fun <T> slideSpec(): FiniteAnimationSpec<T> {
        if (AppTheme.palette().settings.motionStyle == "clarity") {
            // Under "clarity" slides use a critically damped spring, ratio 1.0 at stiffness 250;
            // otherwise they use 0.9 at 500.
            return if (shouldSkipAnimations()) snap() else spring(1.0f, 250.0f)
        }
        return springSpec(0.9f, 500.0f)
    }

    // ── The same specs under the other names the callers read ──────────
    fun <T> fadeSpec(durationMillis: Int): FiniteAnimationSpec<T> = durationSpec(durationMillis)

    fun <T> fadeOutSpec(): FiniteAnimationSpec<T> = fadeSpec()

    // The chip colour change: 200 ms on the CSS ease curve.
    fun <T> chipColorSpec(): DurationBasedAnimationSpec<T> =
        if (shouldSkipAnimations()) snap() else tween(200, 0, CubicBezierEasing(0.25f, 0.1f, 0.25f, 1.0f))

    fun monthSlide(): FiniteAnimationSpec<IntOffset> = slideSpec()

    fun titleSlide(): FiniteAnimationSpec<IntOffset> = slideSpec()

    /** A dialog's entrance: it grows from 92% to full size on the scale spring. */
    val entrance: @Composable Modifier.() -> Modifier = {
        val scale = remember { Animatable(0.92f) }
        LaunchedEffect(Unit) { ScaleInAnimation(scale) }
        graphicsLayer {
            // The Animatable is remembered starting at 0.92, and LaunchedEffect(Unit) launches
            // ScaleInAnimation only once. Both axes read the same value, so the scaling is
            // uniform.
            scaleX = scale.value
            scaleY = scale.value
        }
    }
}
