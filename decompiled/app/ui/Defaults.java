/*
 * Builds the shared defaultStyle once, at class load, from TrackerFactory(27).
 */
package app.ui;

import androidx.compose.ui.text.font.FontFamily;

public abstract class Defaults {
    public static final y1.p_2 defaultStyle;

    static {
        FontFamily.Companion.getClass();
        defaultStyle = V0.a_2.B(new TrackerFactory(27));
    }
}
