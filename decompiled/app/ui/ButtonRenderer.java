/*
 * Holds the arguments of one AppUiKt.LoadingIndicator call so that it can be rerun through invoke
 * with a composer.
 */
package app.ui;

public final class ButtonRenderer implements L1.e_2 {
    public final long tint;
    public final boolean filled;
    public final Y.o_2 modifier;
    public final int changed;

    public ButtonRenderer(long tint, boolean filled, Y.o_2 modifier, int changed) {
        this.tint = tint;
        this.filled = filled;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object composerIntent) {
        // A composer of another type fails this cast. The Integer argument is only cast and
        // null-checked, and its value is unused.
        M.m_2 activeComposer = (M.m_2) composer;
        ((Integer) composerIntent).getClass();
        // Bit 1 is always set before M.d_2.V; for example, a stored 6 becomes 7.
        int updatedChanged = M.d_2.V(changed | 1);
        boolean currentFilled = filled;
        Y.o_2 currentModifier = modifier;
        AppUiKt.LoadingIndicator(tint, currentFilled, currentModifier, activeComposer, updatedChanged);
        return y1.E.a;
    }
}
