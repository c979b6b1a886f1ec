/*
 * Serves two drawing callbacks chosen by kind. Kind 0 calls a() on the receiver first, so the
 * strips come after it. When the n.x0_2 state's d() or a() is true, it paints a two-colour fill
 * between f0.B_2.f and f0.B_2.b of width edgeSize at the left or right edge, at full height. Any
 * other kind reads state as an M.k1_2, passes its float value to h() and sets d() to scale times
 * 12.
 */
package app.ui;

public final class DrawLambda implements L1.c_2 {
    public final int kind;
    public final float scale;
    public final Object state;

    public DrawLambda(float scale, Object state, int kind) {
        this.kind = kind;
        this.scale = scale;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                w0.I_2 drawWithContent = (w0.I_2) (h0.c_2) obj;
                drawWithContent.a();
                // edgeSize is the result of O(scale) and serves both as strip width and as the
                // fill's span.
                float edgeSize = drawWithContent.O(this.scale);
                n.x0_2 fades = (n.x0_2) this.state;
                if (fades.d()) {
                    h0.f_2.o0(drawWithContent, f0.s_2.a(f0.t_2.Companion, z1.q_2.t0(new f0.B_2[] {new f0.B_2(f0.B_2.f), new f0.B_2(f0.B_2.b)}), 0.0f, edgeSize), 0L, V1.c_2.j(edgeSize, e0.k_2.b(drawWithContent.b.f())), 0.0f, null, 6, 58);
            }
                if (fades.a()) {
                    // The right strip starts at width minus edgeSize; for a width of 300 and an
                    // edgeSize of 24 it covers x 276 to 300, with the colour order reversed from
                    // the left strip.
                    h0.f_2.o0(drawWithContent, f0.s_2.a(f0.t_2.Companion, z1.q_2.t0(new f0.B_2[] {new f0.B_2(f0.B_2.b), new f0.B_2(f0.B_2.f)}), e0.k_2.d(drawWithContent.b.f()) - edgeSize, e0.k_2.d(drawWithContent.b.f())), V1.c_2.i(e0.k_2.d(drawWithContent.b.f()) - edgeSize, 0.0f), V1.c_2.j(edgeSize, e0.k_2.b(drawWithContent.b.f())), 0.0f, null, 6, 56);
            }
                return y1.E.a;
            }
            default: {
                f0.m0_2 drawWithCache = (f0.m0_2) obj;
                drawWithCache.h(((Number) ((M.k1_2) this.state).getValue()).floatValue());
                // For a scale of 2 the value passed to d() is 24.
                drawWithCache.d(this.scale * 12.0f);
                return y1.E.a;
            }
        }
    }
}
