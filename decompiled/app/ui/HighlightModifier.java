/*
 * Composed modifier that draws a highlight overlay whose colour fades in while the interaction
 * source reports a press. A Boolean state from V1.c_2.w sets the target colour, l.V_2.a animates
 * toward it under the label "ds-cl-hi", and a remembered StateDrawBlock reads the animated state
 * for DrawModifierKt.a.
 */
package app.ui;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.DrawModifierKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class HighlightModifier implements Function3 {
    public final r.k_2 interactionSource;
    public final boolean enabled;

    public HighlightModifier(r.k_2 interactionSource, boolean enabled) {
        this.interactionSource = interactionSource;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifier = (Modifier) obj;
        Composer composer = (Composer) obj2;
        ((Number) obj3).intValue();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.R(-1303355223);
        State stateCollectIsPressedAsState = V1.c_2.w(this.interactionSource, composerImpl, 0);
        long highlight = AppTheme.current().highlight;
        // The theme highlight goes to f0.B_2.b with 0.7 only when pressed and enabled; a disabled
        // control gets 0.0 even while pressed.
        long overlay = f0.B_2.b(((Boolean) stateCollectIsPressedAsState.getValue()).booleanValue() && this.enabled ? 0.7f : 0.0f, highlight);
        m.D_2 animationSpec;
        // This branch checks the pressed state alone, ignoring enabled: pressing uses m.e_2.q with
        // 120, or m.e_2.o under reduced motion, while releasing uses ThemeHelpers.animationSpec,
        // which passes 200 instead.
        if ((Boolean) stateCollectIsPressedAsState.getValue()) {
            CubicBezierEasing standardEasing = MotionSpecs.standardEasing;
            CubicBezierEasing springSpec = ThemeHelpers.springSpec;
            animationSpec = MotionSettings.isReducedMotion() ? m.e_2.o() : m.e_2.q(120, 0, m.F.b, 2);
        } else {
            CubicBezierEasing standardEasing = MotionSpecs.standardEasing;
            animationSpec = ThemeHelpers.animationSpec();
        }
        State animatedOverlay = l.V_2.a(overlay, animationSpec, "ds-cl-hi", composerImpl, 384, 8);
        composerImpl.R(-1587520606);
        boolean zChanged = composerImpl.f(animatedOverlay);
        Object objRememberedValue = composerImpl.G();
        if (!zChanged) {
            Composer.Companion.getClass();
        }
        // Recreate the draw block only when the animated colour state changes.
        if (zChanged || objRememberedValue == M.l_2.b) {
            objRememberedValue = new StateDrawBlock(animatedOverlay, 1);
            composerImpl.b0(objRememberedValue);
        }
        Function1 drawBlock = (Function1) objRememberedValue;
        composerImpl.p(false);
        Modifier modifierA2 = DrawModifierKt.a(modifier, drawBlock);
        composerImpl.p(false);
        return modifierA2;
    }
}
