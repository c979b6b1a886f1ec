/*
 * Runs the wrapped action and then returns Boolean.TRUE.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class InvokeAndTrue implements Function0 {
    public final int kind;
    public final Function0 action;

    public InvokeAndTrue(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Every kind value, including ones other than 0 and 1, takes the same path: the action
        // runs once and TRUE comes back, and an exception from the action passes straight through.
        switch (kind) {
            case 0:
                {
                    this.action.invoke();
                    return Boolean.TRUE;
                }
            default:
                {
                    this.action.invoke();
                    return Boolean.TRUE;
                }
        }
    }
}
