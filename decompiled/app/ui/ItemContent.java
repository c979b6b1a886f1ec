/*
 * Function2 that replays one ComponentsKt.Button call with the arguments captured at construction,
 * given a Composer and an Integer. Both kind branches do the same thing, so kind does not change
 * the output.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ItemContent implements Function2 {
    public final int kind;
    public final String label;
    public final Function0 onClick;
    public final Modifier modifier;
    public final ButtonStyle style;
    public final String subtitle;
    public final boolean enabled;
    public final String secondaryText;
    public final l0.g_2 icon;
    public final int flags;
    public final int defaults;

    /**
     * The constructor takes kind last although it is the first field, with flags and defaults just
     * before it in that order.
     */
    public ItemContent(String label, Function0 onClick, Modifier modifier, ButtonStyle style, String subtitle, boolean enabled,
            String secondaryText, l0.g_2 icon, int flags, int defaults, int kind) {
        this.kind = kind;
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.style = style;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.secondaryText = secondaryText;
        this.icon = icon;
        this.flags = flags;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                {
                    // obj2 must be an Integer: another type throws ClassCastException and null
                    // throws NullPointerException on getClass; its value is otherwise unused.
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    // The lowest bit is forced on before M.d_2.V sees the flags, so 6 becomes 7
                    // and 7 stays 7; defaults goes to Button unchanged as its last argument.
                    int iUpdateChangedFlags = M.d_2.V(flags | 1);
                    l0.g_2 icon = this.icon;
                    int defaults = this.defaults;
                    ComponentsKt.Button(this.label, onClick, modifier, style, subtitle, enabled, this.secondaryText, icon, composer, iUpdateChangedFlags, defaults);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int iUpdateChangedFlags = M.d_2.V(flags | 1);
                    l0.g_2 icon = this.icon;
                    int defaults = this.defaults;
                    ComponentsKt.Button(this.label, onClick, modifier, style, subtitle, enabled, this.secondaryText, icon, composer, iUpdateChangedFlags, defaults);
                    return Unit.INSTANCE;
                }
        }
    }
}
