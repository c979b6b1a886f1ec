/*
 * Serves two composable calls from one class, chosen by `kind`. How `scope`, `date` and `label`
 * are cast depends on which branch runs, so callers must build each instance with values of the
 * matching types.
 */
package app.ui;

import java.time.LocalDate;
import java.util.Set;

public final class MultiLambda implements L1.e_2 {
    public final int kind;
    public final L1.a_2 content;
    public final Object scope;
    public final Object date;
    public final Object label;
    public final int flags;

    public MultiLambda(L1.a_2 text, Object holder, Object ctx, Object root, int init, int groups) {
        // The constructor's parameter names do not match the fields. The last argument selects the
        // branch, `root` becomes `label` and `init` becomes `flags`.
        this.kind = groups;
        this.content = text;
        this.scope = holder;
        this.date = ctx;
        this.label = root;
        this.flags = init;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                M.m_2 current = (M.m_2) composer;
                ((Number) changed).intValue();
                // In kind 0, `scope` is a `Y.o_2`, `date` holds a `Set` and `label` a `U.a_2`.
                Y.o_2 entry = (Y.o_2) this.scope;
                Set ctx = (Set) this.date;
                AppUiKt.showProgressIndicator(this.content, entry, ctx, (U.a_2) this.label, current, M.d_2.V(this.flags | 1));
                return y1.E.a;
            }
            // Any non-zero `kind` treats `scope` as a date callback, `date` as a `LocalDate` and
            // `label` as a `String` for `DateField`.
            default: {
                M.m_2 it = (M.m_2) composer;
                ((Number) changed).intValue();
                L1.c_2 onDateSelected = (L1.c_2) this.scope;
                LocalDate selectedDate = (LocalDate) this.date;
                String text = (String) this.label;
                AppUiKt.DateField(this.content, onDateSelected, selectedDate, text, it, M.d_2.V(this.flags | 1));
                return y1.E.a;
            }
        }
    }
}
