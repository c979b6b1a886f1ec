/*
 * Two three-argument callbacks chosen by kind. Kind 0 takes an X2 and draws it either with
 * SharedComponents.customSnackbar when FeatureFlags.useCustomSnackbar() is true, or with i3.b
 * using the theme's snackbar colours and the standard motion spec. Kind 1 takes a Y.o_2 and
 * returns a new one. It keeps an m.d_2 value and an AnimateInEffect in the composer's slots,
 * starts the effect through M.d_2.e, and attaches a draw callback built from that value.
 */
package app.ui;

import J.X2;
import J.i3;

public final class RowLambda implements L1.f_2 {
    /**
     * DialogCache wraps mainInstance; alternateInstance runs the kind-1 branch.
     */
    public static final RowLambda mainInstance = new RowLambda(0);
    public static final RowLambda alternateInstance = new RowLambda(1);
    public final int kind;

    public RowLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        y1.E e = y1.E.a;
        switch (this.kind) {
            case 0: {
                X2 tabs = (X2) obj;
                M.m_2 composer = (M.m_2) obj2;
                int changed = ((Number) obj3).intValue();
                // When neither bit under mask 6 is set, they are filled from f(tabs): 4 if it
                // returns true, otherwise 2.
                if ((changed & 6) == 0) {
                    changed |= ((M.q_2) composer).f(tabs) ? 4 : 2;
                }
                // The draw is skipped and only L() runs when the bits under 0x13 equal 18 and x()
                // is true. For example, flags 2 | 16 = 18 qualify, while 4 | 16 = 20 masks to 16
                // and does not.
                if ((changed & 0x13) == 18) {
                    M.q_2 impl = (M.q_2) composer;
                    if (impl.x()) {
                        impl.L();
                        return e;
                    }
                }
                if (FeatureFlags.useCustomSnackbar()) {
                    M.q_2 composer2 = (M.q_2) composer;
                    composer2.R(-2033503902);
                    // Only the bits under mask 14 are forwarded, in both branches.
                    SharedComponents.customSnackbar(tabs, composer2, changed & 14);
                    composer2.p(false);
                } else {
                    M.q_2 composer22 = (M.q_2) composer;
                    composer22.R(1385925370);
                    y.d_2 shape = MotionSpecs.getStandardSpec();
                    long e7 = AppTheme.current().snackbarContainer;
                    long g8 = AppTheme.current().snackbarContent;
                    long z1 = AppTheme.current().snackbarAction;
                    // Padding comes from Spacing.small(), and the three colours come from
                    // AppTheme.current() on each pass.
                    i3.b(tabs, androidx.compose.foundation.layout.a_2.h(Y.o_2.Companion, Spacing.small()), false, shape, e7, g8, z1, 0L, 0L, composer22, changed & 14, 388);
                    composer22.p(false);
                }
                return e;
            }
            default: {
                Y.o_2 modifier = (Y.o_2) obj;
                M.m_2 composer = (M.m_2) obj2;
                M.q_2 impl = (M.q_2) composer;
                impl.R(-495502286);
                impl.R(299425734);
                Object progressHolder = impl.G();
                M.b0_2 empty = M.l_2.b;
                // When the slot read by G() holds M.l_2.b, the m.d_2 is created once, starting at
                // 1 if AnimationFlags.startVisible() is true and 0 otherwise, and stored with b0
                // so later passes reuse it.
                if (progressHolder == empty) {
                    m.A_2 easing = MotionCurves.standard;
                    progressHolder = m.e_2.a(AnimationFlags.startVisible() ? 1.0f : 0.0f);
                    impl.b0(progressHolder);
                }
                m.d_2 swipeProgress = (m.d_2) progressHolder;
                impl.p(false);
                impl.R(299428429);
                boolean progressChanged = impl.h(swipeProgress);
                Object effectHolder = impl.G();
                // The effect is rebuilt when h(swipeProgress) reports a change or the slot still
                // holds M.l_2.b, so it is tied to the current progress object.
                if (progressChanged || effectHolder == empty) {
                    effectHolder = new AnimateInEffect(swipeProgress, null);
                    impl.b0(effectHolder);
                }
                L1.e_2 effect = (L1.e_2) effectHolder;
                impl.p(false);
                M.d_2.e(effect, impl, e);
                impl.R(299431333);
                boolean progressChanged2 = impl.h(swipeProgress);
                Object drawHolder = impl.G();
                // The draw callback follows the same rule as the effect and is rebuilt with
                // swipeProgress when that object changes.
                if (progressChanged2 || drawHolder == empty) {
                    drawHolder = new fun.harshit.keelcalendar.data.StateLambda(9, swipeProgress);
                    impl.b0(drawHolder);
                }
                L1.c_2 onDraw = (L1.c_2) drawHolder;
                impl.p(false);
                Y.o_2 modifier2 = androidx.compose.ui.graphics.a_2.a(modifier, onDraw);
                // Every R() in this branch is paired with a p(false); this last one closes the
                // outer group opened first.
                impl.p(false);
                return modifier2;
            }
        }
    }
}
