/*
 * Pairs a serializable payload with a boolean flag and applies them to a single argument chosen by
 * kind. Kinds 0 to 3 receive a D0.A_2 and treat the payload as a nullable String. The remaining
 * kinds receive an h0.f_2 scope and treat the payload as an ArrayList for day cell content. Both
 * constructors fill the same fields; the second only narrows the payload to a String.
 */
package fun.harshit.keelcalendar.ui;

import java.io.Serializable;

public final class FlagPayloadCall implements L1.c_2 {
    public final int kind;
    public final java.io.Serializable payload;
    public final boolean flag;

    public FlagPayloadCall(Serializable p, boolean f, int k) { this.kind = k; this.payload = p; this.flag = f; }

    public FlagPayloadCall(boolean f, String s, int k) { this.kind = k; this.flag = f; this.payload = s; }

    @Override
    public final Object invoke(Object o) {
        // Kinds 1 to 3 return this shared unit value instead of a helper's result.
        y1.E unit = y1.E.a;
        boolean f = this.flag;
        Serializable p = this.payload;
        switch (this.kind) {
            case 0: {
                D0.A_2 sc = (D0.A_2) o;
                return CalKitKt.bindTileAction((String) p, f, sc);
            }
            case 1: {
                D0.A_2 rs = (D0.A_2) o;
                // The flag is applied first and the text only when it is non-null, so a null
                // payload still applies the flag and returns unit.
                D0.y_2.g(rs, f);
                String text = (String) p;
                if (text != null) D0.y_2.d(text, rs);
                return unit;
            }
            case 2: {
                D0.A_2 bs = (D0.A_2) o;
                // Unlike kinds 1 and 3, nothing is written when the flag is false. A null text
                // also writes nothing.
                if (f) {
                    String text = (String) p;
                    if (text != null) {
                        R1.i_2[] slotArr = D0.y_2.a;
                        D0.z_2 key = D0.w_2.D;
                        D0.n_2 writer = (D0.n_2) bs;
                        // The text is written under D0.w_2.D through the argument, which is cast
                        // to D0.n_2. An argument of any other type throws ClassCastException.
                        writer.c(key, text);
                    }
                }
                return unit;
            }
            case 3: {
                // Kind 3 runs the same steps as kind 1.
                D0.A_2 rs = (D0.A_2) o;
                D0.y_2.g(rs, f);
                String text = (String) p;
                if (text != null) D0.y_2.d(text, rs);
                return unit;
            }
            default: {
                h0.f_2 scope = (h0.f_2) o;
                // Any kind from 4 upward, or below 0, lands here, and the payload must then be an
                // ArrayList.
                return CalViewsKt.dayCellContent((java.util.ArrayList) p, f, scope);
            }
        }
    }
}
