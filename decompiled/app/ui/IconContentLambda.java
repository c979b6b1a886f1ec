/*
 * Captures the arguments of a LoadingSkeleton call and replays them whenever it is invoked, taking
 * the first invoke argument as the M.m_2 and ignoring the second.
 */
package app.ui;

public final class IconContentLambda implements L1.e_2 {
    public final Y.o_2 modifier;
    public final int size;
    public final boolean filled;
    public final boolean mirrored;
    public final int changed;
    public final int flags;

    public IconContentLambda(Y.o_2 modifier, int size, boolean filled, boolean mirrored, int changed, int flags) {
        this.modifier = modifier;
        this.size = size;
        this.filled = filled;
        this.mirrored = mirrored;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        boolean filled = this.filled;
        boolean mirrored = this.mirrored;
        // The lowest bit of the captured changed value is set before it goes through M.d_2.V,
        // while flags is passed on unchanged.
        AppUiKt.LoadingSkeleton(this.modifier, this.size, filled, mirrored, (M.m_2) composerArg, M.d_2.V(this.changed | 1), this.flags);
        return y1.E.a;
    }
}
