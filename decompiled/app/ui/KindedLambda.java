/*
 * One callable whose behaviour is chosen by `kind`, fixed at construction. Some kinds configure a
 * `D0` receiver or an `f0.m0_2`. One paints a themed background. Several turn a byte into two hex
 * digits, and one reads an outbox label. Kinds without a case fall into the hex-format branch.
 */
package app.ui;

import app.model.OutboxEntry;

import java.util.Arrays;
import java.util.List;

public final class KindedLambda implements L1.c_2 {
    public final int kind;

    public KindedLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        y1.E unit = y1.E.a;
        // The argument must match the type cast in the chosen case, or a `ClassCastException` is
        // thrown.
        switch (kind) {
            case 0: {
                D0.A_2 receiver = (D0.A_2) arg;
                D0.g_2.Companion.getClass();
                D0.y_2.e(receiver);
                return unit;
            }
            // Passes the fixed text "Loading" together with the receiver.
            case 1:
                D0.y_2.d("Loading", (D0.A_2) arg);
                return unit;
            case 2: {
                f0.m0_2 PathParser = (f0.m0_2) arg;
                f0.J_2.Companion.getClass();
                PathParser.g(1);
                return unit;
            }
            // Only casts the argument, so any non-`D0.A_2` value throws and anything else returns
            // unit unchanged.
            case 3: {
                D0.A_2 receiver = (D0.A_2) arg;
                return unit;
            }
            case 4: {
                D0.A_2 receiver = (D0.A_2) arg;
                R1.i_2[] properties = D0.y_2.a;
                D0.z_2 key = D0.w_2.h;
                ((D0.n_2) receiver).c(key, unit);
                return unit;
            }
            case 5: {
                f0.m0_2 PathParser2 = (f0.m0_2) arg;
                // Calls `h` with the constant 180.
                PathParser2.h(180.0f);
                return unit;
            }
            case 6: {
                D0.A_2 receiver = (D0.A_2) arg;
                D0.g_2.Companion.getClass();
                D0.y_2.e(receiver);
                return unit;
            }
            case 7: {
                h0.f_2 drawRect = (h0.f_2) arg;
                ThemeSpec cur = AppTheme.current();
                // Nothing is drawn unless the current theme's coverage is Full and clarity mode is
                // off.
                if (cur.coverage == Coverage.Full && !ActionButtons.isClarityMode()) {
                    float w = e0.k_2.d(drawRect.f());
                    float h = e0.k_2.b(drawRect.f());
                    f0.s_2 brushes = f0.t_2.Companion;
                    f0.y0.Companion.getClass();
                    brushes.getClass();
                    long start = V1.c_2.i(0.0f, 0.0f);
                    long end = V1.c_2.i(0.0f, Float.POSITIVE_INFINITY);
                    List stops = cur.gradientStops;
                    // The first layer uses the theme's `gradientStops` between a start point at
                    // the origin and an end point at (0, positive infinity).
                    h0.f_2.o0(drawRect, new f0.U_2(stops, start, end, 0), 0L, 0L, 0.0f, null, 0, 126);
                    f0.B_2[] thirdColors = new f0.B_2[2];
                    f0.B_2[] secondColors = new f0.B_2[2];
                    f0.B_2[] firstColors = new f0.B_2[2];
                    float scale = cur.scale;
                    // The first overlay's colour comes from `primaryColor` at 0.26 times the theme
                    // `scale`, paired with `f0.B_2.f`. The same companion value `edgeColor` ends
                    // all three overlays.
                    long firstColor = f0.B_2.b(0.26f * scale, cur.primaryColor);
                    firstColors[0] = new f0.B_2(firstColor);
                    f0.B_2.Companion.getClass();
                    long edgeColor = f0.B_2.f;
                    firstColors[1] = new f0.B_2(edgeColor);
                    // Positions scale with `w` and `h`. For `w` = 400 and `h` = 800, this layer
                    // gets the point (60, 40) and the value 360.
                    h0.f_2.o0(drawRect, f0.s_2.b(brushes, z1.q_2.t0(firstColors), V1.c_2.i(0.15f * w, 0.05f * h), 0.9f * w), 0L, 0L, 0.0f, null, 0, 126);
                    long secondColor = f0.B_2.b(scale * 0.12f, cur.secondaryColor);
                    secondColors[0] = new f0.B_2(secondColor);
                    secondColors[1] = new f0.B_2(edgeColor);
                    h0.f_2.o0(drawRect, f0.s_2.b(brushes, z1.q_2.t0(secondColors), V1.c_2.i(w * 0.95f, 0.45f * h), 0.8f * w), 0L, 0L, 0.0f, null, 0, 126);
                    // Reads `ringColors` at index 6, so the theme list needs at least seven
                    // entries, otherwise `get` throws.
                    long thirdColor = f0.B_2.b(scale * 0.13f, ((f0.B_2) cur.ringColors.get(6)).a);
                    thirdColors[0] = new f0.B_2(thirdColor);
                    thirdColors[1] = new f0.B_2(edgeColor);
                    h0.f_2.o0(drawRect, f0.s_2.b(brushes, z1.q_2.t0(thirdColors), V1.c_2.i(0.3f * w, h * 0.95f), w * 0.85f), 0L, 0L, 0.0f, null, 0, 126);
                }
                return unit;
            }
            case 8: {
                Object[] formatArgs = new Object[1];
                // Any `Number` is narrowed to a byte first. `%02x` prints two lowercase hex
                // digits, and Formatter treats a negative Byte as unsigned. So 10 gives "0a", and
                // 255 narrows to -1 and gives "ff".
                byte byteValue = ((Number) arg).byteValue();
                Object boxed = Byte.valueOf(byteValue);
                formatArgs[0] = boxed;
                Object formatted = String.format("%02x", Arrays.copyOf(formatArgs, 1));
                return formatted;
            }
            // Same formatting as kind 8.
            case 9: {
                Object[] formatArgs2 = new Object[1];
                byte byteValue2 = ((Number) arg).byteValue();
                Object boxed2 = Byte.valueOf(byteValue2);
                formatArgs2[0] = boxed2;
                Object formatted2 = String.format("%02x", Arrays.copyOf(formatArgs2, 1));
                return formatted2;
            }
            case 10: {
                OutboxEntry entry = (OutboxEntry) arg;
                // Returns the entry's `label` field as-is, so it can be null.
                return entry.label;
            }
            // Any other `kind`, including negatives, formats a byte exactly as kinds 8 and 9 do.
            default: {
                Object[] formatArgs3 = new Object[1];
                byte byteValue3 = ((Number) arg).byteValue();
                Object boxed3 = Byte.valueOf(byteValue3);
                formatArgs3[0] = boxed3;
                Object formatted3 = String.format("%02x", Arrays.copyOf(formatArgs3, 1));
                return formatted3;
            }
        }
    }
}
