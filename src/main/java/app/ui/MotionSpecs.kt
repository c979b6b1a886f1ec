package app.ui

object MotionSpecs {
    val standardSpec = m.A_2(0.2f, 0.0f, 0.0f, 1.0f)
    val emphasizedSpec = m.A_2(0.3f, 0.0f, 0.8f, 0.15f)

    val standardMotionSpec: m.D_2
        get() = if (MotionSettings.isReducedMotion) m.e_2.o() else m.e_2.q(100, 0, emphasizedSpec, 2)

    fun durationSpec(durationMillis: Int): m.D_2 {
        return if (MotionSettings.isReducedMotion) m.e_2.o() else m.e_2.q(durationMillis, 0, standardSpec, 2)
    }

    fun shouldSkipAnimations(): Boolean {
        // Animations are skipped if any one applies: reduced motion, battery saver, or an app
        // animation scale of zero or below.
        return MotionSettings.isReducedMotion ||
            MotionSettings.powerSaveMode.value as Boolean ||
            AppTheme.palette().settings.animationScale <= 0.0f
    }

    fun springSpec(dampingRatio: Float, stiffness: Float): m.G {
        return if (MotionSettings.isReducedMotion) m.e_2.o() else m.e_2.p(dampingRatio, stiffness, null, 4)
    }

    fun fadeSpec(): m.G {
        if (AppTheme.palette().settings.motionStyle == "clarity") {
            // Clarity uses the same 0.85 / 440 spring as the segmented thumb.
            return if (MotionSettings.isReducedMotion) m.e_2.o() else m.e_2.p(0.85f, 440.0f, null, 4)
        }
        return springSpec(0.85f, 1500.0f)
    }

    fun scaleSpec(): m.G {
        if (AppTheme.palette().settings.motionStyle == "clarity") {
            return ClarityMotion.springSpec()
        }
        // The near-critical damping and very high stiffness make the scale change almost
        // immediate.
        return springSpec(0.9f, 10000.0f)
    }

    fun slideSpec(): m.G {
        if (AppTheme.palette().settings.motionStyle == "clarity") {
            return if (MotionSettings.isReducedMotion) m.e_2.o() else m.e_2.p(1.0f, 250.0f, null, 4)
        }
        return springSpec(0.9f, 500.0f)
    }
}
