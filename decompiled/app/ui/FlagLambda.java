/*
 * Holds the arguments for `AppUiKt.allDayRow` and calls it with the supplied composer on each
 * invoke, returning `y1.E.a`.
 */
package app.ui;

public final class FlagLambda implements L1.e_2 {
    public final boolean enabled;
    public final L1.c_2 shape;
    public final Y.o_2 scope;
    public final String text;
    public final L1.e_2 content;
    public final boolean expanded;
    public final int flags;

    public FlagLambda(boolean enabled, L1.c_2 shape, Y.o_2 scope, String text, L1.e_2 content, boolean expanded, int flags) {
        this.enabled = enabled;
        this.shape = shape;
        this.scope = scope;
        this.text = text;
        this.content = content;
        this.expanded = expanded;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        M.m_2 it = (M.m_2) composer;
        ((Number) changed).intValue();
        // Only `flags` is adjusted: it is ORed with 1 and passed through `M.d_2.V`; the `changed`
        // argument does not reach the call.
        AppUiKt.allDayRow(this.enabled, this.shape, this.scope, this.text, this.content, this.expanded, it, M.d_2.V(this.flags | 1));
        return y1.E.a;
    }
}
