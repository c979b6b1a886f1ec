/*
 * Callback that hands the D0.A_2 receiver and the enabled flag fixed at construction to D0.y_2.g.
 */
package app.ui;

public final class ToggleHandler implements L1.c_2 {

    public final boolean enabled;

    public ToggleHandler(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object receiver) {
        D0.A_2 receiverValue = (D0.A_2) receiver;
        D0.y_2.g(receiverValue, enabled);
        return y1.E.a;
    }
}
