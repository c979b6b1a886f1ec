/*
 * Maps a corner-local pair (x, y) to (width - y, height - cornerRadius + x), placing
 * SmoothCornerShape's shared corner drawing at the bottom-right; with cornerRadius 10, (10, 10)
 * maps to (width - 10, height).
 */
package app.ui;

public final class BottomRightOffsetLambda implements L1.e_2 {
    public final float width;
    public final float height;
    public final float cornerRadius;

    public BottomRightOffsetLambda(float width, float height, float cornerRadius) {
        this.width = width;
        this.height = height;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        float x = ((Float) obj).floatValue();
        return new e0.e_2(V1.c_2.i(this.width - ((Float) obj2).floatValue(), (this.height - this.cornerRadius) + x));
    }
}
