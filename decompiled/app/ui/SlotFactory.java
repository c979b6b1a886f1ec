/*
 * On each invoke, builds a new `TypographyScale` from three captured `K0.r_2` values and a weight,
 * so callers get a separate instance per call.
 */
package app.ui;

public final class SlotFactory implements L1.a_2 {
    public final K0.r_2 first;
    public final K0.r_2 second;
    public final K0.r_2 third;
    public final float weight;

    public SlotFactory(K0.r_2 first, K0.r_2 second, K0.r_2 third, K0.r_2 it, float weight) {
        this.first = first;
        this.second = second;
        this.third = third;
        // Only `first`, `second`, `third` and `weight` are kept; the `it` constructor argument is
        // not stored.
        this.weight = weight;
    }

    @Override
    public final Object invoke() {
        return new TypographyScale(this.first, this.second, this.third, this.weight);
    }
}
