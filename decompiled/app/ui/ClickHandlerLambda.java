/*
 * Forwards every stored argument, with the supplied composer, to ComponentsKt.container and
 * returns y1.E.a; the incoming integer only has its type checked.
 */
package app.ui;

public final class ClickHandlerLambda implements L1.e_2 {
    public final L1.a_2 onClick;
    public final String label;
    public final Y.o_2 modifier;
    public final int flags;
    public final L1.a_2 onLongClick;
    public final String description;
    public final L1.f_2 content;
    public final int width;
    public final int height;

    public ClickHandlerLambda(L1.a_2 onClick, String label, Y.o_2 modifier, int flags, L1.a_2 onLongClick, String description, L1.f_2 content, int width, int height) {
        this.onClick = onClick;
        this.label = label;
        this.modifier = modifier;
        this.flags = flags;
        this.onLongClick = onLongClick;
        this.description = description;
        this.content = content;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        M.m_2 composer = (M.m_2) obj;
        ((Integer) obj2).getClass();
        // The field named width serves as a flag word here: its lowest bit is forced on before
        // M.d_2.V, so 4 becomes 5 and 5 stays 5. The height field goes through untouched as the
        // last argument.
        int updatedFlags = M.d_2.V(this.width | 1);
        L1.f_2 content = this.content;
        ComponentsKt.container(this.onClick, this.label, this.modifier, this.flags, this.onLongClick, this.description, content, composer, updatedFlags, this.height);
        return y1.E.a;
    }
}
