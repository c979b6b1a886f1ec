/*
 * Graphics layer block that shrinks and fades content as press progress moves from 0 to 1.
 */
package app.ui;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PressScaleDraw implements Function1 {
    public final boolean reducedMotion;
    public final float pressedScale;
    public final State pressProgress;

    public PressScaleDraw(boolean reducedMotion, float pressedScale, State pressProgress) {
        this.reducedMotion = reducedMotion;
        this.pressedScale = pressedScale;
        this.pressProgress = pressProgress;
    }

    @Override
    public final Object invoke(Object obj) {
        f0.m0_2 graphicsLayer = (f0.m0_2) obj;
        // With reduced motion the scale stays at 1; the alpha still follows the press.
        float scale;
        if (this.reducedMotion) {
            scale = 1.0f;
        } else {
            // Scale falls linearly from 1 to pressedScale: with pressedScale 0.95, progress 0.5
            // gives 0.975 and progress 1 gives 0.95.
            scale = 1.0f - ((1.0f - this.pressedScale) * ((Number) this.pressProgress.getValue()).floatValue());
        }
        // i and l receive the same scale value.
        graphicsLayer.i(scale);
        graphicsLayer.l(scale);
        // At full progress this gives 1 - 1 × 0.15 = 0.85.
        graphicsLayer.a(1.0f - (((Number) this.pressProgress.getValue()).floatValue() * 0.15f));
        return Unit.INSTANCE;
    }
}
