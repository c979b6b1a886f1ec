/*
 * Coroutine body that sets a shared M.j0_2 state to true. create and invoke copy only that state
 * reference, so every instance writes to the same holder.
 */
package app.ui;

public final class FlagSetterCoroutine extends E1.j_2 implements L1.e_2 {
    public final M.j0_2 state;

    public FlagSetterCoroutine(M.j0_2 state, C1.d_2 completion) {
        super(2, completion);
        this.state = state;
    }

    @Override
    public final C1.d_2 create(Object coroutineScope, C1.d_2 completion) {
        return new FlagSetterCoroutine(this.state, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        // invoke ignores what invokeSuspend returns and always reports y1.E.a.
        FlagSetterCoroutine coroutine = (FlagSetterCoroutine) create((W1.C_2) coroutineScope, (C1.d_2) completion);
        y1.E unit = y1.E.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        D1.a_2 COROUTINE_SUSPENDED = D1.a_2.COROUTINE_SUSPENDED;
        V1.c_2.n0(result);
        Boolean bool = Boolean.TRUE;
        // The body finishes in this one step and never returns COROUTINE_SUSPENDED, so the flag is
        // true when invoke returns. Running it again leaves it true.
        this.state.setValue(bool);
        return y1.E.a;
    }
}
