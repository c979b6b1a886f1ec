/*
 * No-argument action that reports a fixed int to onChange. It first calls AppUiKt.performHaptic on
 * the view, but only when visible is false.
 */
package app.ui;

import android.view.View;

public final class ViewVisibilityAction implements L1.a_2 {
    public final boolean visible;
    public final View view;
    public final L1.c_2 onChange;
    public final int value;

    public ViewVisibilityAction(boolean visible, View view, L1.c_2 onChange, int value) {
        this.visible = visible;
        this.view = view;
        this.onChange = onChange;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        if (!visible) {
            AppUiKt.performHaptic(view);
        }
        // value is boxed to Integer because onChange takes an Object argument.
        Integer selected = value;
        onChange.invoke(selected);
        return y1.E.a;
    }
}
