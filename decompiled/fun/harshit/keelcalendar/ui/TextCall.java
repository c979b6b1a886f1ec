/*
 * Captures one text and applies it to a D0.A_2 argument. Kind 0 sets a content description, and
 * any other kind binds a labelled tile action.
 */
package fun.harshit.keelcalendar.ui;

public final class TextCall implements L1.c_2 {
    public final int kind;
    public final String text;

    public TextCall(String text, int k) { this.kind = k; this.text = text; }

    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            case 0: return ComposableSingletons$CalViewsKt$1.applyContentDescription(this.text, (D0.A_2) o);
            default: return CalKitKt.bindLabelTileAction(this.text, (D0.A_2) o);
        }
    }
}
