/*
 * Sorts a width into one of three WindowWidthClass buckets at construction, keeping the raw width.
 */
package app.ui;

public final class WindowSizeClass {
    public final int width;
    public final WindowWidthClass widthClass;

    public WindowSizeClass(int width) {
        // The thresholds are exclusive below, so exactly 480 is Medium and exactly 720 is
        // Expanded.
        this.width = width;
        // Below 480 is compact, below 720 medium, otherwise expanded
        this.widthClass = width < 480 ? WindowWidthClass.Compact : width < 720 ? WindowWidthClass.Medium : WindowWidthClass.Expanded;
    }
}
