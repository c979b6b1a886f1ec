/*
 * Holds twelve fixed TextSpec type-scale entries, pairs each with a short name in a static table
 * passed to z1.C_2.T, and buckets font sizes into four optical sizes that TypographyScale uses for
 * spacing and font choice.
 */
package app.ui;

import kotlin.Pair;

public abstract class TextStyles {
    public static final TextSpec largeTitleStyle = new TextSpec(34.0f, 41.0f, -0.74f, 700);
    public static final TextSpec title1Style = new TextSpec(28.0f, 34.0f, -0.58f, 700);
    public static final TextSpec title2Style = new TextSpec(22.0f, 28.0f, -0.4f, 700);
    public static final TextSpec title3Style = new TextSpec(20.0f, 25.0f, -0.33f, 600);
    /**
     * headlineStyle and bodyLargeStyle share their first three numbers and differ only in the
     * last, 600 against 400.
     */
    public static final TextSpec headlineStyle = new TextSpec(17.0f, 22.0f, -0.22f, 600);
    public static final TextSpec bodyLargeStyle = new TextSpec(17.0f, 22.0f, -0.22f, 400);
    public static final TextSpec calloutStyle = new TextSpec(16.0f, 21.0f, -0.18f, 400);
    public static final TextSpec subheadStyle = new TextSpec(15.0f, 20.0f, -0.14f, 400);
    public static final TextSpec footnoteStyle = new TextSpec(13.0f, 18.0f, -0.04f, 400);
    public static final TextSpec caption1Style = new TextSpec(12.0f, 16.0f, 0.0f, 400);
    public static final TextSpec caption2Style = new TextSpec(11.0f, 14.0f, 0.05f, 500);
    public static final TextSpec sectionHeaderStyle = new TextSpec(13.0f, 18.0f, 0.0f, 400);

    static {
        Pair[] pairs = new Pair[12];
        pairs[0] = new Pair("largeTitle", largeTitleStyle);
        pairs[1] = new Pair("title1", title1Style);
        pairs[2] = new Pair("title2", title2Style);
        pairs[3] = new Pair("title3", title3Style);
        pairs[4] = new Pair("headline", headlineStyle);
        pairs[5] = new Pair("bodyL", bodyLargeStyle);
        pairs[6] = new Pair("callout", calloutStyle);
        pairs[7] = new Pair("subhead", subheadStyle);
        pairs[8] = new Pair("footnote", footnoteStyle);
        pairs[9] = new Pair("caption1", caption1Style);
        pairs[10] = new Pair("caption2", caption2Style);
        pairs[11] = new Pair("sectionHeader", sectionHeaderStyle);
        z1.C_2.T(pairs);
    }

    /** Buckets a font size into the optical size used to pick a font. */
    public static int opticalSize(float fontSize) {
        // Each bound is exclusive, so 17 maps to 18, 22 to 24 and 30 to 32, while 13 stays at 14;
        // a NaN fails every comparison and lands on 32.
        return fontSize < 17.0f ? 14 : fontSize < 22.0f ? 18 : fontSize < 30.0f ? 24 : 32;
    }
}
