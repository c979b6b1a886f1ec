/*
 * A three-argument callback with two variants that share one captured value. Variant 0 builds a
 * modifier around a Boolean named focused, held in the composer slot and updated by a focus
 * callback; while that Boolean is true, it adds a border in the theme outline colour shaped by the
 * captured f0.q0_2, which is how PressableButton uses it. Any other variant takes an s.x_2
 * argument and renders J.g1_2.b for the captured J.i1_2 with theme-derived item colours.
 */
package app.ui;

public final class PanelContentLambda implements L1.f_2 {
    public final int variant;
    public final Object captured;

    public PanelContentLambda(int variant, Object captured) {
        this.variant = variant;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                Y.o_2 modifier = (Y.o_2) obj;
                M.m_2 composer = (M.m_2) obj2;
                ((Number) obj3).intValue();
                M.q_2 composerImpl = (M.q_2) composer;
                composerImpl.R(-74270857);
                composerImpl.R(520808966);
                Object cachedState = composerImpl.G();
                M.m_2.Companion.getClass();
                M.b0_2 empty = M.l_2.b;
                // The Boolean starts false and is created and stored with b0 only when G() returns
                // the M.l_2.b marker; otherwise the stored object is reused.
                if (cachedState == empty) {
                    cachedState = M.d_2.K(Boolean.FALSE, M.b0_2.g);
                    composerImpl.b0(cachedState);
                }
                M.k1_2 focused = (M.j0_2) cachedState;
                composerImpl.p(false);
                composerImpl.R(520810845);
                Object cachedCallback = composerImpl.G();
                // The focus callback wraps that same focused object and is likewise built only on
                // the marker, with no changed-input check.
                if (cachedCallback == empty) {
                    cachedCallback = new fun.harshit.keelcalendar.data.DispatchLambda(8, focused);
                    composerImpl.b0(cachedCallback);
                }
                L1.c_2 onFocusChanged = (L1.c_2) cachedCallback;
                composerImpl.p(false);
                Y.o_2 focusModifier = androidx.compose.ui.focus.a_2.b(modifier, onFocusChanged);
                boolean z = ((Boolean) focused.getValue()).booleanValue();
                // Draws the focus border only while focused
                Y.o_2 border = z ? V1.c_2.r(Y.o_2.Companion, Borders.focusWidth, AppTheme.current().outlineColor, (f0.q0_2) this.captured) : Y.o_2.Companion;
                Y.o_2 result = focusModifier.k(border);
                composerImpl.p(false);
                return result;
            default:
                s.x_2 columnScope = (s.x_2) obj;
                M.m_2 composer2 = (M.m_2) obj2;
                // Skips to L() only when flags & 17 equals 16 and x() is true; for example, 16
                // with x() true skips, while 17 never does.
                if ((((Number) obj3).intValue() & 17) != 16 || !((M.q_2) composer2).x()) {
                    J.k0 menuDefaults = J.k0.a_3;
                    long contentColor = AppTheme.current().contentColor;
                    long outlineColor = AppTheme.current().outlineColor;
                    long accentColor = AppTheme.current().accentColor;
                    long outlineColor2 = AppTheme.current().outlineColor;
                    long outlineColor3 = AppTheme.current().outlineColor;
                    long outlineColor4 = AppTheme.current().outlineColor;
                    // The item colours take the content and accent colours plus the outline colour
                    // for the remaining slots, each read afresh from AppTheme.current().
                    J.g0_2 itemColors = J.k0.c(contentColor, AppTheme.current().accentColor, outlineColor4, accentColor, outlineColor, outlineColor2, outlineColor3, composer2, 31815166);
                    J.g1_2.b((J.i1_2) this.captured, null, null, null, null, false, itemColors, composer2, 0);
                } else {
                    ((M.q_2) composer2).L();
                }
                return y1.E.a;
        }
    }
}
