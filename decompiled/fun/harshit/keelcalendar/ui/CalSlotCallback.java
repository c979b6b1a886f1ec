/*
 * Stores a callback, options and an index range, then forwards them, together with the composer
 * and changed count, to CalViewsKt.quickAddRowContent each time its two-argument invoke runs.
 */
package fun.harshit.keelcalendar.ui;

public final class CalSlotCallback implements L1.e_2 {
    public final int startIndex;
    public final int endIndex;
    public final L1.c_2 callback;
    public final Y.o_2 options;

    /**
     * The indexes are stored exactly as given. Nothing here checks that start is below end.
     */
    public CalSlotCallback(int startIndex, int endIndex, L1.c_2 callback, Y.o_2 options) {
        this.callback = callback;
        this.options = options;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        M.m_2 composer = (M.m_2) o1;
        int changed = (Integer) o2;
        int start = this.startIndex;
        int end = this.endIndex;
        return CalViewsKt.quickAddRowContent(this.callback, this.options, start, end, composer, changed);
    }
}
