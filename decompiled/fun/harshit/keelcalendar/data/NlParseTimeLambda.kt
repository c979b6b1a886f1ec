/*
 * Adapts one of two NlParse matchers to a single-argument function: each constructor picks the
 * matcher and stores its extra arguments, and invoke casts the incoming match and passes it on
 * with them.
 */
package `fun`.harshit.keelcalendar.data

import T1.m_2
import java.io.Serializable
import java.time.DayOfWeek
import java.time.LocalDate
import kotlin.jvm.internal.A_2
import kotlin.jvm.internal.E

/**
 * Forwards a match to [NlParse]. Two argument shapes:
 *  - [kind]==0: (ctx, date, ref, match)
 *  - [kind]==1: (ctx, weekday, flag, match)
 */
class NlParseTimeLambda : Function1<Any?, Any?> {
    private val kind: Int
    private val context: E
    private val primary: Serializable
    private val secondary: Serializable

    constructor(context: E, day: DayOfWeek, flag: A_2) {
        kind = 1
        this.context = context
        primary = day
        secondary = flag
    }

    /**
     * Here the date goes into secondary and ref into primary, the reverse of the other
     * constructor's slot use; invoke reads them back with the same swap, so both sides must change
     * together.
     */
    constructor(context: E, date: LocalDate, ref: E) {
        kind = 0
        this.context = context
        secondary = date
        primary = ref
    }

    override fun invoke(p1: Any?): Any? {
        val m = p1 as m_2
        return when (kind) {
            0 -> NlParse.onDayOfMonthMatch(
                context,
                secondary as LocalDate,
                primary as E,
                m,
            )
            else -> NlParse.onWeekdayMatch(
                context,
                primary as DayOfWeek,
                secondary as A_2,
                m,
            )
        }
    }
}
