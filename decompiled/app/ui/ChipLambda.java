/*
 * Captures the arguments of a Widgets.chip call, including two flag words, and replays that call
 * when invoke runs with an M.m_2 as its first argument. Only changedBits has 1 ORed in and goes
 * through M.d_2.V; changedBits2 is passed on exactly as stored. The second invoke argument is
 * ignored and y1.E.a is returned.
 */
package app.ui;

public final class ChipLambda implements L1.e_2 {
    /**
     * Picks the switch branch in invoke; the constructor takes it as its last parameter even
     * though the field is declared first.
     */
    public final int kind;
    public final String content;
    public final boolean enabled;
    public final L1.a_2 onClick;
    public final Y.o_2 modifier;
    public final String contentDescription;
    public final f0.B_2 color;
    public final boolean checked;
    public final String subtitle;
    public final int changedBits;
    public final int changedBits2;

    public ChipLambda(String content, boolean enabled, L1.a_2 onClick, Y.o_2 modifier, String contentDescription, f0.B_2 color, boolean checked, String subtitle, int changedBits, int changedBits2, int kind) {
        this.kind = kind;
        this.content = content;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.contentDescription = contentDescription;
        this.color = color;
        this.checked = checked;
        this.subtitle = subtitle;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches make the same Widgets.chip call with the same arguments, so every kind
        // value produces the same output.
        switch (this.kind) {
            case 0: {
                M.m_2 composer = (M.m_2) obj;
                int changed = M.d_2.V(changedBits | 1);
                String subtitle = this.subtitle;
                int changed2 = changedBits2;
                Widgets.chip(content, enabled, onClick, modifier, contentDescription, color, checked, subtitle, composer, changed, changed2);
                break;
            }
            default: {
                M.m_2 composer = (M.m_2) obj;
                int changed = M.d_2.V(changedBits | 1);
                String subtitle = this.subtitle;
                int changed2 = changedBits2;
                Widgets.chip(content, enabled, onClick, modifier, contentDescription, color, checked, subtitle, composer, changed, changed2);
                break;
            }
        }
        return y1.E.a;
    }
}
