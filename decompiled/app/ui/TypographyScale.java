/*
 * Turns the fixed TextStyles specs into ready F0.V_2 styles for one font scale. The constructor
 * builds the named styles once: titles and headline in the primary family, body and caption1 sizes
 * in the secondary family, and caption2 in the label family. styleForName maps alias names onto
 * those specs and families, building a new style on every call. buildStyle multiplies size, line
 * height and letter spacing by scale, halves spacing above optical size 14, and swaps the shared
 * default family for one loaded per optical size.
 */
package app.ui;

import java.util.HashMap;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Result;

public final class TypographyScale {
    public final FontFamily primaryFamily;
    public final FontFamily secondaryFamily;
    public final FontFamily labelFamily;
    /**
     * Multiplies every size, line height and letter spacing, so 1.0 leaves the spec numbers as
     * they are.
     */
    public final float scale;
    public final F0.V_2 title1;
    public final F0.V_2 title2;
    public final F0.V_2 title3;
    public final F0.V_2 headline;
    public final F0.V_2 bodyLarge;
    public final F0.V_2 callout;
    public final F0.V_2 subhead;
    public final F0.V_2 footnote;
    public final F0.V_2 caption1;
    public final F0.V_2 caption2;
    public final F0.V_2 sectionHeader;

    public TypographyScale(FontFamily primaryFamily, FontFamily secondaryFamily, FontFamily labelFamily, float scale) {
        this.primaryFamily = primaryFamily;
        this.secondaryFamily = secondaryFamily;
        this.labelFamily = labelFamily;
        this.scale = scale;
        buildStyle(TextStyles.largeTitleStyle, primaryFamily);
        title1 = buildStyle(TextStyles.title1Style, primaryFamily);
        title2 = buildStyle(TextStyles.title2Style, primaryFamily);
        title3 = buildStyle(TextStyles.title3Style, primaryFamily);
        headline = buildStyle(TextStyles.headlineStyle, primaryFamily);
        bodyLarge = buildStyle(TextStyles.bodyLargeStyle, secondaryFamily);
        callout = buildStyle(TextStyles.calloutStyle, secondaryFamily);
        subhead = buildStyle(TextStyles.subheadStyle, secondaryFamily);
        footnote = buildStyle(TextStyles.footnoteStyle, secondaryFamily);
        caption1 = buildStyle(TextStyles.caption1Style, secondaryFamily);
        caption2 = buildStyle(TextStyles.caption2Style, labelFamily);
        sectionHeader = buildStyle(TextStyles.sectionHeaderStyle, secondaryFamily);
    }

    /** Resolves a named style; returns null for unknown names. */
    public final F0.V_2 styleForName(String str) {
        TextSpec largeTitleStyle = TextStyles.largeTitleStyle;
        F0.V_2 style = null;
        TextSpec spec;
        // A null name throws NullPointerException here, as a Java switch on a String does;
        // "button" and "label" build their own specs on each call instead of reusing a TextStyles
        // constant.
        switch (str) {
            case "button":
                spec = new TextSpec(16.0f, 20.0f, -0.18f, 600);
                break;
            case "secondary":
                spec = TextStyles.footnoteStyle;
                break;
            case "body":
                spec = TextStyles.calloutStyle;
                break;
            case "label":
                spec = new TextSpec(13.0f, 18.0f, -0.04f, 500);
                break;
            case "title":
                spec = TextStyles.title3Style;
                break;
            case "caption":
                spec = TextStyles.caption1Style;
                break;
            case "heading":
                spec = TextStyles.headlineStyle;
                break;
            case "bodySmall":
                spec = TextStyles.footnoteStyle;
                break;
            case "display":
                spec = TextStyles.title1Style;
                break;
            default:
                spec = null;
                break;
        }
        if (spec != null) {
            FontFamily family;
            // "button" and "label" take labelFamily; "title", "heading" and "display" take the
            // primary family; and "secondary", "body", "caption" and "bodySmall" fall to
            // secondaryFamily, so "caption" gives caption1Style in the secondary family.
            switch (str) {
                case "button":
                    family = labelFamily;
                    break;
                case "label":
                    family = labelFamily;
                    break;
                case "title":
                    family = this.primaryFamily;
                    break;
                case "heading":
                    family = this.primaryFamily;
                    break;
                case "display":
                    family = this.primaryFamily;
                    break;
                default:
                    family = secondaryFamily;
                    break;
            }
            style = buildStyle(spec, family);
        }
        return style;
    }

    public final F0.V_2 buildStyle(TextSpec textSpec, FontFamily fontFamily) {
        FontFamily resolvedFamily = fontFamily;
        float fontSize = textSpec.fontSize;
        float scale = this.scale;
        // 4294967296L is the sp unit type of a packed text unit.
        long size = N1.a_2.S(fontSize * scale, 4294967296L);
        // A spec with fontSize 22 and lineHeight 28 at scale 1.5 packs 33 and 42.
        long lineHeight = N1.a_2.S(textSpec.lineHeight * scale, 4294967296L);
        FontWeight weight = new FontWeight(textSpec.weight);
        TextSpec largeTitleStyle = TextStyles.largeTitleStyle;
        float specSize = textSpec.fontSize;
        // opticalSize uses the unscaled spec size, so scale never moves a style into another
        // bucket.
        int opticalSize = TextStyles.opticalSize(specSize);
        float letterSpacing = textSpec.letterSpacing;
        // Larger optical sizes get half the letter spacing.
        long spacing = N1.a_2.S((opticalSize > 14 ? letterSpacing * 0.5f : letterSpacing) * scale, 4294967296L);
        HashMap cache = FontLoader.cache;
        // Only the very instance held by FontLoader.defaultFamily, compared with ==, is swapped; a
        // null or other family is used as passed, and a failed familyForSize load keeps the passed
        // family.
        if (fontFamily != null && fontFamily == (FontFamily) FontLoader.defaultFamily.getValue()) {
            Object loaded;
            try {
                loaded = FontLoader.familyForSize(TextStyles.opticalSize(specSize));
            } catch (Throwable e) {
                loaded = V1.c_2.y(e);
            }
            resolvedFamily = (FontFamily) (loaded instanceof Result.Failure ? resolvedFamily : loaded);
        }
        return new F0.V_2(0L, size, weight, resolvedFamily, null, spacing, 0, lineHeight, 16645977);
    }
}
