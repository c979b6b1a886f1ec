/*
 * Keeps two untyped payloads, an options value and two flag ints. On invoke with a composer and a
 * changed count, it renders either the upcoming list or a group heading. The payload types depend
 * on kind: a CalUi and a CalActions for kind 0, and a CalLogic.Group and a LocalDate otherwise.
 */
package fun.harshit.keelcalendar.ui;

import java.time.LocalDate;

public final class CalUiCall implements L1.e_2 {
    public final int kind;
    public final Object ui;
    public final Object actions;
    public final Y.o_2 options;
    public final int flagA;
    public final int flagB;

    /**
     * Nothing checks the payload types when the object is built. A mismatch only shows up as a
     * ClassCastException when invoke runs.
     */
    public CalUiCall(Object u, Object a, Y.o_2 o, int c, int la, int k) {
        this.kind = k; this.ui = u; this.actions = a; this.options = o; this.flagA = c; this.flagB = la;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (this.kind) {
            case 0: {
                M.m_2 c = (M.m_2) o1; int d = (Integer) o2;
                int la = this.flagA; int lb = this.flagB;
                return CalScreenKt.upcomingListContent((fun.harshit.keelcalendar.ui.CalUi) this.ui, (fun.harshit.keelcalendar.ui.CalActions) this.actions, this.options, la, lb, c, d);
            }
            default: {
                M.m_2 c = (M.m_2) o1; int d = (Integer) o2;
                int la = this.flagA; int lb = this.flagB;
                return CalViewsKt.groupHeadingContent((fun.harshit.keelcalendar.data.CalLogic.Group) this.ui, (LocalDate) this.actions, this.options, la, lb, c, d);
            }
        }
    }
}
