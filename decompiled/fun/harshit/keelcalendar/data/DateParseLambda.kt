package `fun`.harshit.keelcalendar.data

import T1.m_2
import java.time.LocalDate
import kotlin.jvm.internal.E

/**
 * Forwards a match to one of the [NlParse] date matchers that work
 * relative to [date]; [kind] picks which one.
 */
class DateParseLambda(
    private val context: E,
    private val date: LocalDate,
    private val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Any kind above 3 falls through to onNumericDateMatch.
     */
    override fun invoke(p1: Any?): Any? {
        // The cast throws ClassCastException when p1 is not an m_2.
        val m = p1 as m_2
        return when (kind) {
            0 -> NlParse.onRelativeDayMatch(context, date, m)
            1 -> NlParse.onDayCountMatch(context, date, m)
            2 -> NlParse.onWeekCountMatch(context, date, m)
            3 -> NlParse.onMonthDayMatch(context, date, m)
            else -> NlParse.onNumericDateMatch(context, date, m)
        }
    }
}
