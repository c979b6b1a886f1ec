package `fun`.harshit.keelcalendar.data

import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/** Calendar date geometry and the add-sheet date reader. All `java.time`, all explicit-zone.
 *  Weeks start **Monday**; `dayOfWeek.value` is ISO Mon=1…Sun=7, so the column offset is
 *  `(value - 1) % 7`. */
object CalDates {
    /** The first day of a week-view row, Monday. */
    val WEEK_START: DayOfWeek = DayOfWeek.MONDAY

    /** Epoch-ms → the local calendar day it falls on in [zone]. */
    fun dateOf(ms: Long, zone: ZoneId): LocalDate =
        Instant.ofEpochMilli(ms).atZone(zone).toLocalDate()

    /** Midnight starting [d] in [zone], as epoch-ms. */
    fun dayStartMs(d: LocalDate, zone: ZoneId): Long =
        d.atStartOfDay(zone).toInstant().toEpochMilli()

    /** Minutes since local midnight for [ms] in [zone] (0–1439). */
    fun minuteOfDay(ms: Long, zone: ZoneId): Int {
        val t = Instant.ofEpochMilli(ms).atZone(zone)
        // Seconds are dropped: 09:30:59 gives 570.
        return t.hour * 60 + t.minute
    }

    /** The 7-day row for the week containing [d], Monday → Sunday. */
    fun weekDays(d: LocalDate): List<LocalDate> {
        // weekStart steps back (value - 1) days, so a Sunday (7) goes back 6 days to Monday.
        val start = weekStart(d)
        return (0..6).map { start.plusDays(it.toLong()) }
    }

    /** Monday of the week containing [d]. */
    fun weekStart(d: LocalDate): LocalDate =
        d.minusDays(((d.dayOfWeek.value - WEEK_START.value + 7) % 7).toLong())

    /** Month-view cells: whole Monday-weeks from the week containing the 1st through the week
     *  containing the last day, so the grid is the actual calendar, not a padded-to-42 guess. */
    fun monthGrid(m: YearMonth): List<LocalDate> {
        val first = weekStart(m.atDay(1))
        val last = m.atEndOfMonth()
        // If the 1st is a Wednesday in a 31-day month, first is two days earlier. Between gives 32
        // days, 32 / 7 + 1 = 5 weeks, so 35 cells. The grid is always 4 to 6 whole weeks.
        val weeks = ChronoUnit.DAYS.between(first, last).toInt() / 7 + 1
        return (0 until weeks * 7).map { first.plusDays(it.toLong()) }
    }

    /** The add-sheet date reader. Accepts an epoch-ms/unix-seconds number, an ISO date-only
     *  (`YYYY-MM-DD` → the day is all-day), an instant with an offset, or a bare local ISO
     *  datetime taken in [zone]. `dateOnly` ⇒ record as all-day. Returns null for anything it
     *  cannot read. */
    fun parse(text: String?, zone: ZoneId): Parsed? {
        // The forms below are tried in order, and the first that parses wins.
        val q = text?.trim().orEmpty()
        if (q.isEmpty()) return null
        // A bare number is epoch seconds or millis (12+ digits ⇒ ms).
        q.toDoubleOrNull()?.toLong()?.let { n ->
            if (n <= 0) return null
            // Below 100_000_000_000 the number is taken as seconds: 1700000000 becomes
            // 1700000000000 ms. Larger values are kept as ms. Any fraction is cut by toLong.
            return Parsed(if (n < 100_000_000_000L) n * 1000L else n, false)
        }
        // A date-only `YYYY-MM-DD` is exactly 10 characters.
        if (q.length == 10) runCatching { LocalDate.parse(q) }.getOrNull()?.let { return Parsed(dayStartMs(it, zone), true) }
        // A full offset datetime (`…Z` / `…+05:30`).
        runCatching { OffsetDateTime.parse(q).toInstant().toEpochMilli() }.getOrNull()?.let { return Parsed(it, false) }
        // An ISO instant.
        runCatching { java.time.Instant.parse(q).toEpochMilli() }.getOrNull()?.let { return Parsed(it, false) }
        // A bare local ISO datetime (`2026-07-01T09:00:00`) in this zone.
        runCatching { LocalDateTime.parse(q).atZone(zone).toInstant().toEpochMilli() }.getOrNull()?.let { return Parsed(it, false) }
        // Reached only when no form parsed, so callers get null for unreadable text.
        return null
    }

    /**
     * When dateOnly is set, ms is local midnight of that day in the zone given to parse.
     */
    class Parsed(val ms: Long, val dateOnly: Boolean)
}
