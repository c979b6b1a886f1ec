package app.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Size, line height and letter spacing in sp, and the font weight of one text style. */
internal class TextSpec(val fontSize: Float, val lineHeight: Float, val letterSpacing: Float, val weight: Int)

/**
 * The fixed text specs (TextStyles) the scale builds from.
 */
internal object TextStyles {
    val title1Style = TextSpec(28.0f, 34.0f, -0.58f, 700)
    val title3Style = TextSpec(20.0f, 25.0f, -0.33f, 600)
    val headlineStyle = TextSpec(17.0f, 22.0f, -0.22f, 600)
    val calloutStyle = TextSpec(16.0f, 21.0f, -0.18f, 400)
    val caption1Style = TextSpec(12.0f, 16.0f, 0.0f, 400)
    val caption2Style = TextSpec(11.0f, 14.0f, 0.05f, 500)

    /** Buckets a font size into its optical size. */
    fun opticalSize(fontSize: Float): Int =
        if (fontSize < 17.0f) 14 else if (fontSize < 22.0f) 18 else if (fontSize < 30.0f) 24 else 32
}

/**
 * Builds the text styles from the fixed specs and scales every size by scale. displayFamily serves
 * display, heading and title; bodyFamily body and caption; labelFamily label, button and overline.
 * No style here is numeric, so numericFamily is taken for the caller's form only.
 */
class TypographyScale(
    private val displayFamily: FontFamily,
    private val bodyFamily: FontFamily,
    private val labelFamily: FontFamily,
    @Suppress("UNUSED_PARAMETER") numericFamily: FontFamily,
    private val scale: Float,
) {
    val displayStyle: TextStyle = buildStyle(TextStyles.title1Style, displayFamily)
    val headingStyle: TextStyle = buildStyle(TextStyles.headlineStyle, displayFamily)
    val titleStyle: TextStyle = buildStyle(TextStyles.title3Style, displayFamily)
    val bodyStyle: TextStyle = buildStyle(TextStyles.calloutStyle, bodyFamily)
    val captionStyle: TextStyle = buildStyle(TextStyles.caption1Style, bodyFamily)
    val overlineStyle: TextStyle = buildStyle(TextStyles.caption2Style, labelFamily)

    /**
     * Resolves a named style, built on each call; null for a name the scale does not know. label
     * has the footnote's sizes at weight 500.
     */
    fun styleFor(name: String): TextStyle? =
        when (name) {
            "button" -> buildStyle(TextSpec(16.0f, 20.0f, -0.18f, 600), labelFamily)
            "label" -> buildStyle(TextSpec(13.0f, 18.0f, -0.04f, 500), labelFamily)
            else -> null
        }

    private fun buildStyle(spec: TextSpec, family: FontFamily): TextStyle {
        // The optical size comes from the unscaled size, so scale never moves a style into another
        // bucket. Larger optical sizes get half the letter spacing.
        val spacing = if (TextStyles.opticalSize(spec.fontSize) > 14) spec.letterSpacing * 0.5f else spec.letterSpacing
        return TextStyle(
            fontSize = (spec.fontSize * scale).sp,
            fontWeight = FontWeight(spec.weight),
            fontFamily = family,
            letterSpacing = (spacing * scale).sp,
            lineHeight = (spec.lineHeight * scale).sp,
        )
    }
}
