package `fun`.harshit.keelcalendar.data

import app.outbox.ApiClient
import app.outbox.ApiException
import `fun`.harshit.keelcalendar.CalEnv
import java.net.URLEncoder
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * Reads and writes calendar events, reminders and commitments on the server:
 *
 *   - GET /actions/calendar/events?from=&to=
 *   - POST /actions/calendar/events
 *   - GET /actions/assistant/reminders
 *   - POST /actions/assistant/reminder
 *   - POST /actions/assistant/reminder/{id}/done
 *   - GET /actions/people/commitments, /actions/people, /actions/people/{id}
 *   - PUT /actions/people/{id}/commitments/{commitmentId}
 */
object CalApi {

    internal val api: ApiClient get() = CalEnv.api

    suspend fun load(from: LocalDate, to: LocalDate, zone: ZoneId): LoadReport {
        return coroutineScope {
            // The three surfaces answer independently: one being down is one
            // failed widget, not an empty month.
            val google = async { runCatching { googleEvents(from, to, zone) } }
            val reminders = async { runCatching { reminders(zone) } }
            val commitments = async { runCatching { commitments(zone) } }
            val errors = mutableMapOf<Source, String>()

            // Records a failed source under its own key and yields an empty list for it.
            fun <T> take(
                source: Source,
                result: Result<List<T>>,
                what: String,
            ): List<T> {
                // runCatching also catches cancellation, so it is rethrown here. Otherwise a
                // cancelled load would be reported as a failed source instead of stopping.
                result.exceptionOrNull()?.let { e ->
                    if (e is CancellationException) throw e
                    errors[source] = friendly(e, what)
                }
                return result.getOrNull() ?: emptyList()
            }

            // The awaits and take calls run in this scope's own coroutine, one after another, so
            // the errors map is only ever written from one coroutine.
            val events = take(Source.Google, google.await(), "calendar events")
            val rems = take(Source.Reminder, reminders.await(), "reminders")
            val coms = take(Source.Commitment, commitments.await(), "commitments")
            // A failed source adds an empty list to the merge, and its message sits under its own
            // key in errors.
            LoadReport(CalLogic.merge(events, rems, coms), errors)
        }
    }

    /**
     * Human phrases: a server without the route says so; anything else is
     * the server's own words or said plainly.
     */
    fun friendly(e: Throwable, what: String): String = when {
        missing(e) -> "Your server does not have $what yet. It is being built; try again later."
        e is ApiException && (e.statusCode == 401 || e.statusCode == 403) ->
            "Keel could not sign in to your server. Open the Keel launcher once and try again."
        // A failure that is not an ApiException, but whose message mentions 404, gets the same
        // not-yet-built phrase.
        e.message?.contains("404") == true ->
            "Your server does not have $what yet. It is being built; try again later."
        else -> e.message?.takeIf { it.isNotBlank() } ?: "Could not load $what."
    }

    suspend fun googleEvents(from: LocalDate, to: LocalDate, zone: ZoneId): List<CalEvent> {
        val doc = api.request(
            "/actions/calendar/events?from=$from&to=$to",
            "GET", null, false,
        )
        return CalJson.events(doc, zone)
    }

    suspend fun reminders(zone: ZoneId) = CalJson.reminders(
        api.request(
            "/actions/assistant/reminders?status=all",
            "GET", null, false,
        ),
        zone,
    )

    suspend fun addReminder(body: JsonObject) {
        api.request("/actions/assistant/reminder", "POST", body, true)
    }

    /**
     * Commitments are per person on the server, so the overview reads via one
     * account-wide call when the deployment has it and otherwise fans out over
     * the people list (at most 25 people).
     *
     * A person that cannot be fetched contributes nothing rather than failing
     * the whole list.
     */
    suspend fun commitments(zone: ZoneId): List<CalEvent> {
        try {
            val overview = api.request(
                "/actions/people/commitments?status=open", "GET",
                null, false,
            )
            return CalJson.commitments(overview, zone)
        } catch (e: CancellationException) {
            throw e
        } catch (e: ApiException) {
            if (!missing(e)) throw e
            // 404 / 405 / 501: the account-wide view is not deployed. Fall
            // through and fan out; that call failing for its own reasons is
            // allowed to surface.
        }

        val directory = api.request("/actions/people?limit=500", "GET", null, false)
        // This caps the fan-out at 25 parallel person requests, however many of the up to 500
        // listed people have open commitments.
        val people = CalJson.peopleWithOpenCommitments(directory).take(25)
        val all = coroutineScope {
            people.map { (id, name) ->
                async {
                    runCatching {
                        val doc = api.request(
                            "/actions/people/${enc(id)}", "GET",
                            null, false,
                        )
                        CalJson.commitmentsOfPerson(doc, id, name, zone)
                    }.getOrDefault(emptyList())
                }
            }.awaitAll().flatten()
        }
        // Keep only what is still open.
        return all.filter { !it.done }
    }

    /** Whether the error means the server does not offer the route. */
    fun missing(e: Throwable): Boolean =
        e is ApiException && (e.statusCode == 404 || e.statusCode == 405 || e.statusCode == 501)

    /**
     * Finishing an item acts where the item actually lives: a reminder has a
     * .../done route, a commitment is a status update. Google events are left
     * as they are.
     */
    suspend fun finish(event: CalEvent) {
        when (event.source) {
            // Tasks are finished through the reminder route as well.
            Source.Reminder, Source.Task -> api.request(
                "/actions/assistant/reminder/${enc(event.ref)}/done",
                "POST", buildJsonObject { }, true,
            )
            Source.Commitment -> {
                // The ref has the form "personId|commitmentId", e.g. "p1|c9" gives p1 and c9. A
                // ref without '|' leaves the commitment id empty, and the PUT is still sent.
                val (personId, commitmentId) = event.ref.split('|')
                    .let { it.getOrElse(0) { "" } to it.getOrElse(1) { "" } }
                api.request(
                    "/actions/people/${enc(personId)}/commitments/${enc(commitmentId)}",
                    "PUT", buildJsonObject { put("status", JsonPrimitive("done")) },
                    true,
                )
            }
            // Google events are a no-op, so no request is made.
            Source.Google -> Unit
        }
    }

    suspend fun addEvent(body: JsonObject) {
        api.request(
            "/actions/calendar/events", "POST", body,
            true,
        )
    }

    /**
     * This is form encoding, so a space becomes '+' rather than %20, and '/' in an id is escaped
     * so it stays one path segment.
     */
    internal fun enc(s: String) = URLEncoder.encode(s, "UTF-8")
}
