/*
 * Captures all arguments of a Widgets.textField call, including four flag words, and replays it
 * when invoke runs with an M.m_2 as its first argument. Only changedBits has 1 ORed in.
 * changedBits1 and changedBits2 go through M.d_2.V unchanged, while changedBits3 is passed as
 * stored. The second invoke argument is ignored and y1.E.a is returned.
 */
package app.ui;

public final class TextFieldLambda implements L1.e_2 {
    public final String title;
    public final L1.c_2 indicator;
    public final Y.o_2 modifier;
    public final String placeholder;
    public final String hint;
    public final String supportingText;
    public final L1.e_2 leadingIcon;
    public final L1.e_2 trailingIcon;
    public final boolean enabled;
    public final int maxLines;
    public final int minLines;
    public final z.S_2 keyboardOptions;
    public final z.P_2 visualTransform;
    public final L0.S_2 shape;
    public final boolean singleLine;
    public final boolean readOnly;
    public final boolean isError;
    public final String label;
    public final boolean focused;
    public final boolean hovered;
    public final boolean pressed;
    public final f0.q0_2 contentPadding;
    /**
     * The four flag words map, in order, to the last four int parameters of Widgets.textField;
     * reordering them would pass each to the wrong slot.
     */
    public final int changedBits;
    public final int changedBits1;
    public final int changedBits2;
    public final int changedBits3;

    /**
     * The parameter order matches the field order and the textField argument order, so values keep
     * their position from constructor to call.
     */
    public TextFieldLambda(String title, L1.c_2 indicator, Y.o_2 modifier, String placeholder, String hint, String supportingText, L1.e_2 leadingIcon, L1.e_2 trailingIcon, boolean enabled, int maxLines, int minLines, z.S_2 keyboardOptions, z.P_2 visualTransform, L0.S_2 shape, boolean singleLine, boolean readOnly, boolean isError, String label, boolean focused, boolean hovered, boolean pressed, f0.q0_2 contentPadding, int changedBits, int changedBits1, int changedBits2, int changedBits3) {
        this.title = title;
        this.indicator = indicator;
        this.modifier = modifier;
        this.placeholder = placeholder;
        this.hint = hint;
        this.supportingText = supportingText;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.enabled = enabled;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.keyboardOptions = keyboardOptions;
        this.visualTransform = visualTransform;
        this.shape = shape;
        this.singleLine = singleLine;
        this.readOnly = readOnly;
        this.isError = isError;
        this.label = label;
        this.focused = focused;
        this.hovered = hovered;
        this.pressed = pressed;
        this.contentPadding = contentPadding;
        this.changedBits = changedBits;
        this.changedBits1 = changedBits1;
        this.changedBits2 = changedBits2;
        this.changedBits3 = changedBits3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        M.m_2 composer = (M.m_2) obj;
        // 1 is forced only on the first word: changedBits 6 becomes 7 before M.d_2.V, while
        // changedBits1 of 6 stays 6.
        int changed = M.d_2.V(changedBits | 1);
        int changed1 = M.d_2.V(changedBits1);
        int changed2 = M.d_2.V(changedBits2);
        f0.q0_2 contentPadding = this.contentPadding;
        // changedBits3 skips M.d_2.V entirely.
        int changed3 = changedBits3;
        // Arguments go in constructor order, with the composer ahead of the four flag words.
        Widgets.textField(title, indicator, modifier, placeholder, hint, supportingText, leadingIcon, trailingIcon, enabled, maxLines, minLines, keyboardOptions, visualTransform, shape, singleLine, readOnly, isError, label, focused, hovered, pressed, contentPadding, composer, changed, changed1, changed2, changed3);
        return y1.E.a;
    }
}
