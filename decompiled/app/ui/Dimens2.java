/*
 * Static accessors, one per spacing step from none to xLarge, that read the spacing group of
 * whatever theme AppTheme.current() returns at call time, so the values follow the current theme.
 */
package app.ui;

public abstract class Dimens2 {
    public static final float SCALE = 2;

    public static float getSpacingLarge() {
        return AppTheme.current().spacing.large;
    }

    public static float getSpacingMedium() {
        return AppTheme.current().spacing.medium;
    }

    public static float getSpacingNone() {
        return AppTheme.current().spacing.none;
    }

    public static float getSpacingSmall() {
        return AppTheme.current().spacing.small;
    }

    public static float getSpacingXLarge() {
        return AppTheme.current().spacing.xLarge;
    }
}
