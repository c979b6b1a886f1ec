/*
 * Routes a single argument to one of four handlers, using two captured payloads whose types depend
 * on kind. Kinds 0 to 2 treat the argument as a D0.A_2 and the payloads as a CalEvent and a
 * ZoneId. Any other kind treats the argument as a picked LocalDate and both payloads as M.j0_2.
 */
package fun.harshit.keelcalendar.ui;

import fun.harshit.keelcalendar.data.CalEvent;

import java.time.LocalDate;
import java.time.ZoneId;

public final class EventZoneRouter implements L1.c_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The constructor order is first payload, then kind, then second payload.
     */
    public EventZoneRouter(Object a, int k, Object b) { this.kind = k; this.first = a; this.second = b; }

    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            case 0: {
                D0.A_2 sc = (D0.A_2) o;
                return CalViewsKt.eventBlock((CalEvent) this.first, (ZoneId) this.second, sc);
            }
            case 1: {
                D0.A_2 rs = (D0.A_2) o;
                return CalViewsKt.agendaRowContent((CalEvent) this.first, (ZoneId) this.second, rs);
            }
            case 2: {
                D0.A_2 bs = (D0.A_2) o;
                return CalViewsKt.allDayBlock((CalEvent) this.first, (ZoneId) this.second, bs);
            }
            default: {
                // A null argument is passed on unchanged, because a cast to LocalDate accepts
                // null.
                LocalDate picked = (LocalDate) o;
                return CalendarHomeKt.clearAndSelect((M.j0_2) this.first, (M.j0_2) this.second, picked);
            }
        }
    }
}
