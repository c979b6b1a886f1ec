/*
 * Forwards each change and its Float drag amount to addOffset, together with the held state.
 */
package `fun`.harshit.keelcalendar.ui

import kotlin.jvm.internal.B_2
import q0.t_2

class MonthTileFunction2(
    @JvmField val state: B_2,
) : (Any?, Any?) -> Any? {
    override fun invoke(change: Any?, dragAmount: Any?): Any? = addOffset(state, change as t_2, dragAmount as Float)
}
