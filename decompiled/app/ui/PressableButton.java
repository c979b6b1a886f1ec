/*
 * Builds a button's click modifier along one of two paths, chosen by
 * ActionButtons.isClarityMode(). In that mode the whole job goes to ActionButtons.buttonWithMenu.
 * Otherwise the modifier is layered: PanelContentLambda's focus border, a StateLambda layer block
 * driven by a scale animated toward pressedScale while pressed and enabled, the shape through
 * V0.a_2.m, and then the androidx.compose.foundation click modifier. A long-press callback and
 * extra semantics are added only when onMenu is non-null. One interaction source, created once,
 * feeds both the press read and the click modifier.
 */
package app.ui;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public final class PressableButton implements L1.f_2 {
    public final L1.a_2 onClick;
    public final boolean enabled;
    public final f0.q0_2 shape;
    public final D0.k_2 border;
    public final String label;
    public final float pressedScale;
    public final L1.a_2 onMenu;
    public final String menuLabel;

    public PressableButton(L1.a_2 onClick, boolean enabled, f0.q0_2 shape, D0.k_2 border, String label, float pressedScale, L1.a_2 onMenu, String menuLabel) {
        this.onClick = onClick;
        this.enabled = enabled;
        this.shape = shape;
        this.border = border;
        this.label = label;
        this.pressedScale = pressedScale;
        this.onMenu = onMenu;
        this.menuLabel = menuLabel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Y.o_2 modifier = (Y.o_2) obj;
        M.m_2 composer = (M.m_2) obj2;
        int changed = ((Number) obj3).intValue();
        M.q_2 composerImpl = (M.q_2) composer;
        composerImpl.R(292176254);
        composerImpl.R(-1148748768);
        Object cachedSource = composerImpl.G();
        M.m_2.Companion.getClass();
        M.b0_2 empty = M.l_2.b;
        // The interaction source is created only on the M.l_2.b marker, so both the press read and
        // the click modifier get the same object.
        if (cachedSource == empty) {
            cachedSource = new r.k_2();
            composerImpl.b0(cachedSource);
        }
        r.k_2 interactionSource = (r.k_2) cachedSource;
        composerImpl.p(false);
        composerImpl.R(-1148747257);
        Y.o_2 hapticClickable;
        // Each path must close every R group it opens with p(false). This branch closes the two
        // still open; the other closes one at once and the outer one at the end. Moving a p(false)
        // breaks that balance.
        if (ActionButtons.isClarityMode()) {
            String label = this.label;
            float pressedScale = this.pressedScale;
            // Only the bits of changed under mask 14 are forwarded, with 48 added; changed 6
            // becomes 54.
            hapticClickable = ActionButtons.buttonWithMenu(modifier, interactionSource, this.onClick, this.enabled, this.shape, this.border, label, pressedScale, this.onMenu, this.menuLabel, composerImpl, (changed & 14) | 48);
            composerImpl.p(false);
            composerImpl.p(false);
        } else {
            composerImpl.p(false);
            // A press counts only while enabled, so a disabled button keeps scale 1.0.
            boolean pressed = ((Boolean) V1.c_2.w(interactionSource, composerImpl, 6).getValue()).booleanValue() && this.enabled;
            float targetScale = pressed ? this.pressedScale : 1.0f;
            m.A_2 standardSpec = MotionSpecs.standardSpec;
            M.k1_2 scale = m.h_2.b(targetScale, MotionSpecs.scaleSpec(), "dsPress", composerImpl, 3072, 20);
            View view = (View) composerImpl.k(AndroidCompositionLocals_androidKt.f);
            f0.q0_2 shape = this.shape;
            Y.o_2 composedModifier = Y.a_2.b(modifier, new PanelContentLambda(0, shape));
            composerImpl.R(-1148734785);
            boolean scaleChanged = composerImpl.f(scale);
            Object cachedLayer = composerImpl.G();
            // The layer block captures the scale object and is rebuilt when f(scale) reports a
            // change or the slot holds the marker.
            if (scaleChanged || cachedLayer == empty) {
                cachedLayer = new StateLambda(scale, 3);
                composerImpl.b0(cachedLayer);
            }
            L1.c_2 layerBlock = (L1.c_2) cachedLayer;
            composerImpl.p(false);
            Y.o_2 shapedModifier = V0.a_2.m(androidx.compose.ui.graphics.a_2.a(composedModifier, layerBlock), shape);
            L1.a_2 onMenu = this.onMenu;
            if (onMenu == null) {
                composerImpl.R(-1148731439);
                n.Q_2 indication = (n.Q_2) composerImpl.k(androidx.compose.foundation.e_2.a);
                hapticClickable = androidx.compose.foundation.a_2.b(shapedModifier, interactionSource, indication, this.enabled, this.label, this.border, this.onClick);
                composerImpl.p(false);
            } else {
                composerImpl.R(-1250766824);
                String menuLabel = this.menuLabel;
                // A null menuLabel falls back to "More options", so the long-press action and its
                // semantics always have a label.
                if (menuLabel == null) {
                    menuLabel = "More options";
                }
                n.Q_2 menuIndication = (n.Q_2) composerImpl.k(androidx.compose.foundation.e_2.a);
                composerImpl.R(-1148717509);
                boolean menuChanged = composerImpl.h(view) | composerImpl.f(onMenu);
                Object cachedLongClick = composerImpl.G();
                // The long-press callback captures the current View, so it is rebuilt when either
                // the view or onMenu changes.
                if (menuChanged || cachedLongClick == empty) {
                    cachedLongClick = new ViewCallbackLambda(view, onMenu, 5);
                    composerImpl.b0(cachedLongClick);
                }
                L1.a_2 onLongClick = (L1.a_2) cachedLongClick;
                composerImpl.p(false);
                String label = this.label;
                D0.k_2 border = this.border;
                Y.o_2 clickableModifier = androidx.compose.foundation.a_2.d(shapedModifier, interactionSource, menuIndication, this.enabled, label, border, menuLabel, onLongClick, this.onClick);
                composerImpl.R(-1148715068);
                boolean semanticsChanged = composerImpl.f(menuLabel) | composerImpl.f(onMenu);
                Object cachedSemantics = composerImpl.G();
                if (semanticsChanged || cachedSemantics == empty) {
                    cachedSemantics = new LabelCallbackLambda(menuLabel, onMenu, 1);
                    composerImpl.b0(cachedSemantics);
                }
                L1.c_2 semantics = (L1.c_2) cachedSemantics;
                composerImpl.p(false);
                hapticClickable = D0.p_2.b(clickableModifier, false, semantics);
                composerImpl.p(false);
            }
            composerImpl.p(false);
        }
        return hapticClickable;
    }
}
