package app.ui;

/**
 * Replays Widgets.coloredText with the captured color, modifier, textColor, enabled flag and text,
 * passing changedBits ORed with 1 through M.d_2.V. The first invoke argument is cast to M.m_2, the
 * second is ignored, and y1.E.a is returned.
 */
public final class TextLambda2 implements L1.e_2 {
    public final long color;
    public final Y.o_2 modifier;
    public final long textColor;
    public final boolean enabled;
    public final String text;
    public final int changedBits;

    public TextLambda2(long color, Y.o_2 modifier, long textColor, boolean enabled, String text, int changedBits) {
        this.color = color;
        this.modifier = modifier;
        this.textColor = textColor;
        this.enabled = enabled;
        this.text = text;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        M.m_2 composer = (M.m_2) obj;
        int changed = M.d_2.V(changedBits | 1);
        boolean enabled = this.enabled;
        String text = this.text;
        Widgets.coloredText(color, this.modifier, textColor, enabled, text, composer, changed);
        return y1.E.a;
    }
}
