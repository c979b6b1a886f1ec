/*
 * Stores the arguments for `AppUiKt.label` and forwards them with the composer on each invoke,
 * returning `y1.E.a`.
 */
package app.ui;

public final class TextLambda implements L1.e_2 {
    public final String text;
    public final L1.a_2 content;
    public final Y.o_2 scope;
    public final boolean enabled;
    public final boolean selected;
    public final long duration;
    public final int flags;
    public final int extraFlags;

    /**
     * Constructor parameters map by position, not by name: `icon` fills `content`, `content` fills
     * `scope`, `action` and `dismissible` fill the booleans, the `long` fills `duration`, then the
     * two ints.
     */
    public TextLambda(String text, L1.a_2 icon, Y.o_2 content, boolean action, boolean dismissible, long enabled, int selected, int year) {
        this.text = text;
        this.content = icon;
        this.scope = content;
        this.enabled = action;
        this.selected = dismissible;
        this.duration = enabled;
        this.flags = selected;
        this.extraFlags = year;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        M.m_2 it = (M.m_2) composer;
        ((Number) changed).intValue();
        // `flags` is ORed with 1 and wrapped by `M.d_2.V`, while `extraFlags` is passed through
        // raw.
        AppUiKt.label(this.text, this.content, this.scope, this.enabled, this.selected, this.duration, it, M.d_2.V(this.flags | 1), this.extraFlags);
        return y1.E.a;
    }
}
