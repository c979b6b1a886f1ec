/*
 * Keeps the eight arguments for `AppUiKt.ConfirmDialog` and calls it with the supplied composer on
 * each invoke, returning `y1.E.a`.
 */
package app.ui;

public final class TitledLambda implements L1.e_2 {
    public final String title;
    public final Y.o_2 scope;
    public final L1.a_2 startContent;
    public final L1.a_2 endContent;
    public final String contentDescription;
    public final String tag;
    public final boolean enabled;
    public final int flags;

    /**
     * The parameter names do not describe the fields. Mapping is positional: `entry` is `scope`,
     * `year` is `contentDescription`, `month` is `tag`, `day` is `enabled` and `startIso` is
     * `flags`.
     */
    public TitledLambda(String title, Y.o_2 entry, L1.a_2 occurrencesHeader, L1.a_2 it, String year, String month, boolean day, int startIso) {
        this.title = title;
        this.scope = entry;
        this.startContent = occurrencesHeader;
        this.endContent = it;
        this.contentDescription = year;
        this.tag = month;
        this.enabled = day;
        this.flags = startIso;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        M.m_2 it = (M.m_2) composer;
        ((Number) changed).intValue();
        // Only `flags` is transformed, by ORing with 1 before `M.d_2.V`.
        AppUiKt.ConfirmDialog(this.title, this.scope, this.startContent, this.endContent, this.contentDescription, this.tag, this.enabled, it, M.d_2.V(this.flags | 1));
        return y1.E.a;
    }
}
