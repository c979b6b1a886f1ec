/*
 * Composable content lambda that receives a boolean, a Composer and a flags int, then renders
 * whichever of its two stored content blocks matches the boolean.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ConditionalContent implements Function3 {
    public final U.a_2 whenTrue;
    public final U.a_2 whenFalse;

    public ConditionalContent(U.a_2 whenTrue, U.a_2 whenFalse) {
        this.whenTrue = whenTrue;
        this.whenFalse = whenFalse;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean z = (Boolean) obj;
        Composer composer = (Composer) obj2;
        int i = ((Number) obj3).intValue();
        // When neither bit 2 nor bit 4 says anything about the boolean, the composer's changed
        // check fills it in: 4 when it changed, 2 when not.
        if ((i & 6) == 0) {
            i |= ((ComposerImpl) composer).changed(z) ? 4 : 2;
        }
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The body is skipped only when bits 16 and 2 are set, bit 1 is clear and x() returns
        // true; e.g. caller flags 16 with an unchanged argument become 18 and may skip, while a
        // changed one becomes 20, and 20 & 19 is 16, so it renders.
        if ((i & 19) == 18 && composerImpl.x()) {
            composerImpl.L();
        } else {
            U.a_2 content;
            // Each branch uses its own R key, the chosen block is invoked with flags 0, and both
            // paths then reach the same p(false) call.
            if (z) {
                composerImpl.R(880370070);
                content = this.whenTrue;
            } else {
                composerImpl.R(880370455);
                content = this.whenFalse;
            }
            content.invoke(composerImpl, 0);
            composerImpl.p(false);
        }
        return Unit.INSTANCE;
    }
}
