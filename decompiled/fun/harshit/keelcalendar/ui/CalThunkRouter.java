/*
 * Defers one of five CalViewsKt calls that all take the same builder block, choosing among them by
 * kind when the no-argument invoke runs.
 */
package fun.harshit.keelcalendar.ui;

public final class CalThunkRouter implements L1.a_2 {
    public final int kind;
    public final L1.c_2 builder;

    public CalThunkRouter(int k, L1.c_2 block) { this.kind = k; this.builder = block; }

    @Override
    public final Object invoke() {
        // Kinds 0 to 3 map one to one. Any other value, including negatives, builds a month tile.
        switch (this.kind) {
            case 0: return CalViewsKt.quickAddRow(this.builder);
            case 1: return CalViewsKt.quickAdd(this.builder);
            case 2: return CalViewsKt.pickTask(this.builder);
            case 3: return CalViewsKt.monthTileAction(this.builder);
            default: return CalViewsKt.monthTile(this.builder);
        }
    }
}
