/*
 * Shared button helpers: a composition local, a clickable-modifier builder with press scaling and
 * an optional long click, and two readers of the theme palette settings. buttonWithMenu wraps the
 * receiver first in a shape and then in a press-scale effect. It then attaches either a plain
 * click, or a click plus a long click together with a remembered semantics block that carries the
 * long-click label. The two palette readers call AppTheme.palette() each time and keep no state.
 */
package app.ui

import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import `fun`.harshit.keelcalendar.DefaultFactory

object ActionButtons {
    val LocalActionButtons = M.A_2(DefaultFactory(21), M.b0_2.g)

    /** Clickable modifier with press scaling; adds a long-click action with an accessibility label when given. */
    fun Y.o_2.buttonWithMenu(
        interactionSource: r.k_2,
        onClick: () -> Unit,
        enabled: Boolean,
        shape: f0.q0_2,
        role: D0.k_2,
        onClickLabel: String,
        pressedScale: Float,
        onLongClick: (() -> Unit)?,
        longClickLabel: String?,
        composer: M.m_2,
        changed: Int
    ): Y.o_2 {
        val composerImpl = composer as M.q_2
        composerImpl.R(241294091)
        val view = composerImpl.k(AndroidCompositionLocals_androidKt.f) as View
        // The press scale is clamped into 0.98..1.0, so 0.9 becomes 0.98 and 1.2 becomes 1.0.
        val scale = pressedScale.coerceAtLeast(0.98f).coerceAtMost(1.0f)
        val decorated = V0.a_2.m(
            Y.a_2.b(Y.a_2.b(this, ShapedModifierFactory(0, shape)), PressScaleModifierFactory(interactionSource, enabled, scale)),
            shape
        )
        val result: Y.o_2
        if (onLongClick == null) {
            result = androidx.compose.foundation.a_2.b(decorated, interactionSource, null, enabled, onClickLabel, role, onClick)
        } else {
            val label = longClickLabel ?: "More options"
            composerImpl.R(-868519841)
            val viewChanged = composerImpl.h(view)
            // The remembered ViewCallback is rebuilt in three cases: the view changed; or changed
            // masked by 0xe000000 and xored with 0x6000000 exceeds 0x4000000 and f(onLongClick)
            // returns true; or changed masked by 0x6000000 equals 0x4000000. In every other case
            // the stored callback is reused.
            val longClickBits = (changed and 0xe000000) xor 0x6000000
            val longClickChanged = viewChanged or
                (longClickBits > 67108864 && composerImpl.f(onLongClick) || (changed and 0x6000000) == 67108864)
            var longClickAction = composerImpl.G()
            val empty = M.l_2.b
            if (longClickChanged || longClickAction === empty) {
                longClickAction = ViewCallback(view, onLongClick, 2)
                composerImpl.b0(longClickAction)
            }
            composerImpl.p(false)
            @Suppress("UNCHECKED_CAST")
            val clickable = androidx.compose.foundation.a_2.d(
                decorated,
                interactionSource,
                null,
                enabled,
                onClickLabel,
                role,
                label,
                longClickAction as () -> Unit,
                onClick
            )
            composerImpl.R(-868517400)
            // The semantics block uses the same long-click test as the callback, but is keyed on
            // the label instead of the view.
            val semanticsChanged = composerImpl.f(label) or
                (longClickBits > 67108864 && composerImpl.f(onLongClick) || (changed and 0x6000000) == 67108864)
            var semanticsBlock = composerImpl.G()
            if (semanticsChanged || semanticsBlock === empty) {
                semanticsBlock = CustomActionSemantics(label, onLongClick, 0)
                composerImpl.b0(semanticsBlock)
            }
            composerImpl.p(false)
            @Suppress("UNCHECKED_CAST")
            result = D0.p_2.b(clickable, false, semanticsBlock as (Any?) -> Unit)
        }
        // Each R(key) in this method has a matching p(false) on every branch, and any new branch
        // must keep that pairing.
        composerImpl.p(false)
        return result
    }

    fun isClarityMode(): Boolean {
        val settings = AppTheme.palette().settings
        // True only when visualStyle is exactly "clarity" and styleOverridden is false.
        return settings.visualStyle == "clarity" && !settings.styleOverridden
    }

    fun accentColor(): Long {
        val argb = AppTheme.palette().settings.accentArgb
        // When accentArgb is set it is narrowed with toInt, which keeps its low 32 bits, before it
        // goes to f0.k0.c.
        return if (argb != null) f0.k0.c(argb.toInt()) else AppTheme.palette().accentColor
    }
}
