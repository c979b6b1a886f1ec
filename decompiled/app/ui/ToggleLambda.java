/*
 * Calls `AppUiKt.toggle` with two captured booleans. It returns early when the `changed` bits and
 * the composer's `x()` result allow skipping.
 */
package app.ui;

public final class ToggleLambda implements L1.e_2 {
    public final boolean enabled;
    public final boolean selected;

    public ToggleLambda(boolean enabled, boolean selected) {
        this.enabled = enabled;
        this.selected = selected;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        M.m_2 it = (M.m_2) composer;
        // Skip the content when the composer allows it.
        if ((((Number) changed).intValue() & 3) == 2) {
            // The cast to `M.q_2` happens only on this path, so the composer must also be that
            // type when the low two bits of `changed` equal 2.
            M.q_2 impl = (M.q_2) it;
            if (impl.x()) {
                impl.L();
                return y1.E.a;
            }
        }
        // The scope argument is always null, and a fixed 48 replaces any flags derived from
        // `changed`.
        AppUiKt.toggle(this.enabled, null, this.selected, it, 48);
        return y1.E.a;
    }
}
