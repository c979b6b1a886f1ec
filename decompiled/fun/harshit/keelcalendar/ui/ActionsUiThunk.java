/*
 * Pairs a CalActions with a CalUi and a kind code, so that a no-argument invoke moves the
 * selection one week or one day backward or forward.
 */
package fun.harshit.keelcalendar.ui;

public final class ActionsUiThunk implements L1.a_2 {
    public final int kind;
    public final fun.harshit.keelcalendar.ui.CalActions actions;
    public final fun.harshit.keelcalendar.ui.CalUi ui;

    public ActionsUiThunk(fun.harshit.keelcalendar.ui.CalActions a, int k, fun.harshit.keelcalendar.ui.CalUi u) { this.kind = k; this.actions = a; this.ui = u; }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 step by a week, kind 2 steps back a day, and every other value steps
        // forward a day.
        switch (this.kind) {
            case 0: return CalScreenKt.selectPreviousWeek(this.actions, this.ui);
            case 1: return CalScreenKt.selectNextWeek(this.actions, this.ui);
            case 2: return CalScreenKt.selectPreviousDay(this.actions, this.ui);
            default: return CalScreenKt.selectNextDay(this.actions, this.ui);
        }
    }
}
