/*
 * Maps corner-local (x, y) by variant. Variant 0 gives (width - height + x, y), placing the corner
 * top-right; any other variant gives (width - x, height - y), placing it bottom-left. With width
 * 100 and height 10, variant 0 sends (10, 10) to (100, 10).
 */
package app.ui;

public final class OffsetLambda implements L1.e_2 {
    public final int variant;
    public final float width;
    public final float height;

    public OffsetLambda(float width, float height, int variant) {
        this.variant = variant;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        float x = ((Float) obj).floatValue();
        float y = ((Float) obj2).floatValue();
        switch (this.variant) {
            case 0:
                return new e0.e_2(V1.c_2.i((this.width - this.height) + x, y));
            default:
                return new e0.e_2(V1.c_2.i(this.width - x, this.height - y));
        }
    }
}
