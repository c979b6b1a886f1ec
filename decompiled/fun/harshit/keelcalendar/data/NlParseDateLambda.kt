package `fun`.harshit.keelcalendar.data

import T1.m_2
import kotlin.jvm.internal.E

/**
 * Forwards a match to one of four [NlParse] matchers that only need the
 * shared [context]; [kind] picks which one.
 */
class NlParseDateLambda(
    private val context: E,
    private val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Any kind other than 0..2 goes to onMinutesMatch; each branch casts m to m_2.
     */
    override fun invoke(m: Any?): Any? = when (kind) {
        0 -> NlParse.onTimeMatch(context, m as m_2)
        1 -> NlParse.onDurationMatch(context, m as m_2)
        2 -> NlParse.onHourMatch(context, m as m_2)
        else -> NlParse.onMinutesMatch(context, m as m_2)
    }
}
