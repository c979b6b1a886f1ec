package `fun`.harshit.keelcalendar.data

import java.time.LocalDate
import java.time.LocalTime

/**
 * What was picked out of one line of new-event text.  Fields the line didn't
 * set are null or false.
 */
data class NlResult(
    val title: String,
    val date: LocalDate?,
    val time: LocalTime?,
    val durationMin: Int?,
    val allDay: Boolean,
    val reminder: Boolean,
) {
    /** Did we pick up anything worth showing a hint for? */
    val recognised: Boolean
        get() = date != null || time != null || durationMin != null || allDay || reminder
}
