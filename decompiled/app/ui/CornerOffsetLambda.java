/*
 * Maps corner-local (x, y) to (y, cornerRadius - x) for the top-left corner, so the corner's end
 * (r, r) lands at (r, 0).
 */
package app.ui;

public final class CornerOffsetLambda implements L1.e_2 {
    public final float cornerRadius;

    public CornerOffsetLambda(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        float x = ((Float) obj).floatValue();
        return new e0.e_2(V1.c_2.i(((Float) obj2).floatValue(), this.cornerRadius - x));
    }
}
