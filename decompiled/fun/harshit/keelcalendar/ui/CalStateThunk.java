/*
 * Wraps a single state object so that nine different no-argument actions, chosen by kind, can each
 * act on it. These actions open or hide pickers and dialogs, handle the now/next tile click, and
 * reset home screen selection.
 */
package fun.harshit.keelcalendar.ui;

public final class CalStateThunk implements L1.a_2 {
    public final int kind;
    public final M.j0_2 state;

    public CalStateThunk(M.j0_2 s, int k) { this.kind = k; this.state = s; }

    @Override
    public final Object invoke() {
        // Kinds 0 to 7 each map to one action. Kind 8, and every value outside 0 to 8, clears the
        // selected text.
        switch (this.kind) {
            case 0: return CalSheetsKt$AddSheet$1.openDatePicker(this.state);
            case 1: return CalSheetsKt$AddSheet$1.openTimePicker(this.state);
            case 2: return CalSheetsKt.hidePicker(this.state);
            case 3: return CalSheetsKt.hideDialog(this.state);
            case 4: return CalViewsKt.nowNextTileClick(this.state);
            case 5: return CalendarHomeKt.resetOpenKey(this.state);
            case 6: return CalendarHomeKt.selectToday(this.state);
            case 7: return CalendarHomeKt.clearOpenKey(this.state);
            default: return CalendarHomeKt.clearSelectedText(this.state);
        }
    }
}
