/*
 * Draws an optional leading element followed by title in the theme's bodyMedium typography. The
 * leading element is label through Widgets.icon when label is non-null, otherwise text through
 * B3.b in bodySmall, otherwise nothing. Each choice sits between an R() call with its own key and
 * a p(false). The composer arrives as the second invoke argument and the flags as the third.
 */
package app.ui;

import J.B3;

public final class DialogBodyLambda implements L1.f_2 {
    public final l0.g_2 label;
    public final String text;
    public final String title;

    public DialogBodyLambda(l0.g_2 label, String text, String title) {
        this.label = label;
        this.text = text;
        this.title = title;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        M.m_2 composer = (M.m_2) obj2;
        if ((((Number) obj3).intValue() & 0x11) == 16 && ((M.q_2) composer).x()) ((M.q_2) composer).L(); else {
            // label takes precedence when both label and text are set; the icon and the text are
            // given the same layout modifier built from Spacing.medium().
            if (label != null) { ((M.q_2) composer).R(-1263159067);
            Widgets.icon(label, null, androidx.compose.foundation.layout.a_2.l(Y.o_2.Companion, 0.0f, 0.0f, Spacing.medium(), 0.0f, 11), 0L, Sizes.iconSize, composer, 48, 8);
            ((M.q_2) composer).p(false);
        } else if (text != null) { ((M.q_2) composer).R(-503113346);
            B3.b(text, androidx.compose.foundation.layout.a_2.l(Y.o_2.Companion, 0.0f, 0.0f, Spacing.medium(), 0.0f, 11), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTheme.current().typography.bodySmall, composer, 0, 0, 65532);
            ((M.q_2) composer).p(false);
        } else { ((M.q_2) composer).R(-503036466);
            ((M.q_2) composer).p(false);
        }
            // title is drawn on every pass that is not skipped, after whichever leading element
            // was chosen.
            B3.b(title, null, 0L, 0L, null, null, null, 0L, null, new Q0.w_2(3), 0L, 0, false, 0, 0, null, AppTheme.current().typography.bodyMedium, composer, 0, 0, 65022);
        }
        return y1.E.a;
    }
}
