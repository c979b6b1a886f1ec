package `fun`.harshit.keelcalendar.data

import java.time.ZoneId
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull

/**
 * Reads the server's answers into rows. Each answer is an object holding a list under its name
 * (`{"events":[...]}`) or the bare list. Shapes, as the routes send them and AddRules writes them:
 *  - event: id, title, all_day, start, end (ISO; an all-day end is the exclusive next day), location?
 *  - reminder: id, title, body?, fire_at, status ("open" | "done"); the body "To do" marks a task
 *  - commitment: id, person_id, person_name, title, due (ISO date or date-time), status
 *  - person: id, name, open_commitments; one person's page adds its commitments
 * Ids are prefixed by source (g:, r:, c:) so rows of different sources never collide; [CalEvent.ref]
 * keeps what the write routes need: the reminder id, or "personId|commitmentId".
 * A row without an id, title or readable time is skipped.
 */
object CalJson {
    private const val TASK_BODY = "To do"

    fun events(doc: JsonElement, zone: ZoneId): List<CalEvent> = list(doc, "events").mapNotNull { o ->
        val id = o.str("id") ?: return@mapNotNull null
        val title = o.str("title") ?: return@mapNotNull null
        val start = CalDates.parse(o.str("start"), zone) ?: return@mapNotNull null
        val allDay = (o["all_day"] as? JsonPrimitive)?.booleanOrNull ?: start.dateOnly
        val end = CalDates.parse(o.str("end"), zone)?.ms
            ?: if (allDay) CalDates.dayStartMs(CalDates.dateOf(start.ms, zone).plusDays(1), zone) else start.ms
        CalEvent("g:$id", title, start.ms, end, allDay, Source.Google,
            location = o.str("location").orEmpty(), ref = id)
    }

    fun reminders(doc: JsonElement, zone: ZoneId): List<CalEvent> = list(doc, "reminders").mapNotNull { o ->
        val id = o.str("id") ?: return@mapNotNull null
        val title = o.str("title") ?: return@mapNotNull null
        val at = CalDates.parse(o.str("fire_at"), zone)?.ms ?: return@mapNotNull null
        val body = o.str("body").orEmpty()
        val task = body.trim() == TASK_BODY
        CalEvent("r:$id", title, at, at, false, if (task) Source.Task else Source.Reminder,
            detail = if (task) "" else body, done = o.str("status") == "done", ref = id)
    }

    /** The account-wide list of open commitments. */
    fun commitments(doc: JsonElement, zone: ZoneId): List<CalEvent> = list(doc, "commitments").mapNotNull { o ->
        commitment(o, o.str("person_id") ?: return@mapNotNull null, o.str("person_name").orEmpty(), zone)
    }

    /** (id, name) of each person in the directory with at least one open commitment. */
    fun peopleWithOpenCommitments(doc: JsonElement): List<Pair<String, String>> = list(doc, "people").mapNotNull { o ->
        val id = o.str("id") ?: return@mapNotNull null
        if (((o["open_commitments"] as? JsonPrimitive)?.intOrNull ?: 0) <= 0) return@mapNotNull null
        id to o.str("name").orEmpty()
    }

    /** The commitments on one person's page, open and done. */
    fun commitmentsOfPerson(doc: JsonElement, id: String, name: String, zone: ZoneId): List<CalEvent> {
        val who = (doc as? JsonObject)?.str("name") ?: name
        return list(doc, "commitments").mapNotNull { commitment(it, id, who, zone) }
    }

    /** A due date alone is an all-day row on that day; a due time is a moment. */
    private fun commitment(o: JsonObject, personId: String, personName: String, zone: ZoneId): CalEvent? {
        val id = o.str("id") ?: return null
        val title = o.str("title") ?: return null
        val due = CalDates.parse(o.str("due"), zone) ?: return null
        val end = if (due.dateOnly) CalDates.dayStartMs(CalDates.dateOf(due.ms, zone).plusDays(1), zone) else due.ms
        val ref = "$personId|$id"
        return CalEvent("c:$ref", title, due.ms, end, due.dateOnly, Source.Commitment,
            detail = if (personName.isBlank()) "" else "Promised to $personName",
            done = o.str("status") == "done", ref = ref)
    }

    private fun list(doc: JsonElement, name: String): List<JsonObject> =
        ((doc as? JsonArray) ?: (doc as? JsonObject)?.get(name) as? JsonArray).orEmpty()
            .filterIsInstance<JsonObject>()

    private fun JsonObject.str(k: String): String? = (this[k] as? JsonPrimitive)?.contentOrNull
}
