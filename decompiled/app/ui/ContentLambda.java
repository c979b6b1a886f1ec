/*
 * Stores every `AppUiKt.groupRow` argument at construction and replays them in the same order on
 * each invoke, with the given composer.
 */
package app.ui;

public final class ContentLambda implements L1.e_2 {
    public final Y.o_2 scope;
    public final r.k_2 saver;
    public final boolean animated;
    public final String title;
    public final String subtitle;
    public final L1.e_2 icon;
    public final String label;
    public final long duration;
    public final L1.e_2 action;
    public final boolean dismissible;
    public final boolean enabled;
    public final boolean visible;
    /**
     * `flags` goes through `M.d_2.V` only after being ORed with 1; `padding` goes through
     * `M.d_2.V` unchanged.
     */
    public final int flags;
    public final int padding;

    public ContentLambda(Y.o_2 scope, r.k_2 saver, boolean animated, String title, String subtitle, L1.e_2 icon, String label, long duration, L1.e_2 action, boolean dismissible, boolean enabled, boolean visible, int flags, int padding) {
        this.scope = scope;
        this.saver = saver;
        this.animated = animated;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.label = label;
        this.duration = duration;
        this.action = action;
        this.dismissible = dismissible;
        this.enabled = enabled;
        this.visible = visible;
        this.flags = flags;
        this.padding = padding;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The composer must be an `M.m_2`, otherwise the cast throws; the `changed` value is read
        // as a `Number` and then ignored.
        M.m_2 it = (M.m_2) composer;
        ((Number) changed).intValue();
        // Always returns `y1.E.a`, whatever `groupRow` does.
        AppUiKt.groupRow(this.scope, this.saver, this.animated, this.title, this.subtitle, this.icon, this.label, this.duration, this.action, this.dismissible, this.enabled, this.visible, it, M.d_2.V(this.flags | 1), M.d_2.V(this.padding));
        return y1.E.a;
    }
}
