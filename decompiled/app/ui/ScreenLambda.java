/*
 * Four drawing callbacks chosen by kind. Each skips its work and calls L() when the flag's low two
 * bits equal 2 and x() is true. Kind 0 draws SharedComponents.header. Kind 1 draws an s.p_2
 * element whose modifier gets 36 and 5 and a colour made from 0.5f and the theme's handleColor.
 * Kind 2 draws a J.t_2.a_3 element using field A of the J.L_2 value read from the composer. Any
 * other kind draws "Pick a time" in titleMedium.
 */
package app.ui;

import J.B3;

public final class ScreenLambda implements L1.e_2 {
    /**
     * headerInstance is wrapped by ScreenCache, pickerInstance by ToolbarCache and topBarInstance
     * by PickerCache.
     */
    public static final ScreenLambda headerInstance = new ScreenLambda(0);
    public static final ScreenLambda pickerInstance = new ScreenLambda(1);
    public static final ScreenLambda topBarInstance = new ScreenLambda(2);
    public final int kind;

    public ScreenLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                M.m_2 composer = (M.m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && ((M.q_2) composer).x()) { ((M.q_2) composer).L();
            } else {
                    SharedComponents.header(composer, 0);
            }
                break;
            }
            case 1: {
                M.m_2 composer = (M.m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && ((M.q_2) composer).x()) { ((M.q_2) composer).L();
            } else {
                    // The vertical padding is Spacing.medium(), and
                    // MotionSpecs.getShouldSkipAnimations() is read from the theme on each pass.
                    s.p_2.a(androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.c_2.l(androidx.compose.foundation.layout.a_2.j(Y.o_2.Companion, 0.0f, Spacing.medium(), 1), 36, 5), f0.B_2.b(0.5f, AppTheme.current().handleColor), MotionSpecs.getShouldSkipAnimations()), composer, 0);
            }
                break;
            }
            case 2: {
                M.m_2 composer = (M.m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && ((M.q_2) composer).x()) { ((M.q_2) composer).L();
            } else {
                    J.t_2.a_3.a(null, 0.0f, 0.0f, null, ((J.L_2) ((M.q_2) composer).k(J.N_2.a)).A, composer, 196608, 15);
            }
                break;
            }
            default: {
                // Reached only by a kind other than 0, 1 or 2, which none of the static instances
                // uses.
                M.m_2 composer = (M.m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && ((M.q_2) composer).x()) { ((M.q_2) composer).L();
            } else {
                    B3.b("Pick a time", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTheme.current().typography.titleMedium, composer, 0, 0, 65534);
            }
                break;
            }
        }
        return y1.E.a;
    }
}
