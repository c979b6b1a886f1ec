/*
 * Holds every argument for one of two calendar grid renderings, so that a later two-argument
 * invoke, given a composer and a changed count, can forward them to CalViewsKt. The first
 * constructor fixes kind 0 and sets up a month grid anchored on a YearMonth. The second fixes kind
 * 1 and sets up a week view, reusing anchor for the date-selected callback and end for today. The
 * meaning of anchor and end therefore depends on which constructor built the object.
 */
package fun.harshit.keelcalendar.ui;

public final class CalGridCall implements L1.e_2 {
    public final int kind;
    /**
     * Holds a YearMonth for kind 0 and a date-selected callback for kind 1. Invoke casts it back
     * to the matching type.
     */
    public final Object anchor;
    public final java.time.LocalDate start;
    /**
     * Holds the end of the range for the month grid, but today's date for the week view.
     */
    public final java.time.LocalDate end;
    public final java.util.List events;
    public final java.time.ZoneId zone;
    public final L1.c_2 renderer;
    public final Y.o_2 options;
    public final int flagA;
    public final int flagB;

    public CalGridCall(java.time.YearMonth anchor, java.time.LocalDate start, java.time.LocalDate end,
                java.util.List events, java.time.ZoneId zone, L1.c_2 renderer, Y.o_2 options, int c, int flagB) {
        this.kind = 0;
        this.anchor = anchor;
        this.start = start;
        this.end = end;
        this.events = events;
        this.zone = zone;
        this.renderer = renderer;
        this.options = options;
        this.flagA = c;
        this.flagB = flagB;
    }

    public CalGridCall(java.time.LocalDate weekStart, java.util.List events, java.time.LocalDate today,
                java.time.ZoneId zone, L1.c_2 renderer, L1.c_2 onDateSelected, Y.o_2 options, int c, int flagB) {
        this.kind = 1;
        this.start = weekStart;
        this.events = events;
        // Today is stored in end, so weekView receives it as its third argument.
        this.end = today;
        this.zone = zone;
        this.renderer = renderer;
        // The date-selected callback shares the anchor field with the month grid's YearMonth.
        this.anchor = onDateSelected;
        this.options = options;
        this.flagA = c;
        this.flagB = flagB;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Only the constructors set kind, to 0 or 1, so the default branch is reached only by
        // week-view instances.
        switch (this.kind) {
            case 0: {
                M.m_2 composer = (M.m_2) o1;
                int changed = (Integer) o2;
                int a = this.flagA;
                int b = this.flagB;
                return CalViewsKt.monthGridContent((java.time.YearMonth) this.anchor, this.start, this.end,
                    this.events, this.zone, this.renderer, this.options, a, b, composer, changed);
            }
            default: {
                M.m_2 composer = (M.m_2) o1;
                int changed = (Integer) o2;
                int a = this.flagA;
                int b = this.flagB;
                return CalViewsKt.weekView(this.start, this.events, this.end, this.zone, this.renderer,
                    (L1.c_2) this.anchor, this.options, a, b, composer, changed);
            }
        }
    }
}
