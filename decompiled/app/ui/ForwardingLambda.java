/*
 * Re-invokes AdaptiveLayouts.TwoPaneLayout with the stored leading, trailing, content and spacing
 * and the given composer. The stored mask has its lowest bit forced on before M.d_2.V, so 0
 * becomes 1.
 */
package app.ui;

public final class ForwardingLambda implements L1.e_2 {
    public final U.a_2 leading;
    public final U.a_2 trailing;
    public final Y.o_2 content;
    public final float spacing;
    public final int mask;

    public ForwardingLambda(U.a_2 leading, U.a_2 trailing, Y.o_2 content, float spacing, int mask) {
        this.leading = leading;
        this.trailing = trailing;
        this.content = content;
        this.spacing = spacing;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        M.m_2 composer = (M.m_2) obj;
        ((Integer) obj2).getClass();
        int updatedFlags = M.d_2.V(this.mask | 1);
        AdaptiveLayouts.TwoPaneLayout(this.leading, this.trailing, this.content, this.spacing, composer, updatedFlags);
        return y1.E.a;
    }
}
