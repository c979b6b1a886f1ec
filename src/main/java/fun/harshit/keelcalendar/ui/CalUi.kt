/*
 * Holds one snapshot of the calendar screen's state as read-only properties; events may be null,
 * and problems and signedIn default to an empty list and true when omitted.
 */
package `fun`.harshit.keelcalendar.ui

import `fun`.harshit.keelcalendar.data.CalEvent
import `fun`.harshit.keelcalendar.data.Source
import java.time.LocalDate
import java.time.ZoneId

class CalUi(
    val events: List<CalEvent>?,
    val today: LocalDate,
    val zone: ZoneId,
    val view: Int,
    val selected: LocalDate,
    val openKey: String?,
    val fetchedAt: Long,
    val fromCache: Boolean,
    val refreshing: Boolean,
    val queued: Int,
    val online: Boolean,
    val problems: List<Pair<Source, String>> = emptyList(),
    val signedIn: Boolean = true
)
