package `fun`.harshit.keelcalendar.data

import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

/** Pure calendar rules for the screens: merging, times in words, day filters and timeline layout. */
object CalLogic {

    /** A timed event laid on one day: minutes since midnight, clipped to the day, in column [col] of [cols]. */
    class Placed(val event: CalEvent, val startMin: Int, val endMin: Int, val col: Int, val cols: Int)

    /** Rows under one heading; [day] null is the group of open items from before today. */
    class Group(val day: LocalDate?, val events: List<CalEvent>, val label: String)

    /** A block on the timeline is at least this long, so an instant still shows. */
    private const val MIN_BLOCK = 15

    private val ORDER = compareBy<CalEvent>({ it.startMs }, { !it.allDay }, { it.title.lowercase(Locale.ROOT) }, { it.id })
    private val DAY_FMT = DateTimeFormatter.ofPattern("EEE d MMM", Locale.ENGLISH)
    private val DAY_YEAR_FMT = DateTimeFormatter.ofPattern("EEE d MMM yyyy", Locale.ENGLISH)
    private val WEEKDAY_FMT = DateTimeFormatter.ofPattern("EEE", Locale.ENGLISH)

    /** All rows of [lists] in time order (all-day first at the same start, then by title), one per id: the first list wins. */
    fun merge(vararg lists: List<CalEvent>): List<CalEvent> =
        lists.asSequence().flatten().distinctBy { it.id }.sortedWith(ORDER).toList()

    /** 12-hour clock with lower-case am/pm, like the timeline's hour labels: "9:05 am", "12:00 pm". */
    fun clock(ms: Long, zone: ZoneId): String {
        val t = java.time.Instant.ofEpochMilli(ms).atZone(zone)
        val h = t.hour % 12
        return "${if (h == 0) 12 else h}:${t.minute.toString().padStart(2, '0')} ${if (t.hour < 12) "am" else "pm"}"
    }

    /** "Today", "Tomorrow", "Yesterday", otherwise "Wed 1 Jul" (with the year when it is not [today]'s). */
    fun dayLabel(date: LocalDate, today: LocalDate): String = when (ChronoUnit.DAYS.between(today, date)) {
        0L -> "Today"
        1L -> "Tomorrow"
        -1L -> "Yesterday"
        else -> date.format(if (date.year == today.year) DAY_FMT else DAY_YEAR_FMT)
    }

    /** "All day" (", 3 days" when longer), "9:05 am" for an instant, "9:00 am – 10:30 am", or "9:00 pm – Thu 1:00 am" across midnight. */
    fun whenText(event: CalEvent, zone: ZoneId): String {
        val startDay = CalDates.dateOf(event.startMs, zone)
        if (event.allDay) {
            val days = if (event.isInstant) 1L
            else ChronoUnit.DAYS.between(startDay, CalDates.dateOf(event.endMs - 1, zone)) + 1
            return if (days > 1) "All day, $days days" else "All day"
        }
        val start = clock(event.startMs, zone)
        if (event.isInstant) return start
        val endDay = CalDates.dateOf(event.endMs, zone)
        // An end at midnight closes the start's day without naming the next one.
        val sameDay = endDay == startDay || (endDay == startDay.plusDays(1) && CalDates.minuteOfDay(event.endMs, zone) == 0)
        val end = clock(event.endMs, zone)
        return if (sameDay) "$start – $end" else "$start – ${endDay.format(WEEKDAY_FMT)} $end"
    }

    /** Timed rows that touch [day] in [zone] (an instant counts on the day it falls on), in time order. */
    fun timedOn(events: List<CalEvent>, day: LocalDate, zone: ZoneId): List<CalEvent> {
        val ds = CalDates.dayStartMs(day, zone)
        val de = CalDates.dayStartMs(day.plusDays(1), zone)
        return events.filter { e ->
            !e.allDay && e.startMs < de && (e.endMs > ds || (e.isInstant && e.startMs >= ds))
        }.sortedWith(ORDER)
    }

    /** All-day rows covering [day]; the end is exclusive, and one without an end covers its start day. */
    fun allDayOn(events: List<CalEvent>, day: LocalDate, zone: ZoneId): List<CalEvent> {
        val ds = CalDates.dayStartMs(day, zone)
        val de = CalDates.dayStartMs(day.plusDays(1), zone)
        return events.filter { e -> e.allDay && e.startMs < de && maxOf(e.endMs, e.startMs + 1) > ds }
            .sortedWith(ORDER)
    }

    /**
     * The timed rows of [day] as timeline blocks. Overlapping rows form a cluster; each takes the
     * first column free at its start, and every row of a cluster shares its column count.
     */
    fun layoutDay(events: List<CalEvent>, day: LocalDate, zone: ZoneId): List<Placed> {
        val ds = CalDates.dayStartMs(day, zone)
        val de = CalDates.dayStartMs(day.plusDays(1), zone)
        val spans = timedOn(events, day, zone).map { e ->
            val s = if (e.startMs <= ds) 0 else CalDates.minuteOfDay(e.startMs, zone)
            val end = if (e.endMs >= de) 1440 else CalDates.minuteOfDay(e.endMs, zone)
            Triple(e, s, maxOf(end, s + MIN_BLOCK).coerceAtMost(1440))
        }.sortedWith(compareBy({ it.second }, { -it.third }))

        val out = ArrayList<Placed>(spans.size)
        var i = 0
        while (i < spans.size) {
            // One cluster: rows chained by overlap, from spans[i] until a row starts after all ended.
            val colEnds = ArrayList<Int>()
            val cluster = ArrayList<Pair<Triple<CalEvent, Int, Int>, Int>>()
            var clusterEnd = spans[i].second
            while (i < spans.size && (cluster.isEmpty() || spans[i].second < clusterEnd)) {
                val span = spans[i]
                var col = colEnds.indexOfFirst { it <= span.second }
                if (col < 0) {
                    col = colEnds.size
                    colEnds.add(span.third)
                } else {
                    colEnds[col] = span.third
                }
                cluster.add(span to col)
                clusterEnd = maxOf(clusterEnd, span.third)
                i++
            }
            cluster.mapTo(out) { (span, col) -> Placed(span.first, span.second, span.third, col, colEnds.size) }
        }
        return out
    }

    /** The distinct sources with a row on [day], in [Source] order (one dot each). */
    fun dots(events: List<CalEvent>, day: LocalDate, zone: ZoneId): List<Source> =
        (allDayOn(events, day, zone) + timedOn(events, day, zone)).map { it.source }.distinct().sortedBy { it.ordinal }

    /**
     * The upcoming list: open reminders, tasks and commitments from before [today] first (a group
     * without a day), then one group per day from [today] on for [days] days, leaving out empty days.
     */
    fun upcoming(events: List<CalEvent>, today: LocalDate, zone: ZoneId, days: Int = 14): List<Group> {
        val todayStart = CalDates.dayStartMs(today, zone)
        val overdue = events.filter { it.canFinish && maxOf(it.startMs, it.endMs) < todayStart }.sortedWith(ORDER)
        val groups = ArrayList<Group>()
        if (overdue.isNotEmpty()) groups.add(Group(null, overdue, "Still open"))
        for (n in 0 until days) {
            val day = today.plusDays(n.toLong())
            val rows = merge(allDayOn(events, day, zone), timedOn(events, day, zone))
            if (rows.isNotEmpty()) groups.add(Group(day, rows, dayLabel(day, today)))
        }
        return groups
    }
}
