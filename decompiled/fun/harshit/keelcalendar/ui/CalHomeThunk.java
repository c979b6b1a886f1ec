/*
 * Defers one of two CalendarHomeKt calls behind a no-argument invoke. Kind 0 calls dateFromMillis
 * with the holder and a zone; any other kind calls bumpIfStale.
 */
package fun.harshit.keelcalendar.ui;

public final class CalHomeThunk implements L1.a_2 {
    public final int kind;
    public final M.k1_2 holder;
    public final Object extra;

    public CalHomeThunk(M.k1_2 s, Object e, int k) { this.kind = k; this.holder = s; this.extra = e; }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: return CalendarHomeKt.dateFromMillis(this.holder, (java.time.ZoneId) this.extra);
            // This branch recasts holder and extra to the narrower types that bumpIfStale needs. A
            // mismatched pair throws ClassCastException.
            default: return CalendarHomeKt.bumpIfStale((M.h0_2) this.holder, (M.g0_2) this.extra);
        }
    }
}
