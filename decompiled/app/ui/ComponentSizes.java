/*
 * Holds fixed size constants for components and one composable lookup that turns the current
 * window width class into a corner radius taken from the theme's extras.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.NoWhenBranchMatchedException;

/**
 * Standardized sizes for calendar components.
 */
public abstract class ComponentSizes {
    /**
     * The constants ascend from 28 (small) through 36, 44 and 52 to 58 (large); defaultSize and
     * regularSize are both 44.
     */
    public static final float compactSize = 36.0f;
    public static final float defaultSize = 44.0f;
    public static final float largeSize = 58.0f;
    public static final float mediumSize = 52.0f;
    public static final float regularSize = 44.0f;
    public static final float smallSize = 28.0f;

    /** Corner radius picked from the theme by the current window width class. */
    public static float cornerRadius(Composer composer) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.R(1818999684);
        WidthClass width = AdaptiveLayouts.getWindowSizeClass(composerImpl).width;
        ThemeExtras extras = AppTheme.current().extras;
        float mediumRadius;
        // The width class's ordinal picks the radius, which lands in mediumRadius whatever its
        // size: 0 gives smallRadius, 1 mediumRadius and 2 largeRadius, and any other ordinal
        // throws NoWhenBranchMatchedException.
        switch (width.ordinal()) {
            case 0:
                mediumRadius = extras.smallRadius;
                break;
            case 1:
                mediumRadius = extras.mediumRadius;
                break;
            case 2:
                mediumRadius = extras.largeRadius;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        composerImpl.p(false);
        return mediumRadius;
    }
}
