/*
 * Binds a home screen state so that a one-argument invoke can select a date, set the selected
 * text, or set the open key from an event. The kind decides which action runs and which argument
 * type is expected.
 */
package fun.harshit.keelcalendar.ui;

import fun.harshit.keelcalendar.data.CalEvent;

public final class StateCallback implements L1.c_2 {
    public final int kind;
    public final M.j0_2 state;

    public StateCallback(M.j0_2 s, int k) { this.kind = k; this.state = s; }

    @Override
    public final Object invoke(Object o) {
        // Kind 0 expects a LocalDate, kind 1 a String, and any other kind a CalEvent. A mismatched
        // argument throws ClassCastException.
        switch (this.kind) {
            case 0: return CalendarHomeKt.selectDate(this.state, (java.time.LocalDate) o);
            case 1: return CalendarHomeKt.setSelectedText(this.state, (String) o);
            default: return CalendarHomeKt.setOpenKeyFromEvent(this.state, (CalEvent) o);
        }
    }
}
