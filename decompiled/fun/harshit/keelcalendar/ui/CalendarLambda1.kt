/*
 * Packs the arguments of one of three calls into a single one-argument function object, so a
 * caller can hold it as (Any?) -> Any? and supply the last argument later. The constructor sets
 * kind, and invoke casts the stored fields back to the types that kind's call needs.
 */
package `fun`.harshit.keelcalendar.ui

import T1.m_2
import `fun`.harshit.keelcalendar.data.NlParse
import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.jvm.internal.E
import t.r_2

class CalendarLambda1 : (Any?) -> Any? {
    @JvmField val kind: Int
    @JvmField val input: Any?
    @JvmField val ui: Any?
    @JvmField val actions: Any?
    @JvmField val extra: Any?

    constructor(
        items: List<*>,
        ui: CalUi,
        actions: CalActions,
        deleting: List<*>,
        kind: Int,
    ) {
        this.kind = kind
        this.input = items
        this.ui = ui
        this.actions = actions
        this.extra = deleting
    }

    /**
     * Fixes kind at 2 so invoke takes the else branch. The fields hold other values than their
     * names suggest: extra gets firstHolder, ui gets secondHolder and actions gets date.
     */
    constructor(input: LocalDateTime, firstHolder: E, secondHolder: E, date: LocalDate) {
        kind = 2
        this.input = input
        this.extra = firstHolder
        this.ui = secondHolder
        this.actions = date
    }

    override fun invoke(output: Any?): Any? =
        when (kind) {
        0 ->
            buildMonthItems(
                this.input as List<*>,
                this.ui as CalUi,
                this.actions as CalActions,
                this.extra as List<*>,
                output as r_2,
            )

        1 ->
            buildUpcomingItems(
                this.input as List<*>,
                this.ui as CalUi,
                this.actions as CalActions,
                this.extra as List<*>,
                output as r_2,
            )

        else ->
            NlParse.resolveMatch(this.input as LocalDateTime, this.extra as E, ui as E, this.actions as LocalDate, output as m_2)
    }
}
