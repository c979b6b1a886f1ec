/*
 * Captures a list of items with a zone, a renderer, options and two flag ints. On invoke with a
 * composer and a changed count, it renders the now/next tile. Kind 0 calls nowNextTile, every
 * other kind calls nowNextTileContent, and both receive their arguments in the same order.
 */
package fun.harshit.keelcalendar.ui;

import java.time.ZoneId;

public final class EventListCall implements L1.e_2 {
    public final int kind;
    public final java.util.List items;
    public final ZoneId zone;
    public final L1.c_2 renderer;
    public final Y.o_2 options;
    public final int flagA;
    public final int flagB;

    /**
     * The constructor takes both flags before kind, so its last int is always the kind, not a
     * flag.
     */
    public EventListCall(java.util.List list, ZoneId z, L1.c_2 c, Y.o_2 o, int la, int lb, int k) {
        this.kind = k; this.items = list; this.zone = z; this.renderer = c; this.options = o; this.flagA = la; this.flagB = lb;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (this.kind) {
            case 0: {
                M.m_2 c = (M.m_2) o1; int d = (Integer) o2;
                int la = this.flagA; int lb = this.flagB;
                return CalViewsKt.nowNextTile(this.items, this.zone, this.renderer, this.options, la, lb, c, d);
            }
            default: {
                M.m_2 c = (M.m_2) o1; int d = (Integer) o2;
                int la = this.flagA; int lb = this.flagB;
                return CalViewsKt.nowNextTileContent(this.items, this.zone, this.renderer, this.options, la, lb, c, d);
            }
        }
    }
}
