/*
 * Captures the arguments for `AppUiKt.toggle` and forwards them with the given composer on each
 * invoke, returning `y1.E.a`.
 */
package app.ui;

public final class ScopedLambda implements L1.e_2 {
    public final boolean enabled;
    public final Y.o_2 scope;
    public final boolean selected;
    public final int flags;

    public ScopedLambda(boolean enabled, Y.o_2 scope, boolean selected, int flags) {
        this.enabled = enabled;
        this.scope = scope;
        this.selected = selected;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        M.m_2 it = (M.m_2) composer;
        ((Number) changed).intValue();
        // `flags` is ORed with 1 and converted by `M.d_2.V`; the `changed` parameter is not
        // forwarded.
        AppUiKt.toggle(this.enabled, this.scope, this.selected, it, M.d_2.V(this.flags | 1));
        return y1.E.a;
    }
}
