/*
 * Stores two payloads, a function value and a mode, then, on invoke with a composer and a changed
 * count, renders one of three blocks. Kind 0 draws the calendar header from a CalUi and a
 * CalActions. Kind 1 shows a time dialog from a LocalTime, an L1.a_2 and a pick callback. Any
 * other kind draws all-day tile content from a CalEvent and a ZoneId.
 */
package fun.harshit.keelcalendar.ui;

public final class SlotRouter implements L1.e_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Cast to L1.e_2 for kind 0 and to L1.c_2 for the other kinds.
     */
    public final y1.f_2 fn;
    public final int count;

    /**
     * The constructor takes the mode before the kind, so the last int always selects the branch.
     */
    public SlotRouter(Object a, Object b, y1.f_2 f, int mode, int k) {
        this.kind = k; this.first = a; this.second = b; this.fn = f; this.count = mode;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (this.kind) {
            case 0: {
                M.m_2 c = (M.m_2) o1; int d = (Integer) o2;
                L1.e_2 f = (L1.e_2) this.fn;
                int mode = this.count;
                return CalScreenKt.calHeaderContent((fun.harshit.keelcalendar.ui.CalUi) this.first, (fun.harshit.keelcalendar.ui.CalActions) this.second, f, mode, c, d);
            }
            case 1: {
                M.m_2 c = (M.m_2) o1; int d = (Integer) o2;
                L1.c_2 onPick = (L1.c_2) this.fn;
                int mode = this.count;
                return CalSheetsKt.showTimeDialog((java.time.LocalTime) this.first, (L1.a_2) this.second, onPick, mode, c, d);
            }
            default: {
                M.m_2 c = (M.m_2) o1; int d = (Integer) o2;
                L1.c_2 pick = (L1.c_2) this.fn;
                int mode = this.count;
                return CalViewsKt.allDayTileContent((fun.harshit.keelcalendar.data.CalEvent) this.first, (java.time.ZoneId) this.second, pick, mode, c, d);
            }
        }
    }
}
