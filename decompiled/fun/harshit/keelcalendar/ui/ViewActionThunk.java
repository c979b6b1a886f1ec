/*
 * Pairs an Android View with an action, so that a no-argument invoke runs a haptic click helper
 * from CalKitKt. Kind 0 uses the labelled variant, and any other kind uses the plain one.
 */
package fun.harshit.keelcalendar.ui;

import android.view.View;

public final class ViewActionThunk implements L1.a_2 {
    public final int kind;
    public final View view;
    public final L1.a_2 action;

    public ViewActionThunk(View v, L1.a_2 a, int k) { this.kind = k; this.view = v; this.action = a; }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: return CalKitKt.performLabelHapticClick(this.view, this.action);
            default: return CalKitKt.performHapticClick(this.view, this.action);
        }
    }
}
