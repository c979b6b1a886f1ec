/*
 * Captures the arguments for one of two composable calls and replays them when invoked with a
 * composer and a changed count. Kind 0 draws a day heading from two dates and a mode. Kind 1
 * passes a list, a start index and a click callback to w1.x0_2.s and returns y1.E.a.
 */
package fun.harshit.keelcalendar.ui;

public final class CalPairCall implements L1.e_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int count;
    public final Y.o_2 options;
    public final int flagA;
    public final int flagB;

    public CalPairCall(java.time.LocalDate a, java.time.LocalDate b, int mode, Y.o_2 opt, int c, int la) {
        this.kind = 0; this.first = a; this.second = b; this.count = mode; this.options = opt; this.flagA = c; this.flagB = la;
    }

    /**
     * The count field holds a mode for kind 0 and a start index for kind 1.
     */
    public CalPairCall(java.util.List list, int startIndex, L1.c_2 onClick, Y.o_2 opt, int c, int la) {
        this.kind = 1; this.first = list; this.count = startIndex; this.second = onClick; this.options = opt; this.flagA = c; this.flagB = la;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (this.kind) {
            case 0: {
                M.m_2 c = (M.m_2) o1; int d = (Integer) o2;
                int la = this.flagA; int lb = this.flagB;
                return CalViewsKt.dayHeading((java.time.LocalDate) this.first, (java.time.LocalDate) this.second, this.count, this.options, la, lb, c, d);
            }
            default: {
                // Here the changed count is only null-checked through getClass. The update flags
                // are instead rebuilt from flagA with bit 0 set; for example, a flagA of 6 becomes
                // 7 before it is passed to M.d_2.V.
                M.m_2 c = (M.m_2) o1; ((Integer) o2).getClass();
                int g = M.d_2.V(this.flagA | 1);
                Y.o_2 mod = this.options; int lb = this.flagB;
                w1.x0_2.s((java.util.List) this.first, this.count, (L1.c_2) this.second, mod, c, g, lb);
                return y1.E.a;
            }
        }
    }
}
