/*
 * Shared theme helpers: a cubic easing, a surfaceStyle built once at load, a surface modifier
 * choosing between border and shadow from the theme, a composable font-scale read, and two
 * animation specs that both fall back to m.e_2.o() under reduced motion.
 */
package app.ui;

import android.content.res.Configuration;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class ThemeHelpers {
    /**
     * Cubic easing with control points (0.25, 0.1) and (0.25, 1.0), which animationSpec passes to
     * m.e_2.q.
     */
    public static final CubicBezierEasing springSpec = new CubicBezierEasing(0.25f, 0.1f, 0.25f, 1.0f);
    public static final M.A_2 surfaceStyle;

    static {
        fun.harshit.keelcalendar.CalHomeLambda defaultFactory = new fun.harshit.keelcalendar.CalHomeLambda(22);
        M.b0_2 policy = M.b0_2.g;
        surfaceStyle = new M.A_2(defaultFactory, policy);
    }

    /** Draws a bordered surface when the theme asks for it, otherwise a soft shadow. */
    public static final Modifier surface(Modifier modifier, y.d_2 shape) {
        Modifier result;
        if (AppTheme.current().bordered) {
            result = V1.c_2.r(modifier, Dimens.borderWidth, AppTheme.current().borderColor, shape);
        } else {
            f0.B_2.Companion.getClass();
            long baseColor = f0.B_2.b;
            // The shadow path calls V1.c_2.j0 with 8, the shape, false and f0.B_2.b applied to the
            // base colour at 0.1 and at 0.14.
            result = V1.c_2.j0(modifier, 8, shape, false, f0.B_2.b(0.1f, baseColor), f0.B_2.b(0.14f, baseColor));
        }
        return result;
    }

    public static final float fontScale(Composer composer) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.R(1777982177);
        // Reads fontScale from the Configuration in LocalConfiguration, so callers follow the
        // system font-size setting.
        float fontScale = ((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.LocalConfiguration)).fontScale;
        composerImpl.p(false);
        return fontScale;
    }

    public static final m.D_2 animationSpec() {
        CubicBezierEasing standardEasing = MotionSpecs.standardEasing;
        // Without reduced motion this passes 200 and springSpec, against the 120 that
        // HighlightModifier uses for the press direction.
        return MotionSettings.isReducedMotion() ? m.e_2.o() : m.e_2.q(200, 0, ThemeHelpers.springSpec, 2);
    }

    public static final m.G infiniteAnimationSpec() {
        CubicBezierEasing standardEasing = MotionSpecs.standardEasing;
        // Without reduced motion this passes 1.0, 1500.0, null and 4 to m.e_2.p.
        return MotionSettings.isReducedMotion() ? m.e_2.o() : m.e_2.p(1.0f, 1500.0f, null, 4);
    }
}
