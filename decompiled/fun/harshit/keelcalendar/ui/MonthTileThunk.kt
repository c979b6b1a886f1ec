/*
 * Calls settleOffset with the stored state, tilePx and onSelect each time it is invoked.
 */
package `fun`.harshit.keelcalendar.ui

import kotlin.jvm.internal.B_2

class MonthTileThunk(
    @JvmField val state: B_2,
    @JvmField val tilePx: Float,
    @JvmField val onSelect: (Any?) -> Any?,
) : () -> Any? {
    override fun invoke(): Any? = settleOffset(state, tilePx, onSelect)
}
