/*
 * Captures one int and combines it with an int argument through one of six helpers in CalScreenKt
 * and CalViewsKt, chosen by kind.
 */
package fun.harshit.keelcalendar.ui;

public final class IntCall implements L1.c_2 {
    public final int kind;
    public final int value;

    public IntCall(int n, int k) { this.kind = k; this.value = n; }

    @Override
    public final Object invoke(Object o) {
        // The argument is unboxed before the switch, so a null or non-Integer argument fails for
        // every kind.
        int k = this.kind; int n = (Integer) o;
        switch (k) {
            case 0: return CalScreenKt.scaleByEighth(this.value, n);
            case 1: return CalScreenKt.negScaleByEighth(this.value, n);
            case 2: return CalViewsKt.navIndex(this.value, n);
            case 3: return CalViewsKt.navRowIndex(this.value, n);
            case 4: return CalViewsKt.smaller(this.value, n);
            default: return CalViewsKt.larger(this.value, n);
        }
    }
}
