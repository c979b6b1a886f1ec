/*
 * Draws an "OK" button through Widgets.button that runs onConfirm, using ButtonVariant.Danger when
 * danger is true and Primary otherwise. When the flag argument's low two bits equal 2 and the
 * composer's x() returns true, it calls L() and draws nothing.
 */
package app.ui;

public final class ConfirmButtonLambda implements L1.e_2 {
    public final L1.a_2 onConfirm;
    public final boolean danger;

    public ConfirmButtonLambda(L1.a_2 onConfirm, boolean danger) {
        this.onConfirm = onConfirm;
        this.danger = danger;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        M.m_2 composer = (M.m_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && ((M.q_2) composer).x()) ((M.q_2) composer).L(); else {
            ButtonVariant variant = danger ? ButtonVariant.Danger : ButtonVariant.Primary;
            Widgets.button("OK", onConfirm, null, variant, null, false, null, null, composer, 0, 244);
        }
        return y1.E.a;
    }
}
