/*
 * Turns a free-text capture phrase into an NlResult by carving recognised phrases out of a padded
 * working string one at a time and keeping whatever text is left as the title. parse runs fixed
 * stages in order: reminder prefix, all-day flag, duration, relative offset, named days, calendar
 * dates, weekdays, then clock times. Later date stages run only while no date is set yet, so the
 * first stage that matches decides the date. A matched weekday, or a time with no date, becomes a
 * concrete date only after times are known, because both compare against now. The private helpers
 * convert matched digits and month names into valid hours and dates.
 */
package `fun`.harshit.keelcalendar.data

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

// Heuristic natural-language capture parser. Best-effort phrase
// carving: pulls date / time / duration / all-day / reminder-prefix
// markers out, leaves the rest as the title.
internal object NlParse {

    /**
     * In WEEKDAY each alternation sits inside a non-capturing group, so group 1 is only the
     * optional "next".
     */
    private val DAYS = listOf(
        "monday|mon" to DayOfWeek.MONDAY,
        "tuesday|tues|tue" to DayOfWeek.TUESDAY,
        "wednesday|wed" to DayOfWeek.WEDNESDAY,
        "thursday|thurs|thur|thu" to DayOfWeek.THURSDAY,
        "friday|fri" to DayOfWeek.FRIDAY,
        "saturday|sat" to DayOfWeek.SATURDAY,
        "sunday|sun" to DayOfWeek.SUNDAY,
    )
    private val MONTHS = listOf(
        "jan(?:uary)?", "feb(?:ruary)?", "mar(?:ch)?", "apr(?:il)?",
        "may", "jun(?:e)?", "jul(?:y)?", "aug(?:ust)?", "sep(?:t(?:ember)?)?",
        "oct(?:ober)?", "nov(?:ember)?", "dec(?:ember)?",
    )
    private val MONTH_ALT = MONTHS.joinToString("|") // e.g. "jan(?:uary)?|feb..."
    private val OPT = setOf(RegexOption.IGNORE_CASE)
    private val REMIND = Regex("^\\s*(?:remind me(?:\\s+to)?|reminder:?)\\s+", OPT)
    private val ALL_DAY = Regex("\\ball[\\s-]?day\\b", OPT)
    /**
     * Group 1 is the count, which may be fractional, and group 2 is the unit. For example, "for
     * 1.5 hours" gives "1.5" and "hours", and a bare "m" means minutes.
     */
    private val DURATION = Regex("\\bfor\\s+(\\d+(?:\\.\\d+)?)\\s*(hours?|hrs?|h|minutes?|mins?|m)\\b", OPT)
    /**
     * The count alternatives are tried in order. For "in half an hour", \d+ and an? both fail on
     * "h", so "half an" is the one that matches.
     */
    private val RELATIVE = Regex(
        "\\bin\\s+(\\d+|an?|half an?)\\s*(minutes?|mins?|hours?|hrs?|h|days?|weeks?)\\b",
        OPT,
    )
    private val DAY_AFTER = Regex("\\bday after tomorrow\\b", OPT)
    private val TOMORROW = Regex("\\b(?:tomorrow|tmrw|tmr)\\b", OPT)
    private val TONIGHT = Regex("\\btonight\\b", OPT)
    private val TODAY = Regex("\\btoday\\b", OPT)
    private val WEEKDAY = DAYS.map { (pat, dow) ->
        Regex("\\b(next\\s+)?(?:$pat)\\b", OPT) to dow
    }
    /**
     * The trailing lookahead rejects a match that is directly followed by a colon.
     */
    private val DATE_DM = Regex("\\b(\\d{1,2})(?:st|nd|rd|th)?\\s+($MONTH_ALT)\\b(?!\\s*:)", OPT)
    /**
     * The lookahead keeps "may 5pm" from becoming a date. The digit 5 is followed by "pm", so this
     * fails and T_AMPM gets the text.
     */
    private val DATE_MD = Regex("\\b($MONTH_ALT)\\s+(\\d{1,2})(?:st|nd|rd|th)?\\b(?!\\s*(?:am|pm|:))", OPT)
    /**
     * (?!\d) stops a run such as "10:305" from being read as 10:30. If no am/pm suffix is present,
     * group 3 is empty.
     */
    private val T_COLON = Regex("\\b(?:at\\s+)?(\\d{1,2}):(\\d{2})\\s*(am|pm|a\\.m\\.|p\\.m\\.)?(?!\\d)", OPT)
    /**
     * With IGNORE_CASE, (?![a-z]) rejects "5 amazing", where "am" is only the start of a word.
     */
    private val T_AMPM = Regex("\\b(?:at\\s+)?(\\d{1,2})\\s*(am|pm|a\\.m\\.|p\\.m\\.)(?![a-z])", OPT)
    private val T_NOON = Regex("\\b(?:at\\s+)?noon\\b", OPT)
    private val T_MIDNIGHT = Regex("\\b(?:at\\s+)?midnight\\b", OPT)
    /**
     * This needs a leading "at". The lookahead skips "at 10.30", which is left in the title.
     */
    private val T_BARE = Regex("\\bat\\s+(\\d{1,2})\\b(?!\\s*[:.]\\d)", OPT)

    fun parse(input: String, now: LocalDateTime): NlResult {
        // Work on a normalised copy where matched phrases are removed and
        // replaced by spaces so the leftover text is the title.
        var s = " ${input.trim()} "

        val today = now.toLocalDate()
        var date: LocalDate? = null
        var time: LocalTime? = null
        var durationMin: Int? = null
        var isAllDay = false
        var hasReminder = false
        var dayMatched: DayOfWeek? = null
        var nextWeek = false

        // Only the first match is removed. transform runs before removal, so it can read the
        // groups. The Boolean result drives the if/else chains below, where each "Unit" branch
        // just ends the chain.
        fun cut(re: Regex, transform: (MatchResult) -> Unit): Boolean {
            val m = re.find(s) ?: return false
            transform(m)
            // Replace the matched span with a single space so words don't
            // merge across the cut.
            s = s.substring(0, m.range.first) + " " + s.substring(m.range.last + 1)
            return true
        }

        // Reminder prefix first — it strips the leading "remind me to ..." which
        // would otherwise be eaten as the title.
        REMIND.find(s.trim())?.let { m ->
            hasReminder = true
            // The match indices refer to the trimmed string, so the removal is applied to that
            // same trimmed string and then padded again.
            s = " " + s.trim().removeRange(m.range.first, m.range.last + 1)
        }

        cut(ALL_DAY) { isAllDay = true }

        cut(DURATION) { m ->
            val n = m.groupValues[1].toDouble()
            val u = m.groupValues[2].lowercase()
            // "for 1.5h" gives 90 minutes, "for 2 min" is raised to 5, and "for 30 hours" (1800)
            // is cut to 1440.
            val mins = when {
                u.startsWith("h") -> (n * 60)
                else -> n
            }
            // Clamped to 5 minutes .. 24 hours.
            durationMin = mins.toInt().coerceIn(5, 1440)
        }

        // For days and weeks, toLong truncates the count, so "in half a day" resolves to today.
        cut(RELATIVE) { m ->
            val n: Double = when (val v = m.groupValues[1].lowercase()) {
                "a", "an" -> 1.0
                "half a", "half an" -> 0.5
                else -> v.toDouble()
            }
            val u = m.groupValues[2].lowercase()
            when {
                u.startsWith("min") || u == "m" -> {
                    // Seconds and nanos are zeroed so the result lands on a whole minute.
                    val t = now.plusMinutes(n.toLong())
                    date = t.toLocalDate()
                    time = t.withSecond(0).withNano(0).toLocalTime()
                }
                u.startsWith("h") -> {
                    val t = now.plusMinutes((n * 60).toLong())
                    date = t.toLocalDate()
                    time = t.withSecond(0).withNano(0).toLocalTime()
                }
                // The day and week branches set only the date. exactDateTime therefore stays
                // false, and an explicit time can still be parsed.
                u.startsWith("day") -> {
                    date = today.plusDays(n.toLong())
                }
                else -> {
                    date = today.plusWeeks(n.toLong())
                }
            }
        }

        // If RELATIVE already set both date and time, time parsing is skipped.
        val exactDateTime = date != null && time != null

        // Specific dates first (highest priority after relative).
        if (date == null) {
            // "day after tomorrow" must be tried before TOMORROW. Otherwise "tomorrow" would be
            // carved out and leave "day after" in the title. Tonight's 20:00 can still be replaced
            // by an explicit time later.
            if (cut(DAY_AFTER) { date = today.plusDays(2) }) Unit
            else if (cut(TOMORROW) { date = today.plusDays(1) }) Unit
            else if (cut(TONIGHT) { date = today; if (time == null) time = LocalTime.of(20, 0) }) Unit
            else cut(TODAY) { date = today }
        }

        // Day-month order is tried before month-day order. Each one resolves to the next future
        // occurrence through nextDate.
        if (date == null) {
            // 5 June / June 5
            if (cut(DATE_DM) { m ->
                    date = nextDate(m.groupValues[1].toInt(), monthOf(m.groupValues[2]), today)
                }
                ) Unit
            else cut(DATE_MD) { m ->
                    date = nextDate(m.groupValues[2].toInt(), monthOf(m.groupValues[1]), today)
                }
        }

        if (date == null) {
            // Weekdays are checked from Monday to Sunday. The first listed weekday that matches
            // wins, not the first one in the text, and only that phrase is removed.
            for ((re, dow) in WEEKDAY) {
                if (cut(re) { m ->
                        dayMatched = dow
                        nextWeek = m.groupValues[1].isNotBlank()
                    }) break
            }
        }

        // Times.
        if (!exactDateTime) {
            // Out-of-range values are ignored and time stays null. For example, "13pm" makes
            // hour24 return null, but the phrase is still cut from the title.
            val setTime = { h: Int, mn: Int, ampm: String? ->
                val hour24 = hour24(h, ampm) ?: -1
                if (hour24 in 0..23 && mn in 0..59) time = LocalTime.of(hour24, mn)
            }
            if (cut(T_COLON) { m -> setTime(
                    m.groupValues[1].toInt(), m.groupValues[2].toInt(),
                    m.groupValues[3].takeIf { it.isNotBlank() },
                ) }
            ) Unit
            else if (cut(T_AMPM) { m -> setTime(
                    m.groupValues[1].toInt(), 0,
                    m.groupValues[2],
                ) }
            ) Unit
            else if (cut(T_NOON) { time = LocalTime.NOON }) Unit
            else if (cut(T_MIDNIGHT) { time = LocalTime.MIDNIGHT }) Unit
            else cut(T_BARE) { m ->
                val h = m.groupValues[1].toInt()
                // Examples: "at 3" gives 15:00, "at 9" gives 09:00, and "at 18" gives 18:00. An
                // hour of 0 or anything above 23 is dropped.
                if (h in 1..23) {
                    // No am/pm: 1..6 → assume PM, 7..12 → assume AM/noon, else 24h.
                    val hour24 = when (h) {
                        in 1..6 -> h + 12
                        else -> h
                    }
                    time = LocalTime.of(hour24, 0)
                }
            }
        }

        // Weekday without explicit date: pick the next occurrence.
        if (dayMatched != null) {
            val targetDow = dayMatched
            // mod gives a value from 0 to 6. If today is Wednesday (3) and the target is Monday
            // (1), (1-3).mod(7) is 5, and "next mon" gives 12. If today is Monday, "next friday"
            // gives 4+7=11, not 4.
            var delta = (targetDow!!.value - today.dayOfWeek.value).mod(7)
            if (nextWeek) {
                delta = if (delta == 0) 7 else delta + 7
            } else if (delta == 0) {
                // Today's weekday — if the time has already passed today, or no
                // time is specified, push to next week.
                val t = time
                delta = if (t != null && t.isAfter(now.toLocalTime())) 0 else 7
            }
            date = today.plusDays(delta.toLong())
        }

        // Time but no date: today (if the time is still in the future) else tomorrow.
        if (date == null && time != null && !isAllDay) {
            // An all-day item that has a time but no date keeps a null date.
            date = if (time!!.isAfter(now.toLocalTime())) today else today.plusDays(1)
        }

        // Cajole the title into shape.
        var title = s.replace(Regex("\\s+"), " ").trim()
        // Strip leftover orphan connectors at the edges.
        val orphanLead = setOf("at", "on", "by", "@", "-", ",")
        // Trailing words are stripped before leading ones. Commas are trimmed only for the
        // comparison, so "Lunch with Sam at" becomes "Lunch with Sam".
        val orphanTail = setOf("at", "on", "by", "for", "in", "@", "to", "-", ",")
        val words = title.split(' ').filter { it.isNotEmpty() }.toMutableList()
        while (words.isNotEmpty() && words.last().lowercase().trim(',') in orphanTail) {
            words.removeAt(words.size - 1)
        }
        while (words.isNotEmpty() && words.first().lowercase().trim(',') in orphanLead) {
            words.removeAt(0)
        }
        // The join rebuilds single spacing. The trim then removes stray edge punctuation that is
        // attached to a kept word.
        title = words.joinToString(" ").trim(' ', ',', '-')
        // Capitalise first letter for legibility.
        if (title.isNotEmpty()) title = title[0].uppercase() + title.substring(1)

        return NlResult(
            title = title,
            date = date,
            time = time,
            durationMin = durationMin,
            allDay = isAllDay,
            reminder = hasReminder,
        )
    }

    /**
     * Without a marker, 0 to 23 is accepted as-is. With a marker, only 1 to 12 is valid, and any
     * marker that does not start with 'a' counts as pm. So "12am" gives 0, "12pm" gives 12, "7pm"
     * gives 19, and "13pm" gives null.
     */
    private fun hour24(h: Int, ap: String?): Int? {
        val marker = ap?.lowercase()?.firstOrNull() ?: return if (h in 0..23) h else null
        if (h !in 1..12) return null
        return when (marker) {
            'a' -> if (h == 12) 0 else h
            else -> if (h == 12) 12 else h + 12
        }
    }

    private fun monthOf(s: String): Int {
        // Only the first three letters are compared, so "sept" and "september" both map to 9.
        val k = s.lowercase().take(3)
        return listOf("jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec")
            .indexOf(k) + 1
    }

    /**
     * If today is 2 March, "5 Jan" falls before today and so moves to next year. "29 feb" in a
     * non-leap year falls through to the following year, and "31 apr" is invalid in both years, so
     * today is returned.
     */
    private fun nextDate(day: Int, month: Int, today: LocalDate): LocalDate {
        // Try this year first; if that's in the past, push to next year.
        val candidate = dateOrNull(month, day, today.year) ?: return dateOrNull(month, day, today.year + 1) ?: today
        return if (candidate.isBefore(today)) {
            dateOrNull(month, day, today.year + 1) ?: candidate
        } else candidate
    }

    /**
     * LocalDate.of throws for impossible day and month combinations, and that exception becomes
     * null here.
     */
    private fun dateOrNull(month: Int, day: Int, year: Int): LocalDate? = try {
        LocalDate.of(year, month, day)
    } catch (_: Throwable) {
        null
    }
}
