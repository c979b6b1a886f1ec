/*
 * Composes exactly one of two content lambdas, onTrue or onFalse, chosen by the Boolean second
 * argument, passing the composer and 0. Each branch opens its own R call with a distinct constant
 * key and closes it with p(false) before returning.
 */
package app.ui;

public final class ConditionalContentLambda implements L1.g_2 {
    public final U.a_2 onTrue;
    public final U.a_2 onFalse;

    public ConditionalContentLambda(U.a_2 onTrue, U.a_2 onFalse) {
        this.onTrue = onTrue;
        this.onFalse = onFalse;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        l.h_2 scope = (l.h_2) obj;
        boolean condition = ((Boolean) obj2).booleanValue();
        M.m_2 composer = (M.m_2) obj3;
        ((Number) obj4).intValue();
        M.q_2 composerImpl = (M.q_2) composer;
        if (condition) {
            composerImpl.R(48640024);
            this.onTrue.invoke(composerImpl, 0);
            composerImpl.p(false);
        } else {
            composerImpl.R(48640470);
            this.onFalse.invoke(composerImpl, 0);
            composerImpl.p(false);
        }
        return y1.E.a;
    }
}
