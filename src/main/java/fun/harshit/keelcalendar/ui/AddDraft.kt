/*
 * Holds the fields of a new reminder or event while it is being written and fills them from free
 * text through NlParse. fill overwrites only what the parse found, and Saver round-trips every
 * field.
 */
package `fun`.harshit.keelcalendar.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue
import `fun`.harshit.keelcalendar.data.NlParse
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

/**
 * Draft of a new reminder or event. Each field is a Compose mutable-state
 * cell so writes trigger recomposition; [Saver] persists the whole draft
 * as a list.
 */
class AddDraft(
    kind: String = "reminder",
    date: LocalDate = LocalDate.now(),
    minuteOfDay: Int = 9 * 60,
) {
    var kind by mutableStateOf(kind)
    var title by mutableStateOf("")
    var nl by mutableStateOf("")
    var dateEpoch by mutableStateOf(date.toEpochDay())
    /**
     * Minutes since midnight; the default 9 * 60 = 540 means 09:00.
     */
    var minute by mutableIntStateOf(minuteOfDay)
    var allDay by mutableStateOf(false)
    var lead by mutableIntStateOf(15)
    var duration by mutableIntStateOf(60)
    var location by mutableStateOf("")
    var filled by mutableStateOf(false)

    val date: LocalDate get() = LocalDate.ofEpochDay(dateEpoch)
    /**
     * Splits minute into hour and minute, so 570 gives 09:30; a value outside 0..1439 makes
     * LocalTime.of throw.
     */
    val time: LocalTime
        get() = LocalTime.of(minute / 60, minute % 60)

    val isEvent get() = kind == "event"

    /**
     * Later steps win. An all-day parse, or one with a length, turns the draft into an event, but
     * a reminder flag then forces it back to a reminder and clears allDay. An event with a lead of
     * 0 gets 15 minutes.
     */
    fun fill(now: LocalDateTime) {
        val p = NlParse.parse(nl, now)
        if (p.title.isNotBlank()) title = p.title
        p.date?.let { dateEpoch = it.toEpochDay() }
        p.time?.let { minute = it.hour * 60 + it.minute }
        p.durationMin?.let { duration = it }
        if (p.allDay) { allDay = true; kind = "event" }
        else if (p.durationMin != null) kind = "event"
        if (p.reminder) { kind = "reminder"; allDay = false }
        if (kind == "event" && lead == 0) lead = 15
        filled = p.recognised || p.title.isNotBlank()
    }

    companion object {
        /**
         * Restore reads by position, so its indices must follow the save list order exactly; kind
         * goes to the constructor and the other nine fields are set afterwards.
         */
        val Saver: Saver<AddDraft, Any> = listSaver(
            save = {
                listOf(
                    it.kind, it.title, it.nl, it.dateEpoch, it.minute,
                    it.allDay, it.lead, it.duration, it.location, it.filled,
                )
            },
            restore = {
                AddDraft(kind = it[0] as String).also { d ->
                    d.title = it[1] as String
                    d.nl = it[2] as String
                    d.dateEpoch = it[3] as Long
                    d.minute = it[4] as Int
                    d.allDay = it[5] as Boolean
                    d.lead = it[6] as Int
                    d.duration = it[7] as Int
                    d.location = it[8] as String
                    d.filled = it[9] as Boolean
                }
            },
        )
    }
}
