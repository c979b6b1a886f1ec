/*
 * On each onAction call, calls a() on whatever X2 state.b currently holds, if any, then starts a
 * SnackbarTimeoutCoroutine in scope with the message, action label, this controller and the
 * callback.
 */
package app.ui;

import J.X2;
import J.a3;

public final class SnackbarController implements PairActionListener {
    public final a3 state;
    public final b2.c_2 scope;

    public SnackbarController(a3 state, b2.c_2 scope) {
        this.state = state;
        this.scope = scope;
    }

    @Override
    public final void onAction(String message, String actionLabel, L1.a_2 callback) {
        X2 current = (X2) this.state.b.getValue();
        if (current != null) {
            current.a();
        }
        W1.E.s(this.scope, null, null, new SnackbarTimeoutCoroutine(actionLabel, this, message, callback, null), 3);
    }
}
