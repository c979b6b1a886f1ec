/*
 * Renders ComponentsKt.Button with title and a click callback built from config, onAction and
 * content. The callback is kept in the composer slot and rebuilt only when any of those three is
 * reported changed or the slot holds the M.l_2.b marker.
 */
package app.ui;

public final class ButtonLambda2 implements L1.e_2 {
    public final String title;
    public final J.i1_2 config;
    public final L1.c_2 onAction;
    public final L1.a_2 content;

    public ButtonLambda2(String title, J.i1_2 config, L1.c_2 onAction, L1.a_2 content) {
        this.title = title;
        this.config = config;
        this.onAction = onAction;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        M.m_2 composer = (M.m_2) obj;
        // The body is skipped for L() only when flags & 3 equals 2 and x() is true; for example,
        // flags 6 with x() true skip, while flags 7 never skip.
        if ((((Number) obj2).intValue() & 3) != 2 || !((M.q_2) composer).x()) {
            M.q_2 composerImpl = (M.q_2) composer;
            composerImpl.R(914797141);
            boolean changed = composerImpl.f(this.config) | composerImpl.f(this.onAction) | composerImpl.f(this.content);
            Object cached = composerImpl.G();
            M.m_2.Companion.getClass();
            if (changed || cached == M.l_2.b) {
                cached = new kotlinx.serialization.internal.d_2(this.config, this.onAction, this.content, 2);
                composerImpl.b0(cached);
            }
            L1.a_2 onClick = (L1.a_2) cached;
            composerImpl.p(false);
            ComponentsKt.Button(this.title, onClick, null, null, null, false, null, null, composerImpl, 0, 252);
        } else {
            ((M.q_2) composer).L();
        }
        return y1.E.a;
    }
}
