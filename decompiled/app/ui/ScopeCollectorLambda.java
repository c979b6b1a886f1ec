/*
 * Coroutine body that copies the current value of `state.b()` into the `visibility` holder
 * whenever the two differ. A haptic fires on each such change unless the new value is `Q2.Hidden`.
 * It never suspends, so one invocation completes the work.
 */
package app.ui;

import J.P2;
import J.Q2;

import android.view.View;

public final class ScopeCollectorLambda extends E1.j_2 implements L1.e_2 {
    public final P2 state;
    public final View view;
    public final M.j0_2 visibility;

    public ScopeCollectorLambda(P2 sheetState, View view, M.j0_2 state, C1.d_2 continuation) {
        super(2, continuation);
        this.state = sheetState;
        this.view = view;
        this.visibility = state;
    }

    @Override
    public final C1.d_2 create(Object value, C1.d_2 completion) {
        // Each run gets a fresh instance carrying the same captured state, view and holder, bound
        // to the new continuation.
        return new ScopeCollectorLambda(this.state, this.view, this.visibility, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body directly instead of through a coroutine dispatcher, and returns unit
        // rather than any suspension marker.
        ScopeCollectorLambda collector = (ScopeCollectorLambda) create((W1.C_2) scope, (C1.d_2) continuation);
        y1.E unit = y1.E.a;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        D1.a_2 suspended = D1.a_2.COROUTINE_SUSPENDED;
        V1.c_2.n0(result);
        // Reading `b()` is repeated after the write, so each check sees the value at that moment;
        // when the values already match, neither the write nor the haptic happens.
        if (this.state.b() != this.visibility.getValue()) {
            M.j0_2 mutableState = this.visibility;
            mutableState.setValue(this.state.b());
            // Changes to `Q2.Hidden` update the holder silently.
            if (this.state.b() != Q2.Hidden) {
                AppUiKt.performHaptic(this.view);
            }
        }
        return y1.E.a;
    }
}
