/*
 * Function2 that repeats one ComponentsKt.flipAnimatedRow call with the enabled flag, leading and
 * trailing blocks, modifier and selected flag captured at construction; both kind branches are
 * identical.
 */
package app.ui;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PanelContent implements Function2 {
    public final int kind;
    public final boolean enabled;
    public final U.a_2 leading;
    public final U.a_2 trailing;
    public final androidx.compose.ui.Modifier modifier;
    public final boolean selected;
    public final int flags;

    /**
     * kind comes last in the constructor though it is the first field, with flags just before it.
     */
    public PanelContent(boolean enabled, U.a_2 leading, U.a_2 trailing, androidx.compose.ui.Modifier modifier, boolean selected, int flags, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.leading = leading;
        this.trailing = trailing;
        this.modifier = modifier;
        this.selected = selected;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                {
                    // Only the Composer is used; the Integer is cast and checked through getClass,
                    // so a null or non-Integer second argument throws.
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    // flags | 1 sets the low bit before M.d_2.V, so 0 becomes 1 and 4 becomes 5.
                    int changed = M.d_2.V(flags | 1);
                    U.a_2 leading = this.leading;
                    U.a_2 trailing = this.trailing;
                    androidx.compose.ui.Modifier modifier = this.modifier;
                    boolean selected = this.selected;
                    ComponentsKt.flipAnimatedRow(this.enabled, leading, trailing, modifier, selected, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int changed = M.d_2.V(flags | 1);
                    U.a_2 leading = this.leading;
                    U.a_2 trailing = this.trailing;
                    androidx.compose.ui.Modifier modifier = this.modifier;
                    boolean selected = this.selected;
                    ComponentsKt.flipAnimatedRow(this.enabled, leading, trailing, modifier, selected, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
