/*
 * Holds the arguments of one AppUiKt.drawIconLabel call, icon, description, modifier, color, alpha
 * and two int masks, so that invoke can rerun it with the composer it is given.
 */
package app.ui;

public final class IconContentRenderer implements L1.e_2 {
    public final l0.g_2 icon;
    public final String contentDescription;
    public final Y.o_2 modifier;
    public final long color;
    public final float alpha;
    public final int changed;
    public final int defaults;

    public IconContentRenderer(l0.g_2 icon, String contentDescription, Y.o_2 modifier, long color, float alpha, int changed, int defaults) {
        this.icon = icon;
        this.contentDescription = contentDescription;
        this.modifier = modifier;
        this.color = color;
        this.alpha = alpha;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object composerIntent) {
        // The second argument must be a non-null Integer, or the cast or getClass call below
        // throws; its value is not otherwise used.
        M.m_2 activeComposer = (M.m_2) composer;
        ((Integer) composerIntent).getClass();
        // changed gets bit 1 set before M.d_2.V (for example, 4 becomes 5), while defaults is
        // passed on unchanged.
        int updatedChanged = M.d_2.V(changed | 1);
        float currentAlpha = alpha;
        int currentDefaults = defaults;
        AppUiKt.drawIconLabel(icon, contentDescription, modifier, color, currentAlpha, activeComposer, updatedChanged, currentDefaults);
        return y1.E.a;
    }
}
