package `fun`.harshit.keelcalendar.data

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Quick-capture rules: turns the add-sheet's input into request bodies. */
object AddRules {

    /**
     * Exactly one of body and error is non-null in every value this object returns.
     */
    class Built(val body: JsonObject?, val error: String?)

    /** A typed event → calendar body. All-day covers exactly the [date] day; timed runs from the
     *  start for [durationMin] minutes, clamped to 5–1440. The reminder lead is sent when given. */
    fun event(
        title: String,
        date: LocalDate,
        time: LocalTime,
        allDay: Boolean,
        durationMin: Int,
        leadMin: Int?,
        zone: ZoneId,
        location: String = "",
    ): Built {
        val t = title.trim()
        if (t.isEmpty()) return Built(null, "Give it a title.")
        val body = buildJsonObject {
            put("title", t)
            put("all_day", allDay)
            if (allDay) {
                put("start", date.toString())
                put("end", date.plusDays(1).toString()) // exclusive end — the day only
            } else {
                val s = ZonedDateTime.of(date, time, zone)
                put("start", isoOf(s))
                // The end is the start plus the clamped duration: 90 stays 90 minutes, 0 becomes 5
                // and 3000 becomes 1440.
                put("end", isoOf(s.plusMinutes(durationMin.coerceIn(5, 1440).toLong())))
            }
            if (leadMin != null) put("reminder_lead_min", leadMin)
            if (!location.isBlank()) put("location", location.trim())
        }
        return Built(body, null)
    }

    /** When the device alarm should fire: the event start minus its lead. */
    fun fireAt(date: LocalDate, time: LocalTime, leadMin: Int, zone: ZoneId): ZonedDateTime =
        ZonedDateTime.of(date, time, zone).minusMinutes(leadMin.toLong())

    /**
     * Fractional seconds are dropped, so 09:00:00.750+02:00 goes out as 09:00:00+02:00.
     */
    fun isoOf(z: ZonedDateTime): String =
        z.toOffsetDateTime().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    /** A firm reminder → body. Validates the firing moment is in the future. The body reads
     *  "To do" for a task, or "At …" the event time when a lead is set. */
    fun reminder(title: String, date: LocalDate, time: LocalTime, leadMin: Int, now: Instant, zone: ZoneId, task: Boolean = false): Built {
        val t = title.trim()
        if (t.isEmpty()) return Built(null, "Give it a title.")
        val fire = fireAt(date, time, leadMin, zone)
        // A fire moment equal to now counts as passed; it must be strictly later.
        if (!fire.toInstant().isAfter(now)) return Built(null, "That time has already passed. Pick a time in the future.")
        val note = when {
            task -> "To do"
            // The note shows the event start, not the earlier fire time. With a zero lead the note
            // stays empty, so no body field is sent.
            leadMin > 0 -> "At ${CalLogic.clock(ZonedDateTime.of(date, time, zone).toInstant().toEpochMilli(), zone)}"
            else -> ""
        }
        val body = buildJsonObject {
            put("title", t)
            if (note.isNotEmpty()) put("body", note)
            put("fire_at", isoOf(fire))
        }
        return Built(body, null)
    }
}
