/*
 * Binds a CalActions and a CalEvent into a no-argument invoke, so the pair can be handed on as a
 * deferred action. The kind code decides whether invoking it finishes the event or cancels a send;
 * both routines are in CalScreenKt.
 */
package fun.harshit.keelcalendar.ui;

public final class ActionEventThunk implements L1.a_2 {
    public final int kind;
    public final fun.harshit.keelcalendar.ui.CalActions actions;
    public final fun.harshit.keelcalendar.data.CalEvent event;

    public ActionEventThunk(fun.harshit.keelcalendar.ui.CalActions a, fun.harshit.keelcalendar.data.CalEvent e, int k) {
        this.kind = k; this.actions = a; this.event = e;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 finishes the event. Any other kind, including negative values, cancels the
        // send.
        switch (this.kind) {
            case 0: {
                fun.harshit.keelcalendar.data.CalEvent e = this.event;
                return CalScreenKt.finishEvent(this.actions, e);
            }
            default: {
                fun.harshit.keelcalendar.data.CalEvent e = this.event;
                return CalScreenKt.cancelSend(this.actions, e);
            }
        }
    }
}
