/*
 * Builds the app's text styles from five font families and a size multiplier. When useDefaults is
 * true, each main style comes from a lazily built TypographyScale. Otherwise it is assembled here
 * from fixed sizes passed through scaledSp. The later properties are aliases that return those
 * same instances under other names, and the companion hands out the style set in force. Properties
 * are set in declaration order, and the lazy scale is built only the first time something reads
 * it.
 */
package app.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The font families are plain constructor parameters. They are captured by the lazy block and the
 * initializers, not stored as properties.
 */
class ThemeTypography(
    displayFamily: FontFamily,
    bodyFamily: FontFamily,
    labelFamily: FontFamily,
    numericFamily: FontFamily,
    monoFamily: FontFamily,
    /** Multiplier applied to every font size and line height. */
    val scale: Float,
    useDefaults: Boolean
) {
    /**
     * Created on first access only. With useDefaults false, no initializer reads it, so no
     * TypographyScale exists unless theme is read directly. It receives four families and scale,
     * but not monoFamily.
     */
    val theme: TypographyScale by lazy {
        TypographyScale(
            displayFamily,
            bodyFamily,
            labelFamily,
            numericFamily,
            scale
        )
    }

    // ── Structured type scale ────────────────────────────────────────
    val displayStyle: TextStyle =
        if (useDefaults) {
            theme.displayStyle
        } else {
            // Example: at scale 1.2 this gives 33.6 sp text on a 40.8 sp line.
            TextStyle(
                fontSize = scaledSp(28),
                fontWeight = FontWeight.SemiBold,
                fontFamily = displayFamily,
                lineHeight = scaledSp(34)
            )
        }

    val headingStyle: TextStyle =
        if (useDefaults) {
            theme.headingStyle
        } else {
            TextStyle(
                fontSize = scaledSp(20),
                fontWeight = FontWeight.Medium,
                fontFamily = displayFamily,
                lineHeight = scaledSp(26)
            )
        }

    val titleStyle: TextStyle =
        if (useDefaults) {
            theme.titleStyle
        } else {
            TextStyle(
                fontSize = scaledSp(16),
                fontWeight = FontWeight.Medium,
                fontFamily = displayFamily,
                lineHeight = scaledSp(22)
            )
        }

    val bodyStyle: TextStyle =
        if (useDefaults) {
            theme.bodyStyle
        } else {
            TextStyle(
                fontSize = scaledSp(14),
                fontFamily = bodyFamily,
                lineHeight = scaledSp(20)
            )
        }

    val captionStyle: TextStyle =
        if (useDefaults) {
            theme.captionStyle
        } else {
            TextStyle(
                fontSize = scaledSp(12),
                fontFamily = bodyFamily,
                lineHeight = scaledSp(16)
            )
        }

    val labelStyle: TextStyle =
        if (useDefaults) {
            // styleFor returns a nullable style. The !! throws during construction if there is no
            // style for "label".
            theme.styleFor("label")!!
        } else {
            TextStyle(
                fontSize = scaledSp(13),
                fontWeight = FontWeight.Medium,
                fontFamily = labelFamily,
                lineHeight = scaledSp(18)
            )
        }

    val overlineStyle: TextStyle =
        if (useDefaults) {
            theme.overlineStyle
        } else {
            TextStyle(
                fontSize = scaledSp(11),
                fontFamily = labelFamily,
                lineHeight = scaledSp(14)
            )
        }

    init {
        // Built but not kept
        TextStyle(
            fontSize = scaledSp(10),
            fontFamily = numericFamily,
            lineHeight = scaledSp(12)
        )
    }

    val buttonStyle: TextStyle =
        if (useDefaults) {
            // As with labelStyle, construction throws if styleFor has no style for "button".
            theme.styleFor("button")!!
        } else {
            TextStyle(
                fontSize = scaledSp(14),
                fontWeight = FontWeight.Medium,
                fontFamily = labelFamily,
                lineHeight = scaledSp(18)
            )
        }

    /**
     * Built here regardless of useDefaults. Family and weight are left unspecified.
     */
    val subtitleStyle: TextStyle =
        TextStyle(
            fontSize = scaledSp(16),
            lineHeight = scaledSp(22)
        )

    init {
        // Built but not kept
        TextStyle(
            fontSize = scaledSp(40),
            lineHeight = scaledSp(48)
        )
        TextStyle(
            fontSize = scaledSp(28),
            fontWeight = FontWeight.SemiBold,
            fontFamily = numericFamily,
            fontFeatureSettings = "tnum",
            lineHeight = scaledSp(34)
        )
    }

    /**
     * Carries no size or line height, only the mono family with tabular figures.
     */
    val mono: TextStyle =
        TextStyle(
            fontFamily = monoFamily,
            fontFeatureSettings = "tnum"
        )

    /**
     * Multiplies before converting, so 14 at scale 1.15 yields 16.1 sp. It reads scale, which is
     * set before any property initializer runs, so the initializers above can call it.
     */
    fun scaledSp(size: Int): TextUnit = (size * scale).sp

    // ── The same styles under the other names the callers read ──────────
    val body: TextStyle get() = bodyStyle
    /**
     * The aliases are getters, so each returns the same instance as its target. Both body and
     * value return bodyStyle.
     */
    val value: TextStyle get() = bodyStyle
    val caption: TextStyle get() = captionStyle
    val small: TextStyle get() = captionStyle
    val micro: TextStyle get() = overlineStyle
    /**
     * label, buttonHint, statusStyle and actionStyle all return labelStyle, so a change to
     * labelStyle changes all four.
     */
    val label: TextStyle get() = labelStyle
    val buttonHint: TextStyle get() = labelStyle
    val statusStyle: TextStyle get() = labelStyle
    val actionStyle: TextStyle get() = labelStyle
    val heading: TextStyle get() = headingStyle
    val title: TextStyle get() = titleStyle
    val button: TextStyle get() = buttonStyle
    // Tabular figures, for times and day numbers.
    val tabular: TextStyle get() = mono

    /**
     * Returns textStyles, a value held outside this class. Nothing in this class sets it.
     */
    companion object {
        /** The type scale in force. */
        fun current(): ThemeTypography = textStyles
    }
}
