/*
 * Composed modifier that scales and fades content while pressed. A Boolean from V1.c_2.w on the
 * interaction source, together with enabled, sets a 0 or 1 target that m.h_2.b animates with
 * ThemeHelpers.infiniteAnimationSpec under "ds-cl-press"; the animated State, a skip flag and
 * pressedScale go into a remembered PressScaleDraw applied through graphicsLayer.
 */
package app.ui;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class PressableBackground implements Function3 {
    public final r.k_2 interactionSource;
    public final boolean enabled;
    public final float pressedScale;

    public PressableBackground(r.k_2 interactionSource, boolean enabled, float pressedScale) {
        this.interactionSource = interactionSource;
        this.enabled = enabled;
        this.pressedScale = pressedScale;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifier = (Modifier) obj;
        Composer composer = (Composer) obj2;
        ((Number) obj3).intValue();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.R(424463256);
        // A disabled control gets target 0 even while pressed, so it never scales.
        float target = ((Boolean) V1.c_2.w(this.interactionSource, composerImpl, 0).getValue()).booleanValue() && this.enabled ? 1.0f : 0.0f;
        CubicBezierEasing standardEasing = MotionSpecs.standardEasing;
        State stateAnimate = m.h_2.b(target, ThemeHelpers.infiniteAnimationSpec(), "ds-cl-press", composerImpl, 3072, 20);
        // The layer block's reducedMotion comes from MotionSpecs.shouldSkipAnimations, while the
        // animation spec above is chosen by MotionSettings.isReducedMotion.
        boolean zShouldSkipAnimations = MotionSpecs.shouldSkipAnimations();
        composerImpl.R(1557783639);
        boolean skipChanged = composerImpl.changed(zShouldSkipAnimations);
        float pressedScale = this.pressedScale;
        // The non-short-circuit | runs all three changed checks on every pass, whatever the
        // earlier ones return; any true rebuilds the block, as does G() returning M.l_2.b.
        boolean zChanged = skipChanged | composerImpl.changed(pressedScale) | composerImpl.f(stateAnimate);
        Object objRememberedValue = composerImpl.G();
        if (!zChanged) {
            Composer.Companion.getClass();
        }
        if (zChanged || objRememberedValue == M.l_2.b) {
            objRememberedValue = new PressScaleDraw(zShouldSkipAnimations, pressedScale, stateAnimate);
            composerImpl.b0(objRememberedValue);
        }
        Function1 layerBlock = (Function1) objRememberedValue;
        composerImpl.p(false);
        Modifier modifierA2 = GraphicsLayerModifierKt.graphicsLayer(modifier, layerBlock);
        composerImpl.p(false);
        return modifierA2;
    }
}
