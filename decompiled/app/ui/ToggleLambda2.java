package app.ui;

/**
 * Replays Widgets.toggle with the captured style, enabled flag, modifier, checked state and
 * onCheckedChange callback. changedBits is ORed with 1 and passed through M.d_2.V; the first
 * invoke argument is cast to M.m_2 and y1.E.a is returned.
 */
public final class ToggleLambda2 implements L1.e_2 {
    /**
     * style reaches Widgets.toggle as its first argument with no check on its value.
     */
    public final int style;
    public final boolean enabled;
    public final Y.o_2 modifier;
    public final boolean checked;
    public final L1.a_2 onCheckedChange;
    public final int changedBits;

    public ToggleLambda2(int style, boolean enabled, Y.o_2 modifier, boolean checked, L1.a_2 onCheckedChange, int changedBits) {
        this.style = style;
        this.enabled = enabled;
        this.modifier = modifier;
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        M.m_2 composer = (M.m_2) obj;
        int changed = M.d_2.V(changedBits | 1);
        boolean checked = this.checked;
        L1.a_2 onCheckedChange = this.onCheckedChange;
        Widgets.toggle(style, this.enabled, modifier, checked, onCheckedChange, composer, changed);
        return y1.E.a;
    }
}
