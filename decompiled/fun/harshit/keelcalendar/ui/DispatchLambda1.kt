/*
 * Routes one callback argument to one of four calls chosen by kind. Any kind above 2 falls through
 * to setView, which expects the argument to be an Int.
 */
package `fun`.harshit.keelcalendar.ui

import D0.A_2
import M.g0_2
import e0.e_2
import z.N_2
import java.time.LocalDate
import kotlin.jvm.internal.B_2

/** One-argument callback; [kind] selects which call receives [target] and the argument. */
class DispatchLambda1(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : (Any?) -> Any? {
    override fun invoke(output: Any?): Any? =
        when (kind) {
        0 ->
            clearOffsetOnStart(target as B_2, output as e_2)
        // Here target must be a function that takes no arguments.
        1 ->
            runAction(target as () -> Any?, output as N_2)
        2 ->
            DayHeading2(target as LocalDate, output as A_2)
        else ->
            setView(target as g0_2, output as Int)
    }
}
