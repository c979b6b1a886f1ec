/*
 * A two-argument callback that, depending on variant, re-invokes one of five composables
 * (ContentPanel, Container, ItemView, drawLabel, ThemeHost). It passes two captured objects, the
 * composer, and changedFlags with its lowest bit forced on through M.d_2.V. Because the captured
 * objects are untyped, each case casts first and second to the types its target needs.
 */
package app.ui;

import J.a3;

public final class DispatchLambda implements L1.e_2 {
    public final int variant;
    public final Object second;
    public final int changedFlags;
    public final Object first;

    /**
     * Stores the modifier in first and obj in second; variants 0 to 3 read first as Y.o_2, so they
     * rely on this form.
     */
    public DispatchLambda(Object obj, Y.o_2 modifier, int changedFlags, int variant) {
        this.variant = variant;
        this.second = obj;
        this.first = modifier;
        this.changedFlags = changedFlags;
    }

    /**
     * Stores obj in first and the function in second, matching the default case, which casts first
     * to E1.f_2 and second to L1.e_2. A constructor that doesn't match the variant fails with
     * ClassCastException.
     */
    public DispatchLambda(Object obj, y1.f_2 function, int changedFlags, int variant) {
        this.variant = variant;
        this.first = obj;
        this.second = function;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                M.m_2 composer = (M.m_2) obj;
                ((Integer) obj2).getClass();
                AdaptiveLayouts.ContentPanel((Y.o_2) this.first, (U.a_2) this.second, composer, M.d_2.V(this.changedFlags | 1));
                return y1.E.a;
            case 1:
                M.m_2 composer2 = (M.m_2) obj;
                ((Integer) obj2).getClass();
                ComponentsKt.Container((Y.o_2) this.first, (L1.f_2) this.second, composer2, M.d_2.V(this.changedFlags | 1));
                return y1.E.a;
            case 2:
                M.m_2 composer3 = (M.m_2) obj;
                ((Integer) obj2).getClass();
                ComponentsKt.ItemView((a3) this.second, (Y.o_2) this.first, composer3, M.d_2.V(this.changedFlags | 1));
                return y1.E.a;
            case 3:
                M.m_2 composer4 = (M.m_2) obj;
                ((Integer) obj2).getClass();
                ComponentsKt.drawLabel((String) this.second, (Y.o_2) this.first, composer4, M.d_2.V(this.changedFlags | 1));
                return y1.E.a;
            default:
                M.m_2 composer5 = (M.m_2) obj;
                ((Integer) obj2).getClass();
                ComponentsKt.ThemeHost((E1.f_2) this.first, (L1.e_2) this.second, composer5, M.d_2.V(this.changedFlags | 1));
                return y1.E.a;
        }
    }
}
