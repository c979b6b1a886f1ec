/*
 * Holds a theme's extra appearance options as one immutable value: effect strengths, style names,
 * optional colour overrides and corner radii. Equality and hashing go field by field, so two
 * themes built from the same options compare and hash as equal. DEFAULT supplies a baseline set.
 * The getters below the overrides expose some options under the names callers read.
 */
package app.ui

/**
 * All properties are read-only. The four colours and glassOpacity are nullable, and DEFAULT leaves
 * all five of them null.
 */
class ThemeExtras(
    val glow: Float,
    val glassBlur: Float,
    val glassOpacity: Float?,
    val radiusScale: Float,
    val motionIntensity: Float,
    val density: Float,
    val haptics: Boolean,
    val typeStyle: String,
    val corner: String,
    val expressive: Boolean,
    val material: String,
    val motionStyle: String,
    val icons: String,
    val grouped: Boolean,
    val primaryColor: Int?,
    val secondaryColor: Int?,
    val tertiaryColor: Int?,
    val surfaceColor: Int?,
    val smallRadius: Float,
    val mediumRadius: Float,
    val largeRadius: Float
) {
    /**
     * Compares all twenty-one constructor properties, so a difference in any colour or radius
     * makes two instances unequal. The derived getters add nothing: they either read these fields
     * or are constant.
     */
    override fun equals(other: Any?): Boolean =
        other is ThemeExtras &&
            glow == other.glow &&
            glassBlur == other.glassBlur &&
            glassOpacity == other.glassOpacity &&
            radiusScale == other.radiusScale &&
            motionIntensity == other.motionIntensity &&
            density == other.density &&
            haptics == other.haptics &&
            typeStyle == other.typeStyle &&
            corner == other.corner &&
            expressive == other.expressive &&
            material == other.material &&
            motionStyle == other.motionStyle &&
            icons == other.icons &&
            grouped == other.grouped &&
            primaryColor == other.primaryColor &&
            secondaryColor == other.secondaryColor &&
            tertiaryColor == other.tertiaryColor &&
            surfaceColor == other.surfaceColor &&
            smallRadius == other.smallRadius &&
            mediumRadius == other.mediumRadius &&
            largeRadius == other.largeRadius

    /**
     * Builds a list of the same twenty-one properties in the same order and returns that list's
     * hash. The list hash mixes each element's hash in sequence and counts null as 0, so equal
     * instances always hash alike.
     */
    override fun hashCode(): Int =
        listOf(
            glow,
            glassBlur,
            glassOpacity,
            radiusScale,
            motionIntensity,
            density,
            haptics,
            typeStyle,
            corner,
            expressive,
            material,
            motionStyle,
            icons,
            grouped,
            primaryColor,
            secondaryColor,
            tertiaryColor,
            surfaceColor,
            smallRadius,
            mediumRadius,
            largeRadius
        ).hashCode()

    /**
     * The text lists the fourteen options from glow through grouped. The colour overrides and the
     * three radii are left out of it.
     */
    override fun toString(): String =
        "ThemeExtras(glow=" + glow + ", glassBlur=" + glassBlur + ", glassOpacity=" + glassOpacity +
            ", radiusScale=" + radiusScale + ", motionIntensity=" + motionIntensity + ", density=" + density +
            ", haptics=" + haptics + ", typeStyle=" + typeStyle + ", corner=" + corner +
            ", expressive=" + expressive + ", material=" + material + ", motionStyle=" + motionStyle +
            ", icons=" + icons + ", grouped=" + grouped + ")"

    // ── Names the callers read for the options above ──────────
    /** The corner style; only "continuous" changes the sheet and dialog shapes. */
    val cornerStyle: String get() = corner

    /** Scales every animation; zero or below skips them. */
    val animationScale: Float get() = motionIntensity

    /** ARGB of a custom scrim; there is no such option, so sheets and dialogs dim by theme. */
    val scrimColor: Int? get() = null

    companion object {
        /**
         * Baseline values: full glow, motion, density and radius scale; no blur; round corners
         * with all three radii at 16; haptics on; expressive on; no colour overrides.
         */
        val DEFAULT = ThemeExtras(
            glow = 1.0f,
            glassBlur = 0.0f,
            glassOpacity = null,
            radiusScale = 1.0f,
            motionIntensity = 1.0f,
            density = 1.0f,
            haptics = true,
            typeStyle = "classic",
            corner = "round",
            expressive = true,
            material = "solid",
            motionStyle = "classic",
            icons = "material",
            grouped = false,
            primaryColor = null,
            secondaryColor = null,
            tertiaryColor = null,
            surfaceColor = null,
            smallRadius = 16.0f,
            mediumRadius = 16.0f,
            largeRadius = 16.0f
        )
    }
}
