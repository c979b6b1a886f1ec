/*
 * Defers one of two CalendarHomeKt calls on a shared holder. Kind 0 resets the view, and any other
 * kind increments the tick.
 */
package fun.harshit.keelcalendar.ui;

public final class HolderThunk implements L1.a_2 {
    public final int kind;
    public final M.g0_2 holder;

    public HolderThunk(M.g0_2 h, int k) { this.kind = k; this.holder = h; }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: return CalendarHomeKt.resetView(this.holder);
            default: return CalendarHomeKt.incrementTick(this.holder);
        }
    }
}
