/*
 * Holds one state object and a kind selector. When invoked with a target, it reads the state's
 * current value and applies it to that target in a way chosen by kind, and every branch returns
 * y1.E.a.
 */
package app.ui;

public final class DrawStateLambda implements L1.c_2 {
    public final int kind;
    public final M.k1_2 state;

    public DrawStateLambda(M.k1_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object target) {
        // Kinds 2 and 3 run identical steps, and kind 1 matches the default branch, so any kind
        // other than 0, 2 or 3 behaves like kind 1.
        switch (this.kind) {
            case 0:
                ((f0.m0_2) target).a(((Number) this.state.getValue()).floatValue());
                return y1.E.a;
            case 1:
                h0.f_2.u((h0.f_2) target, ((f0.B_2) this.state.getValue()).a, 0L, 0.0f, 126);
                return y1.E.a;
            case 2:
                f0.m0_2 layer = (f0.m0_2) target;
                M.k1_2 state = this.state;
                // getValue is called separately for each setter, so i and l each receive the value
                // the state holds at that call.
                layer.i(((Number) state.getValue()).floatValue());
                layer.l(((Number) state.getValue()).floatValue());
                return y1.E.a;
            case 3:
                f0.m0_2 layer2 = (f0.m0_2) target;
                M.k1_2 state2 = this.state;
                layer2.i(((Number) state2.getValue()).floatValue());
                layer2.l(((Number) state2.getValue()).floatValue());
                return y1.E.a;
            default:
                h0.f_2.u((h0.f_2) target, ((f0.B_2) this.state.getValue()).a, 0L, 0.0f, 126);
                return y1.E.a;
        }
    }
}
