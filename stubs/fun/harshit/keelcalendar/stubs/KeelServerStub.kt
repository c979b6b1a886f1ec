// STAND-IN, not the product: a small in-memory Keel server on 127.0.0.1 for tests and the start
// command, serving the routes CalApi calls. The real server cannot be had here.
package `fun`.harshit.keelcalendar.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put

/**
 * Starts on a data file (see stubs/sample-data.json):
 * `{"token": "...", "commitments_route": false, "events": [...], "reminders": [...],
 *   "people": [{"id", "name", "commitments": [...]}]}`. A date string may be written relative
 * to the day the server starts: "today", "today+3", "today-1T09:30" (a time makes it a date-time
 * in the machine's zone). Every route answers JSON and needs `Authorization: Bearer <token>` (401
 * otherwise); GET answers carry an ETag and honour If-None-Match.
 */
class KeelServerStub(data: File) {
    private val doc = resolve(Json.parseToJsonElement(data.readText())) as JsonObject

    @Volatile var token: String = doc.str("token") ?: "stub-token"
    /** Off: the account-wide commitments route answers 404, so the app fans out per person. */
    @Volatile var commitmentsRoute: Boolean = (doc["commitments_route"] as? JsonPrimitive)?.booleanOrNull ?: false
    /** Not 0: every POST and PUT answers this status and changes nothing ... */
    @Volatile var writeStatus: Int = 0
    /** ... unless this is set: the write is kept and only the answer fails (as if lost on the way). */
    @Volatile var keepFailedWrites: Boolean = false
    /** Every request as "METHOD path?query", in order. */
    val log: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    private val events = doc.list("events").toMutableList()
    private val reminders = doc.list("reminders").toMutableList()
    private val people = doc.list("people").map { p ->
        p.str("id")!! to Person(p.str("id")!!, p.str("name").orEmpty(), p.list("commitments").toMutableList())
    }.toMap(LinkedHashMap())
    private var seq = 0
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    private class Person(val id: String, val name: String, val commitments: MutableList<JsonObject>)

    val url: String get() = "http://127.0.0.1:${http.address.port}"

    fun start(): KeelServerStub = apply {
        http.createContext("/") { ex -> runCatching { handle(ex) }.onFailure { send(ex, 500, err("${it.message}")) } }
        http.start()
    }

    fun stop() = http.stop(0)

    fun events(): List<JsonObject> = synchronized(this) { events.toList() }
    fun reminders(): List<JsonObject> = synchronized(this) { reminders.toList() }
    fun commitmentsOf(personId: String): List<JsonObject> = synchronized(this) { people[personId]?.commitments?.toList().orEmpty() }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.trimEnd('/')
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        log.add(ex.requestMethod + " " + path + (ex.requestURI.rawQuery?.let { "?$it" } ?: ""))
        if (ex.requestHeaders.getFirst("Authorization") != "Bearer $token") return send(ex, 401, err("Not signed in"))
        val seg = path.split('/').drop(1).map { URLDecoder.decode(it, "UTF-8") }
        val method = ex.requestMethod
        if (method != "GET" && writeStatus != 0 && !keepFailedWrites) return send(ex, writeStatus, err("Refused"))
        val body = if (method == "GET") null else ex.requestBody.readBytes().toString(Charsets.UTF_8)
            .takeIf { it.isNotBlank() }?.let { Json.parseToJsonElement(it) as? JsonObject }
        val (code, answer) = synchronized(this) { route(method, seg, query, body ?: JsonObject(emptyMap())) }
        if (method != "GET" && writeStatus != 0) return send(ex, writeStatus, err("Refused"))
        if (method == "GET" && code == 200) {
            val tag = "\"" + MessageDigest.getInstance("SHA-1").digest(answer.toString().toByteArray())
                .joinToString("") { "%02x".format(it) } + "\""
            ex.responseHeaders.add("ETag", tag)
            if (ex.requestHeaders.getFirst("If-None-Match") == tag) {
                ex.sendResponseHeaders(304, -1)
                return ex.close()
            }
        }
        send(ex, code, answer)
    }

    private fun route(method: String, seg: List<String>, q: Map<String, String>, body: JsonObject): Pair<Int, JsonElement> {
        val route = seg.joinToString("/")
        return when {
            route == "actions/calendar/events" && method == "GET" ->
                200 to wrap("events", events.filter { inRange(it, q["from"], q["to"]) })
            route == "actions/calendar/events" && method == "POST" -> {
                if (listOf("title", "start", "end").any { body.str(it).isNullOrBlank() }) 422 to err("title, start and end are needed")
                else 201 to wrap("event", store(events, "e", body))
            }
            route == "actions/assistant/reminders" && method == "GET" ->
                200 to wrap("reminders", reminders.filter { q["status"] in listOf(null, "all", it.str("status")) })
            route == "actions/assistant/reminder" && method == "POST" -> {
                if (body.str("title").isNullOrBlank() || body.str("fire_at").isNullOrBlank()) 422 to err("title and fire_at are needed")
                else 201 to wrap("reminder", store(reminders, "r", JsonObject(body + ("status" to JsonPrimitive("open")))))
            }
            seg.size == 5 && route.startsWith("actions/assistant/reminder/") && seg[4] == "done" && method == "POST" -> {
                val i = reminders.indexOfFirst { it.str("id") == seg[3] }
                if (i < 0) 404 to err("No such reminder")
                else 200 to wrap("reminder", JsonObject(reminders[i] + ("status" to JsonPrimitive("done"))).also { reminders[i] = it })
            }
            route == "actions/people/commitments" && method == "GET" ->
                if (!commitmentsRoute) 404 to err("No such route")
                else 200 to wrap("commitments", people.values.flatMap { p ->
                    p.commitments.filter { q["status"] in listOf(null, "all", it.str("status")) }.map {
                        JsonObject(it + mapOf("person_id" to JsonPrimitive(p.id), "person_name" to JsonPrimitive(p.name)))
                    }
                })
            route == "actions/people" && method == "GET" -> 200 to wrap("people", people.values.take(q["limit"]?.toIntOrNull() ?: 50).map { p ->
                buildJsonObject {
                    put("id", p.id)
                    put("name", p.name)
                    put("open_commitments", p.commitments.count { it.str("status") != "done" })
                }
            })
            seg.size == 3 && route.startsWith("actions/people/") && method == "GET" -> people[seg[2]]?.let { p ->
                200 to buildJsonObject { put("id", p.id); put("name", p.name); put("commitments", JsonArray(p.commitments)) }
            } ?: (404 to err("No such person"))
            seg.size == 5 && route.startsWith("actions/people/") && seg[3] == "commitments" && method == "PUT" -> {
                val list = people[seg[2]]?.commitments
                val i = list?.indexOfFirst { it.str("id") == seg[4] } ?: -1
                if (list == null || i < 0) 404 to err("No such commitment")
                else 200 to wrap("commitment", JsonObject(list[i] + body.filterKeys { it == "status" }).also { list[i] = it })
            }
            else -> 404 to err("No such route")
        }
    }

    /** Keeps a posted item under a new id and answers with it. */
    private fun store(into: MutableList<JsonObject>, prefix: String, body: JsonObject): JsonObject {
        var id: String
        do {
            id = prefix + (++seq + 100)
        } while (into.any { it.str("id") == id })
        return JsonObject(mapOf("id" to JsonPrimitive(id)) + body).also { into.add(it) }
    }

    /** An event overlaps [from, to): dates as written (an all-day end is exclusive). */
    private fun inRange(e: JsonObject, from: String?, to: String?): Boolean {
        fun day(s: String?) = s?.let { if (it.length == 10) LocalDate.parse(it) else OffsetDateTime.parse(it).toLocalDate() }
        val start = day(e.str("start")) ?: return false
        val allDay = (e["all_day"] as? JsonPrimitive)?.booleanOrNull ?: false
        val end = day(e.str("end")) ?: if (allDay) start.plusDays(1) else start
        val lastDay = if (allDay) end.minusDays(1) else end
        return (to == null || start < LocalDate.parse(to)) && (from == null || maxOf(lastDay, start) >= LocalDate.parse(from))
    }

    private fun send(ex: HttpExchange, code: Int, answer: JsonElement) {
        val bytes = answer.toString().toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun wrap(name: String, value: Any): JsonObject =
        JsonObject(mapOf(name to if (value is List<*>) JsonArray(value.filterIsInstance<JsonElement>()) else value as JsonElement))

    private fun err(message: String) = buildJsonObject { put("error", message) }

    private companion object {
        private val RELATIVE = Regex("""today([+-]\d+)?(?:T(\d{2}:\d{2}))?""")

        /** Turns "today+N[THH:MM]" strings into dates (or date-times in this machine's zone). */
        fun resolve(e: JsonElement): JsonElement = when (e) {
            is JsonObject -> JsonObject(e.mapValues { resolve(it.value) })
            is JsonArray -> JsonArray(e.map { resolve(it) })
            is JsonPrimitive -> RELATIVE.matchEntire(e.contentOrNull ?: "")?.takeIf { e.isString }?.let { m ->
                val day = LocalDate.now().plusDays(m.groupValues[1].ifEmpty { "0" }.toLong())
                JsonPrimitive(
                    if (m.groupValues[2].isEmpty()) day.toString()
                    else ZonedDateTime.of(day, LocalTime.parse(m.groupValues[2]), ZoneId.systemDefault())
                        .toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                )
            } ?: e
        }

        fun JsonObject.str(k: String): String? = (this[k] as? JsonPrimitive)?.contentOrNull
        fun JsonObject.list(k: String): List<JsonObject> = (this[k] as? JsonArray).orEmpty().filterIsInstance<JsonObject>()
    }
}
