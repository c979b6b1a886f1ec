/*
 * Draws a segmented selector inside a scope that reports the available width: a rounded track node
 * holding an animated thumb, then a row node with one clickable cell per label. selectedIndex
 * drives three things: the thumb's target offset, the weight and colour of the matching label, and
 * the keys of each cell's remembered click and semantics objects. A tap goes through
 * SegmentClickAction, which is given the selected flag, anchorView, onSelect and the cell index.
 */
package app.ui

import J.B3
import android.view.View

/** Segmented control: a sliding thumb behind a row of equally wide, clickable labels. */
class OptionRowContent(
    val segmentCount: Int,
    val selectedIndex: Int,
    val backgroundColor: Long,
    val contentColor: Long,
    val labels: List<String>,
    val anchorView: View,
    val onSelect: (Int) -> Unit
) : Function3<s.t_2, M.m_2, Int, Unit> {
    override fun invoke(scope: s.t_2, composer: M.m_2, changed: Int) {
        val composerImpl = composer as M.q_2
        var dirty = changed
        // Runs only when the caller left the low two bits at zero: bit 4 is set in dirty when
        // f(scope) returns true, and bit 2 otherwise.
        if (dirty and 6 == 0) {
            dirty = dirty or if (composerImpl.f(scope)) 4 else 2
        }
        // When dirty masked by 0x13 equals 18 and x() holds, L() is called and nothing is emitted.
        if (dirty and 0x13 == 18 && composerImpl.x()) {
            composerImpl.L()
            return
        }
        val inset = 2f
        val maxWidth = (scope as s.u_2).a()
        val insets = inset * inset
        // The inset of 2 is squared to 4 and removed before dividing, so maxWidth 300 with 3
        // segments gives (300 - 4) / 3 ≈ 98.67. segmentWidth depends on segmentCount alone, not on
        // labels.size.
        val segmentWidth = (maxWidth - insets) / segmentCount
        // selectedIndex is clamped into 0..segmentCount-1, so index 2 of 3 puts the thumb at about
        // 197.33 and index 7 is treated as 2. segmentCount must be at least 1, because coerceIn
        // throws when its upper bound is below its lower bound.
        val thumbOffset = selectedIndex.coerceIn(0, segmentCount - 1) * segmentWidth
        // The offset moves toward its target on a spring with damping 0.85 and stiffness 440, or
        // uses m.e_2.o() when the system animation scale is zero. This is checked on every pass.
        val thumbPosition = m.h_2.a(
            thumbOffset,
            if (MotionSettings.isReducedMotion) m.e_2.o() else m.e_2.p(0.85f, 440.0f, null, 4),
            "ds-seg-thumb",
            composer,
            384,
            8
        )
        val companion = Y.o_2.Companion
        val center = Y.b_2.f
        val trackWidth = androidx.compose.foundation.layout.c_2.c(
            androidx.compose.foundation.layout.b_2.a.a(companion, center),
            1.0f
        )
        val trackHeight = 32f
        val trackSized = androidx.compose.foundation.layout.c_2.d(trackWidth, trackHeight)
        val trackShape = Shapes.rounded()
        val track = androidx.compose.foundation.a_2.a(trackSized, backgroundColor, trackShape)

        // Track box node
        val trackPolicy = s.p_2.e(Y.b_2.b, false)
        val trackHash = composerImpl.P
        val trackLocals = composerImpl.m()
        val trackMaterialized = Y.a_2.d(composer, track)
        val nodeFactory = w0.i_2.b
        composerImpl.V()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.e0()
        }
        val setMeasurePolicy = w0.i_2.e
        M.d_2.R(setMeasurePolicy, composer, trackPolicy)
        val setLocals = w0.i_2.d
        M.d_2.R(setLocals, composer, trackLocals)
        val setHash = w0.i_2.f
        if (composerImpl.O || composerImpl.G() != trackHash) {
            D.o_2.p(trackHash, composerImpl, trackHash, setHash)
        }
        val setModifier = w0.i_2.c
        M.d_2.R(setModifier, composer, trackMaterialized)
        // The thumb starts at the animated offset plus one inset, is inset vertically by 2, and
        // measures segmentWidth wide by trackHeight - 4 = 28 tall. It is filled with contentColor
        // on a rounded shape.
        val thumb = V1.c_2.k0(
            androidx.compose.foundation.layout.c_2.d(
                androidx.compose.foundation.layout.c_2.o(
                    androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.layout.a_2.f(
                            companion,
                            (thumbPosition.value as R0.g_2).b + inset,
                            0f
                        ),
                        0.0f,
                        inset,
                        1
                    ),
                    segmentWidth
                ),
                trackHeight - insets
            ),
            inset,
            Shapes.rounded()
        )
        val thumbShape = Shapes.rounded()
        s.p_2.a(androidx.compose.foundation.a_2.a(thumb, contentColor, thumbShape), composer, 0)
        composerImpl.p(true)

        // Label row node
        val rowModifier = androidx.compose.foundation.layout.a_2.j(
            androidx.compose.foundation.layout.c_2.c(companion, 1.0f),
            inset,
            0.0f,
            2
        )
        val rowPolicy = s.W_2.a(s.l_2.a, Y.b_2.k, composer, 0)
        val rowHash = composerImpl.P
        val rowLocals = composerImpl.m()
        val rowMaterialized = Y.a_2.d(composer, rowModifier)
        composerImpl.V()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.e0()
        }
        M.d_2.R(setMeasurePolicy, composer, rowPolicy)
        M.d_2.R(setLocals, composer, rowLocals)
        if (composerImpl.O || composerImpl.G() != rowHash) {
            D.o_2.p(rowHash, composerImpl, rowHash, setHash)
        }
        M.d_2.R(setModifier, composer, rowMaterialized)
        composerImpl.R(1434470501)
        labels.forEachIndexed { index, label ->
            val selected = index == selectedIndex
            val cell = androidx.compose.foundation.layout.c_2.f(s.Y_2.a(Y.o_2.Companion, 1.0f), 40f, 0.0f, 2)
            composerImpl.R(1016700242)
            // The interaction source is created only while the slot holds the empty marker, so
            // each cell keeps the one built on its first pass.
            var interactionSource = composerImpl.G()
            val empty = M.l_2.b
            if (interactionSource === empty) {
                interactionSource = r.k_2()
                composerImpl.b0(interactionSource)
            }
            composerImpl.p(false)
            val role = D0.k_2(4)
            composerImpl.R(1016702304)
            val anchor = anchorView
            val callback = onSelect
            // The click action is rebuilt when the selected flag, anchorView, onSelect or the
            // index changes; otherwise the stored SegmentClickAction is reused.
            val clickInvalid = composerImpl.g(selected) or composerImpl.h(anchor) or
                composerImpl.f(callback) or composerImpl.d(index)
            var onClick = composerImpl.G()
            if (clickInvalid || onClick === empty) {
                onClick = SegmentClickAction(selected, anchor, callback, index)
                composerImpl.b0(onClick)
            }
            composerImpl.p(false)
            @Suppress("UNCHECKED_CAST")
            val clickable = androidx.compose.foundation.a_2.c(
                cell,
                interactionSource as r.k_2,
                null,
                false,
                role,
                onClick as () -> Unit,
                12
            )
            composerImpl.R(1016705122)
            val selectedChanged = composerImpl.g(selected)
            var semanticsBlock = composerImpl.G()
            // The semantics block is keyed only on whether this cell is selected.
            if (selectedChanged || semanticsBlock === empty) {
                semanticsBlock = SegmentSemantics(selected)
                composerImpl.b0(semanticsBlock)
            }
            composerImpl.p(false)
            @Suppress("UNCHECKED_CAST")
            val cellModifier = D0.p_2.b(clickable, false, semanticsBlock as (Any?) -> Unit)

            // Cell box node
            val cellPolicy = s.p_2.e(center, false)
            val cellHash = composerImpl.P
            val cellLocals = composerImpl.m()
            val cellMaterialized = Y.a_2.d(composer, cellModifier)
            val cellFactory = w0.i_2.b
            composerImpl.V()
            if (composerImpl.O) {
                composerImpl.l(cellFactory)
            } else {
                composerImpl.e0()
            }
            M.d_2.R(w0.i_2.e, composer, cellPolicy)
            M.d_2.R(w0.i_2.d, composer, cellLocals)
            val setCellHash = w0.i_2.f
            if (composerImpl.O || composerImpl.G() != cellHash) {
                D.o_2.p(cellHash, composerImpl, cellHash, setCellHash)
            }
            M.d_2.R(w0.i_2.c, composer, cellMaterialized)
            val textStyle = Components.typography().l
            // A selected label gets weight K0.K_2.h and selectedTextColor; the others get no
            // weight and use secondaryTextColor. The test uses the raw selectedIndex, so an
            // out-of-range index leaves every label unselected while the thumb sits on the clamped
            // segment.
            val fontWeight = if (selected) K0.K_2.h else null
            val textColor = if (selected) AppTheme.palette().selectedTextColor else AppTheme.palette().secondaryTextColor
            B3.b(
                label, null, textColor, 0L, null, fontWeight, null, 0L, null, Q0.w_2(3), 0L, 0, false, 1, 0, null,
                textStyle, composer, 0, 3072, 56794
            )
            composerImpl.p(true)
        }
        // The p(false) pairs with R(1434470501) before the loop, and the p(true) pairs with the
        // row's V() call.
        composerImpl.p(false)
        composerImpl.p(true)
    }
}
