/*
 * Binds a callback to one CalEvent, so that a no-argument invoke can report that event through one
 * of five view helpers chosen by kind. The helpers cover the agenda, the now/next tile, a click,
 * the all-day tile and the week event.
 */
package fun.harshit.keelcalendar.ui;

import fun.harshit.keelcalendar.data.CalEvent;

public final class EventActionThunk implements L1.a_2 {
    public final int kind;
    public final L1.c_2 callback;
    public final CalEvent event;

    public EventActionThunk(L1.c_2 c, CalEvent e, int k) { this.kind = k; this.callback = c; this.event = e; }

    @Override
    public final Object invoke() {
        // Kinds 0 to 3 are matched explicitly. Kind 4, and any other value, routes to weekEvent.
        switch (this.kind) {
            case 0: return CalViewsKt$AgendaGroup$2.openEvent(this.callback, this.event);
            case 1: return CalViewsKt$NowNextTile$3$2.onOpenEvent(this.callback, this.event);
            case 2: {
                CalEvent e = this.event;
                return CalViewsKt.onEventClick(this.callback, e);
            }
            case 3: return CalViewsKt.allDayTile(this.callback, this.event);
            default: {
                CalEvent e = this.event;
                return CalViewsKt.weekEvent(this.callback, e);
            }
        }
    }
}
