/*
 * Carries one flags int. When invoked with a composer and a changed count, it either recomposes
 * the home screen or calls app.ui.J_2.e.
 */
package fun.harshit.keelcalendar.ui;

public final class FlagsIntCall implements L1.e_2 {
    public final int kind;
    public final int flags;

    public FlagsIntCall(int f, int k) { this.kind = k; this.flags = f; }

    @Override
    public final Object invoke(Object c, Object n) {
        int k = this.kind;
        M.m_2 composer = (M.m_2) c;
        Integer boxed = (Integer) n;
        switch (k) {
            case 0: {
                int changed = boxed;
                return CalendarHomeKt.recomposeHome(this.flags, composer, changed);
            }
            default: {
                // Unboxing throws on null, but the value itself is not used. The flags passed on
                // are this.flags with bit 0 set; for example, 4 becomes 5.
                boxed.intValue();
                int g = M.d_2.V(this.flags | 1);
                app.ui.J_2.e(composer, g);
                return y1.E.a;
            }
        }
    }
}
