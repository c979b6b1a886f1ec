/*
 * Holds every argument of one Widgets.labeledButton call so that call can be replayed later.
 * invoke casts its first argument to M.m_2, ORs 1 into the stored changedBits, passes the result
 * through M.d_2.V and calls labeledButton with the stored values. The second argument is ignored
 * and the result is y1.E.a.
 */
package app.ui;

public final class ButtonLambda implements L1.e_2 {
    public final L1.a_2 onClick;
    public final String label;
    public final Y.o_2 modifier;
    public final boolean enabled;
    public final long color;
    public final boolean selected;
    public final String tag;
    public final L1.e_2 icon;
    public final l0.g_2 shape;
    public final int changedBits;

    public ButtonLambda(L1.a_2 onClick, String label, Y.o_2 modifier, boolean enabled, long color, boolean selected, String tag, L1.e_2 icon, l0.g_2 shape, int changedBits) {
        this.onClick = onClick;
        this.label = label;
        this.modifier = modifier;
        this.enabled = enabled;
        this.color = color;
        this.selected = selected;
        this.tag = tag;
        this.icon = icon;
        this.shape = shape;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        M.m_2 composer = (M.m_2) obj;
        // The value 1 is ORed in whatever changedBits held, so a stored 0 reaches M.d_2.V as 1 and
        // a stored 6 as 7.
        int changed = M.d_2.V(changedBits | 1);
        String label = this.label;
        L1.e_2 icon = this.icon;
        l0.g_2 shape = this.shape;
        Widgets.labeledButton(onClick, label, modifier, enabled, color, selected, tag, icon, shape, composer, changed);
        return y1.E.a;
    }
}
