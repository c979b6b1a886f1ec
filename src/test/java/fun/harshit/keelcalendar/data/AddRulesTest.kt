/*
 * Checks AddRules, which turns the add form's inputs into a JSON body or an error message, and
 * Leads, the reminder-lead choices and their wording. Every case uses one summer day at 09:00 in
 * Europe/Berlin, where the offset is +02:00, so the expected strings carry that offset.
 */
package `fun`.harshit.keelcalendar.data

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class AddRulesTest {
    private val zone = ZoneId.of("Europe/Berlin")
    private val day = LocalDate.of(2026, 7, 1)
    private val nine = LocalTime.of(9, 0)

    @Test fun timedEventRunsForTheClampedLength() {
        // Title and location are trimmed. 90 minutes from 09:00 gives an end of 10:30 on the same
        // day.
        val b = AddRules.event("  Review ", day, nine, false, 90, 15, zone, " Room 2 ").body!!
        assertEquals("Review", b["title"]!!.jsonPrimitive.content)
        assertEquals("2026-07-01T09:00:00+02:00", b["start"]!!.jsonPrimitive.content)
        assertEquals("2026-07-01T10:30:00+02:00", b["end"]!!.jsonPrimitive.content)
        // The lead is stored in minutes under reminder_lead_min.
        assertEquals(15, b["reminder_lead_min"]!!.jsonPrimitive.content.toInt())
        assertEquals("Room 2", b["location"]!!.jsonPrimitive.content)
        // A length of 0 is raised to 5 minutes, giving 09:00 to 09:05. 3000 is cut to 1440, one
        // day, ending at 09:00 the next day.
        assertEquals("2026-07-01T09:05:00+02:00", AddRules.event("a", day, nine, false, 0, null, zone).body!!["end"]!!.jsonPrimitive.content)
        assertEquals("2026-07-02T09:00:00+02:00", AddRules.event("a", day, nine, false, 3000, null, zone).body!!["end"]!!.jsonPrimitive.content)
    }

    @Test fun allDayCoversTheDayOnly() {
        // All-day bodies carry bare dates, and the end is the following day. The length of 60 is
        // ignored, and no lead or location key is written.
        val b = AddRules.event("Offsite", day, nine, true, 60, null, zone).body!!
        assertEquals(JsonPrimitive(true), b["all_day"])
        assertEquals("2026-07-01", b["start"]!!.jsonPrimitive.content)
        assertEquals("2026-07-02", b["end"]!!.jsonPrimitive.content)
        assertFalse("reminder_lead_min" in b || "location" in b)
    }

    @Test fun emptyTitleIsRefused() {
        // A title that is blank after trimming gives no body, only the message; reminders refuse
        // an empty title the same way.
        val r = AddRules.event("  ", day, nine, false, 60, null, zone)
        assertNull(r.body)
        assertEquals("Give it a title.", r.error)
        assertEquals("Give it a title.", AddRules.reminder("", day, nine, 0, Instant.EPOCH, zone).error)
    }

    @Test fun reminderFiresBeforeTheTimeByItsLead() {
        val now = Instant.parse("2026-07-01T00:00:00Z")
        val b = AddRules.reminder("Call", day, LocalTime.of(18, 0), 15, now, zone).body!!
        // fire_at is the time minus the lead: 18:00 less 15 minutes is 17:45.
        assertEquals("2026-07-01T17:45:00+02:00", b["fire_at"]!!.jsonPrimitive.content)
        // body states the time on a 12-hour clock.
        assertEquals("At 6:00 pm", b["body"]!!.jsonPrimitive.content)
        // A task gets the body "To do" whatever its time.
        assertEquals("To do", AddRules.reminder("Books", day, nine, 15, now, zone, task = true).body!!["body"]!!.jsonPrimitive.content)
        // A non-task reminder with lead 0 has no body key at all.
        assertFalse("body" in AddRules.reminder("Call", day, nine, 0, now, zone).body!!)
    }

    @Test fun aPassedOrPresentMomentIsRefused() {
        // fireAt with lead 5 gives 08:55. A now equal to that moment is already refused, so the
        // time must be strictly in the future; a minute later gives the message below.
        val fire = AddRules.fireAt(day, nine, 5, zone).toInstant()
        assertNull(AddRules.reminder("Call", day, nine, 5, fire, zone).body)
        assertEquals(
            "That time has already passed. Pick a time in the future.",
            AddRules.reminder("Call", day, nine, 5, fire.plusSeconds(60), zone).error,
        )
    }

    @Test fun leadChoicesAreOneListWithWords() {
        // Each option is a pair whose first value is the lead in minutes.
        assertEquals(listOf(0, 5, 15, 30, 60, 1440), Leads.OPTIONS.map { it.first })
        // short writes 90 as "1 h 30 min" and 0 as "At time".
        assertEquals(listOf("At time", "15 min", "1 h", "1 h 30 min", "1 day"), listOf(0, 15, 60, 90, 1440).map(Leads::short))
        // label uses the singular for 1 minute and the plural for 2 hours; 1440 reads as a day.
        assertEquals(listOf("At the time", "1 minute before", "2 hours before", "1 day before"), listOf(0, 1, 120, 1440).map(Leads::label))
    }
}
