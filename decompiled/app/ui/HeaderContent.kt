/*
 * Fills the space given by modifier with one container node and emits content into it first, then
 * a bottom bar styled by barStyle and lifted by bottomPadding. The node is set up in a fixed
 * order: measure policy, composition locals, hash, then the materialized modifier. It is closed by
 * p(true) only after both children.
 */
package app.ui

import J.a3
import androidx.compose.foundation.layout.FillElement

class HeaderContent(
    val modifier: Y.o_2,
    val content: (M.m_2, Int) -> Unit,
    val barStyle: a3,
    val bottomPadding: Float
) : Function2<M.m_2, Int, Unit> {
    override fun invoke(composer: M.m_2, changed: Int) {
        val composerImpl = composer as M.q_2
        // When the low two bits of changed equal 2 and x() holds, L() is called and nothing is
        // emitted.
        if (changed and 3 == 2 && composerImpl.x()) {
            composerImpl.L()
            return
        }
        val fill: FillElement = androidx.compose.foundation.layout.c_2.c
        val boxModifier = modifier.k(fill)
        val boxPolicy = s.p_2.e(Y.b_2.b, false)
        val hash = composerImpl.P
        val locals = composerImpl.m()
        val materialized = Y.a_2.d(composer, boxModifier)
        val nodeFactory = w0.i_2.b
        composerImpl.V()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.e0()
        }
        M.d_2.R(w0.i_2.e, composer, boxPolicy)
        M.d_2.R(w0.i_2.d, composer, locals)
        val setHash = w0.i_2.f
        if (composerImpl.O || composerImpl.G() != hash) {
            D.o_2.p(hash, composerImpl, hash, setHash)
        }
        M.d_2.R(w0.i_2.c, composer, materialized)
        val boxScope = androidx.compose.foundation.layout.b_2.a
        content.invoke(composer, 0)
        // Of the four padding values only the last one, bottomPadding, is nonzero.
        val barModifier = androidx.compose.foundation.layout.a_2.l(
            s.e_2.g(boxScope.a(Y.o_2.Companion, Y.b_2.i)),
            0.0f,
            0.0f,
            0.0f,
            bottomPadding,
            7
        )
        Components.BottomBar(barStyle, barModifier, composer, 6)
        composerImpl.p(true)
    }
}
