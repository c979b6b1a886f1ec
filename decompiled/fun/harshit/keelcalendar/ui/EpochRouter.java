/*
 * Captures an epoch millisecond value and, when invoked with an h0.f_2 scope, draws either an
 * event block or an all-day tile for that time.
 */
package fun.harshit.keelcalendar.ui;

public final class EpochRouter implements L1.c_2 {
    public final int kind;
    public final long epochMillis;

    public EpochRouter(int k, long t) { this.kind = k; this.epochMillis = t; }

    @Override
    public final Object invoke(Object o) {
        // Kind 0 draws the event block; every other kind draws the all-day tile.
        switch (this.kind) {
            case 0: {
                h0.f_2 scope = (h0.f_2) o;
                return CalViewsKt.drawEventBlock(this.epochMillis, scope);
            }
            default: {
                h0.f_2 scope = (h0.f_2) o;
                return CalViewsKt.drawAllDayTile(this.epochMillis, scope);
            }
        }
    }
}
