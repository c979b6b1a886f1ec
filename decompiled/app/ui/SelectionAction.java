/*
 * Semantics block that gives the receiver, through customActions.a, a one-entry list built by
 * V1.c_2.S from a D0.d_2 holding the label and an InvokeAndTrue that wraps onClick.
 */
package app.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public final class SelectionAction implements Function1 {
    public final int kind;
    public final String label;
    public final Function0 onClick;

    /**
     * kind is the last constructor argument and is only handed on to InvokeAndTrue, whose branches
     * behave alike, so both values produce the same action.
     */
    public SelectionAction(String label, Function0 onClick, int kind) {
        this.kind = kind;
        this.label = label;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        String label = this.label;
        Function0 onClick = this.onClick;
        D0.A_2 receiver = (D0.A_2) obj;
        // Both variants register the label as a single custom accessibility action.
        switch (kind) {
            case 0:
                {
                    List list = V1.c_2.S(new D0.d_2(label, new InvokeAndTrue(onClick, 0)));
                    KProperty[] properties = D0.y_2.a;
                    D0.z_2 customActions = D0.m_2.v;
                    KProperty property = D0.y_2.a[25];
                    customActions.a(receiver, list);
                    return unit;
                }
            default:
                {
                    List list = V1.c_2.S(new D0.d_2(label, new InvokeAndTrue(onClick, 1)));
                    KProperty[] properties = D0.y_2.a;
                    D0.z_2 customActions = D0.m_2.v;
                    KProperty property = D0.y_2.a[25];
                    customActions.a(receiver, list);
                    return unit;
                }
        }
    }
}
