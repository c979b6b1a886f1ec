/*
 * Lays out a toolbar as one row node holding an optional header slot, an optional Show/Hide text
 * button and an optional Clear button. The Show/Hide label reads toggleState, and KeyedAction(2,
 * toggleState) is that button's press handler. KeyedAction(3, onClear) backs the Clear button.
 * Each optional part sits in its own R/p(false) group that is opened and closed even when the part
 * is skipped, so the group sequence is the same whichever flags are set.
 */
package app.ui

import J.B3
import `fun`.harshit.keelcalendar.KeyedAction

class ToolbarContent(
    val header: ((M.m_2, Int) -> Unit)?,
    val showToggle: Boolean,
    val showClear: Boolean,
    val onClear: Function1<*, *>,
    val toggleState: M.j0_2
) : Function2<M.m_2, Int, Unit> {
    override fun invoke(composer: M.m_2, changed: Int) {
        val composerImpl = composer as M.q_2
        // When the low two bits of changed equal 2 and x() holds, L() is called and nothing is
        // emitted.
        if (changed and 3 == 2 && composerImpl.x()) {
            composerImpl.L()
            return
        }
        val centerVertically = Y.b_2.l
        val companion = Y.o_2.Companion
        val rowPolicy = s.W_2.a(s.l_2.a, centerVertically, composer, 48)
        val rowHash = composerImpl.P
        val rowLocals = composerImpl.m()
        val rowMaterialized = Y.a_2.d(composer, companion)
        val nodeFactory = w0.i_2.b
        composerImpl.V()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.e0()
        }
        val setMeasurePolicy = w0.i_2.e
        M.d_2.R(setMeasurePolicy, composer, rowPolicy)
        val setLocals = w0.i_2.d
        M.d_2.R(setLocals, composer, rowLocals)
        val setHash = w0.i_2.f
        if (composerImpl.O || composerImpl.G() != rowHash) {
            D.o_2.p(rowHash, composerImpl, rowHash, setHash)
        }
        val setModifier = w0.i_2.c
        M.d_2.R(setModifier, composer, rowMaterialized)
        composerImpl.R(337143388)
        val headerContent = header
        if (headerContent != null) {
            headerContent.invoke(composer, 0)
        }
        composerImpl.p(false)
        composerImpl.R(337144619)
        val empty = M.l_2.b
        if (showToggle) {
            // Sizes.minTouchTarget is the first size value of the toggle, which is then made
            // pressable with a rounded shape and padded by Spacing.horizontal().
            val toggleModifier = androidx.compose.foundation.layout.c_2.f(companion, Sizes.minTouchTarget, 0.0f, 2)
            composerImpl.R(337146632)
            var toggleAction = composerImpl.G()
            val toggled = toggleState
            // The toggle action is created only while the slot holds the empty marker, so it keeps
            // the toggleState it was first built with even if a different state object is passed
            // later.
            if (toggleAction === empty) {
                toggleAction = KeyedAction(2, toggled)
                composerImpl.b0(toggleAction)
            }
            composerImpl.p(false)
            @Suppress("UNCHECKED_CAST")
            val buttonModifier = androidx.compose.foundation.layout.a_2.j(
                Components.pressable(
                    toggleModifier,
                    toggleAction as () -> Unit,
                    false,
                    Shapes.rounded(),
                    null,
                    null,
                    0.0f,
                    null,
                    null,
                    250
                ),
                Spacing.horizontal(),
                0.0f,
                2
            )
            val boxPolicy = s.p_2.e(Y.b_2.f, false)
            val boxHash = composerImpl.P
            val boxLocals = composerImpl.m()
            val boxMaterialized = Y.a_2.d(composer, buttonModifier)
            composerImpl.V()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.e0()
            }
            M.d_2.R(setMeasurePolicy, composer, boxPolicy)
            M.d_2.R(setLocals, composer, boxLocals)
            if (composerImpl.O || composerImpl.G() != boxHash) {
                D.o_2.p(boxHash, composerImpl, boxHash, setHash)
            }
            M.d_2.R(setModifier, composer, boxMaterialized)
            // toggleState.value must hold a Boolean: true shows "Hide", false shows "Show", and
            // any other value fails the cast.
            val toggleLabel = if (toggled.value as Boolean) "Hide" else "Show"
            val typography = AppTheme.palette().typography
            B3.b(
                toggleLabel, null, AppTheme.palette().linkColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, typography.label, composer, 0, 0, 65530
            )
            composerImpl.p(true)
        }
        composerImpl.p(false)
        composerImpl.R(337155028)
        if (showClear) {
            val clearIcon = AppIcons.clear()
            val clearColor = AppTheme.palette().secondaryTextColor
            composerImpl.R(337155849)
            val callback = onClear
            // The clear action is rebuilt only when onClear changes; otherwise the stored
            // KeyedAction is reused.
            val callbackChanged = composerImpl.f(callback)
            var clearAction = composerImpl.G()
            if (callbackChanged || clearAction === empty) {
                clearAction = KeyedAction(3, callback)
                composerImpl.b0(clearAction)
            }
            composerImpl.p(false)
            @Suppress("UNCHECKED_CAST")
            Components.TextActionButton(
                clearAction as () -> Unit, "Clear", null, false, clearColor, false, null, null, clearIcon,
                composer, 48
            )
        }
        composerImpl.p(false)
        composerImpl.p(true)
    }
}
