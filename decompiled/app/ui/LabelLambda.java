/*
 * Draws text through B3.b in one of three styles chosen by kind: 0 passes no style, 1 uses the
 * theme's labelLarge typography and any other value uses labelMedium. Each branch first checks the
 * flag argument: if its low two bits equal 2 and the composer's x() returns true, it calls L()
 * instead of drawing. The result is always y1.E.a.
 */
package app.ui;

import J.B3;

public final class LabelLambda implements L1.e_2 {
    public final int kind;
    public final String text;

    public LabelLambda(String text, int i) {
        // The constructor's second parameter sets kind; 0, 1 and every other value lead to the
        // three branches.
        this.kind = i;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                M.m_2 composer = (M.m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && ((M.q_2) composer).x()) { ((M.q_2) composer).L();
            } else {
                    B3.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            }
                break;
            }
            case 1: {
                M.m_2 composer = (M.m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && ((M.q_2) composer).x()) { ((M.q_2) composer).L();
            } else {
                    B3.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTheme.current().typography.labelLarge, composer, 0, 0, 65534);
            }
                break;
            }
            default: {
                M.m_2 composer = (M.m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && ((M.q_2) composer).x()) { ((M.q_2) composer).L();
            } else {
                    B3.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTheme.current().typography.labelMedium, composer, 0, 0, 65534);
            }
                break;
            }
        }
        return y1.E.a;
    }
}
