/*
 * Defers either a cover-body step or a week column build behind a no-argument invoke. The
 * four-argument constructor takes its kind from mode, expecting 0 to step back or 1 to step
 * forward. The three-argument constructor fixes kind 2 and stores a callback, an event list and a
 * column index.
 */
package fun.harshit.keelcalendar.ui;

public final class ListThunk implements L1.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int flags;

    public ListThunk(fun.harshit.keelcalendar.ui.CalActions a, int d, fun.harshit.keelcalendar.ui.CalUi u, int mode) {
        // A mode outside 0 and 1 reaches the default branch. That branch expects a callback and a
        // List, not the CalActions and CalUi stored here.
        this.kind = mode; this.first = a; this.flags = d; this.second = u;
    }

    public ListThunk(L1.c_2 c, java.util.List e, int d) {
        this.kind = 2; this.first = c; this.second = e; this.flags = d;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                fun.harshit.keelcalendar.ui.CalUi u = (fun.harshit.keelcalendar.ui.CalUi) this.second;
                return CalScreenKt$CoverBody$2.stepBack((fun.harshit.keelcalendar.ui.CalActions) this.first, this.flags, u);
            }
            case 1: {
                fun.harshit.keelcalendar.ui.CalUi u = (fun.harshit.keelcalendar.ui.CalUi) this.second;
                return CalScreenKt$CoverBody$2.stepForward((fun.harshit.keelcalendar.ui.CalActions) this.first, this.flags, u);
            }
            default: {
                java.util.List events = (java.util.List) this.second;
                // The flags field doubles as the column index in this branch.
                int index = this.flags;
                return CalViewsKt.weekColumn((L1.c_2) this.first, events, index);
            }
        }
    }
}
