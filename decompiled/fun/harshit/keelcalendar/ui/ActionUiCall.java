/*
 * Captures two objects and a flags value so that a later two-argument invoke, which receives a
 * composer and a changed count, can render one of six content blocks. Kinds 0 to 4 treat the
 * captured pair as a CalUi and a CalActions and forward them to pane or page content in
 * CalScreenKt. Any other kind treats the pair as a String and a dayPane callback and passes them
 * to CalSheetsKt.showChipLine.
 */
package fun.harshit.keelcalendar.ui;

public final class ActionUiCall implements L1.e_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int flags;

    /**
     * The constructor takes flags first and kind second, so a call such as new ActionUiCall(3, 1,
     * ui, actions) builds month page content with flags 3.
     */
    public ActionUiCall(int f, int k, Object a, Object b) { this.kind = k; this.first = a; this.second = b; this.flags = f; }

    @Override
    public final Object invoke(Object c, Object n) {
        int k = this.kind;
        M.m_2 composer = (M.m_2) c;
        // The second argument arrives boxed. Unboxing it throws NullPointerException on null, and
        // the cast throws ClassCastException on a non-Integer, before any branch runs.
        int changed = (Integer) n;
        switch (k) {
            case 0: {
                fun.harshit.keelcalendar.ui.CalActions actions = (fun.harshit.keelcalendar.ui.CalActions) this.second;
                int flags = this.flags;
                return CalScreenKt.dayPaneContent((fun.harshit.keelcalendar.ui.CalUi) this.first, actions, flags, composer, changed);
            }
            case 1: {
                fun.harshit.keelcalendar.ui.CalActions actions = (fun.harshit.keelcalendar.ui.CalActions) this.second;
                int flags = this.flags;
                return CalScreenKt.monthPageContent((fun.harshit.keelcalendar.ui.CalUi) this.first, actions, flags, composer, changed);
            }
            case 2: {
                fun.harshit.keelcalendar.ui.CalActions actions = (fun.harshit.keelcalendar.ui.CalActions) this.second;
                int flags = this.flags;
                return CalScreenKt.widePanesContent((fun.harshit.keelcalendar.ui.CalUi) this.first, actions, flags, composer, changed);
            }
            case 3: {
                fun.harshit.keelcalendar.ui.CalActions actions = (fun.harshit.keelcalendar.ui.CalActions) this.second;
                int flags = this.flags;
                return CalScreenKt.leftPaneContent((fun.harshit.keelcalendar.ui.CalUi) this.first, actions, flags, composer, changed);
            }
            case 4: {
                fun.harshit.keelcalendar.ui.CalActions actions = (fun.harshit.keelcalendar.ui.CalActions) this.second;
                int flags = this.flags;
                return CalScreenKt.coverBodyContent((fun.harshit.keelcalendar.ui.CalUi) this.first, actions, flags, composer, changed);
            }
            // Every kind above 4, and any negative kind, lands here. The first payload must then
            // be a String, or the cast throws ClassCastException.
            default: {
                L1.f_2 dayPane = (L1.f_2) this.second;
                int flags = this.flags;
                return CalSheetsKt.showChipLine((String) this.first, dayPane, flags, composer, changed);
            }
        }
    }
}
