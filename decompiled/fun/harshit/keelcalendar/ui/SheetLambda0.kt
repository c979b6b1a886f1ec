package `fun`.harshit.keelcalendar.ui

import kotlin.jvm.internal.B_2
import n.x0_2

/** Zero-argument callback; [kind] selects which call receives [source]. */
class SheetLambda0(@JvmField val kind: Int, @JvmField val source: Any?) : () -> Any? {
    /**
     * Every kind above 1 goes to firstVisibleItem; source must match that branch's cast.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (source as AddDraft).fillNow()
        1 -> resetOffset(source as B_2)
        else -> (source as x0_2).firstVisibleItem()
    }
}
