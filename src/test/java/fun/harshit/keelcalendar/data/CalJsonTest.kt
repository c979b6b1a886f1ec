/*
 * Checks CalJson, which reads the server's answers for events, reminders, people and commitments
 * into CalEvent rows. Several inputs are bodies built by AddRules, so what the app writes and what
 * it reads back stay in step. Row ids are prefixed by kind (g: events, r: reminders, c:
 * commitments), while ref keeps the server's id; for commitments both are the person id and
 * commitment id joined by a bar.
 */
package `fun`.harshit.keelcalendar.data

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test

class CalJsonTest {
    private val zone = ZoneId.of("Europe/Berlin")
    private val day = LocalDate.of(2026, 7, 1)
    private fun doc(s: String) = Json.parseToJsonElement(s)
    /**
     * AddRules bodies have no id, so one is added, as the server's answer would carry.
     */
    private fun withId(o: JsonObject, id: String) = JsonObject(o + ("id" to JsonPrimitive(id)))

    @Test fun eventsReadWhatAddRulesWrites() {
        val timed = AddRules.event("Review", day, LocalTime.of(9, 0), false, 90, 15, zone, "Room 2").body!!
        val whole = AddRules.event("Offsite", day, LocalTime.of(9, 0), true, 60, null, zone).body!!
        val rows = CalJson.events(JsonObject(mapOf("events" to JsonArray(listOf(withId(timed, "e1"), withId(whole, "e2"))))), zone)
        val nine = CalDates.parse("2026-07-01T09:00:00+02:00", zone)!!.ms
        // The timed body reads back with id g:e1, ref e1, the location, and an end of start plus
        // 90 × 60 000 ms.
        assertEquals(CalEvent("g:e1", "Review", nine, nine + 90 * 60_000, false, Source.Google, location = "Room 2", ref = "e1"), rows[0])
        // The all-day body spans from the day's start to the next day's start; allDay is compared
        // as 1 or 0 to fit in one list.
        assertEquals(listOf(CalDates.dayStartMs(day, zone), CalDates.dayStartMs(day.plusDays(1), zone), 1L),
            listOf(rows[1].startMs, rows[1].endMs, if (rows[1].allDay) 1L else 0L))
        // A bare top-level array and a numeric id are accepted, but a row without start is
        // skipped.
        assertEquals(1, CalJson.events(doc("""[{"id":1,"title":"x","start":"2026-07-01"},{"id":2,"title":"no start"}]"""), zone).size)
    }

    @Test fun remindersMarkTasksAndDoneFromTheirBodyAndStatus() {
        val body = AddRules.reminder("Books", day, LocalTime.of(9, 0), 0, Instant.EPOCH, zone, task = true).body!!
        // The first reminder is the AddRules task, whose body is "To do"; it reads back as
        // Source.Task with an empty detail.
        val rows = CalJson.reminders(doc("""{"reminders":[${withId(body, "r1")},
            {"id":"r2","title":"Call","body":"At 6:00 pm","fire_at":"2026-07-01T17:45:00+02:00","status":"done"}]}"""), zone)
        assertEquals(listOf(Source.Task, Source.Reminder), rows.map { it.source })
        assertEquals(listOf("r:r1", "r:r2"), rows.map { it.id })
        assertEquals(listOf("r1", "r2"), rows.map { it.ref })
        assertEquals(listOf("", "At 6:00 pm"), rows.map { it.detail })
        // status "done" sets done. A reminder is an instant, so its start equals its end.
        assertEquals(listOf(false, true), rows.map { it.done })
        assertEquals(rows[1].startMs, rows[1].endMs)
    }

    @Test fun commitmentsCarryPersonAndCommitmentInTheRef() {
        // c8 has no person_id and is dropped. A due given as a bare date becomes an all-day row
        // over that day, with detail built from person_name.
        val all = CalJson.commitments(doc("""{"commitments":[{"id":"c9","person_id":"p1","person_name":"Asha","title":"Deck",
            "due":"2026-07-03","status":"open"},{"id":"c8","title":"no person","due":"2026-07-03"}]}"""), zone)
        assertEquals(1, all.size)
        assertEquals(CalEvent("c:p1|c9", "Deck", CalDates.dayStartMs(day.plusDays(2), zone), CalDates.dayStartMs(day.plusDays(3), zone),
            true, Source.Commitment, "Promised to Asha", ref = "p1|c9"), all[0])

        val people = doc("""{"people":[{"id":"p1","name":"Asha","open_commitments":2},{"id":"p2","name":"Ravi","open_commitments":0}]}""")
        // Only people whose open_commitments is above zero are listed, as id and name pairs.
        assertEquals(listOf("p1" to "Asha"), CalJson.peopleWithOpenCommitments(people))
        // commitmentsOfPerson takes the person id and a fallback name. The undated c2 is dropped,
        // and a due with a time gives a timed row that status "done" marks as done.
        val page = CalJson.commitmentsOfPerson(doc("""{"id":"p1","name":"Asha","commitments":[
            {"id":"c1","title":"Call","due":"2026-07-01T10:00:00+02:00","status":"done"},{"id":"c2","title":"Undated"}]}"""), "p1", "?", zone)
        assertEquals(listOf("c:p1|c1"), page.map { it.id })
        assertEquals(listOf(true, false), listOf(page[0].done, page[0].allDay))
    }
}
