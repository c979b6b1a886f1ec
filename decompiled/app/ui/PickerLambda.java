package app.ui;

/**
 * Replays a StatefulContainer.renderTracker call with the captured modifier, weight, content and
 * flags. renderTracker stores a new PickerLambda on its recompose scope, and invoke re-enters it
 * with changedBits ORed with 1 and passed through M.d_2.V. The second argument is ignored.
 */
public final class PickerLambda implements L1.e_2 {
    public final Y.o_2 modifier;
    public final float weight;
    public final L1.e_2 content;
    public final int changedBits;

    public PickerLambda(Y.o_2 modifier, float weight, L1.e_2 content, int changedBits) {
        this.modifier = modifier;
        this.weight = weight;
        this.content = content;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        M.m_2 composer = (M.m_2) obj;
        int changed = M.d_2.V(changedBits | 1);
        float weight = this.weight;
        L1.e_2 content = this.content;
        StatefulContainer.renderTracker(modifier, weight, content, composer, changed);
        return y1.E.a;
    }
}
