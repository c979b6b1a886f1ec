/*
 * Keeps one pending queue entry and converts it to and from its stored JSON payload. payload
 * writes the fields under short keys, and decode reads the same keys back into a Queued, filling
 * defaults for anything missing. toEvent then turns EVENT and REMINDER entries into pending
 * CalEvent rows so they can be drawn. The keys used by payload and decode must stay in step, or
 * stored entries lose fields when they are read back.
 */
package `fun`.harshit.keelcalendar.data

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/**
 * A pending queue entry of one of the kinds [EVENT], [FINISH] or [REMINDER],
 * with its decoded payload.
 */
data class Queued(
    val itemId: Long,
    val key: String,
    val kind: String,
    val title: String,
    /** Persisted so a queued event can be painted before it exists. */
    val startMs: Long,
    val endMs: Long,
    val allDay: Boolean,
    val body: JsonObject?,
    val ref: String = "",
    val source: Source = Source.Google,
    val location: String = "",
    val createdAt: Long = 0,
) {
    /**
     * A queued event reshaped to paint as the row it will become, or null for
     * kinds the canvas does not draw.
     */
    fun toEvent(): CalEvent? = when (kind) {
        // The id is the key with a q: prefix, so key abc gives id q:abc. Source is always Google
        // here, whatever source the entry stored.
        EVENT -> CalEvent(
            id = "q:$key",
            ref = key,
            title = title,
            startMs = startMs,
            endMs = endMs,
            allDay = allDay,
            source = Source.Google,
            location = location,
            pending = true,
        )
        // Reminders carry no end: they start and end at the same moment.
        REMINDER -> CalEvent(
            id = "q:$key",
            ref = key,
            title = title,
            startMs = startMs,
            endMs = startMs,
            allDay = false,
            source = Source.Reminder,
            detail = (body?.get("body") as? JsonPrimitive)?.contentOrNull ?: "",
            pending = true,
        )
        else -> null
    }

    companion object {
        const val REMINDER = "cal.reminder"
        const val EVENT = "cal.event"
        const val FINISH = "cal.finish"

        fun payload(
            title: String,
            startMs: Long,
            endMs: Long,
            allDay: Boolean,
            body: JsonObject?,
            ref: String = "",
            source: Source = Source.Google,
            location: String = "",
        ): String = buildJsonObject {
            // These short keys are the ones decode reads, so renaming one here without changing
            // decode drops that field when it is read back.
            put("title", title)
            put("s", startMs)
            put("e", endMs)
            put("ad", allDay)
            put("src", source.name)
            put("ref", ref)
            put("loc", location)
            // A null body is left out entirely, and decode then reads body back as null.
            if (body != null) put("body", body)
        }.toString()

        fun decode(
            itemId: Long,
            key: String,
            kind: String,
            payload: String,
            createdAt: Long = 0,
        ): Queued? {
            // Malformed text, or valid JSON that is not an object such as an array, gives null
            // instead of throwing.
            val obj = runCatching { Json.parseToJsonElement(payload) as? JsonObject }
                .getOrNull() ?: return null
            // Missing or mistyped fields fall back to an empty string, 0 for times, false for
            // allDay and Google for an unknown src.
            return Queued(
                itemId = itemId,
                key = key,
                kind = kind,
                title = obj.str("title").orEmpty(),
                startMs = obj.num("s") ?: 0,
                endMs = obj.num("e") ?: 0,
                allDay = (obj["ad"] as? JsonPrimitive)?.booleanOrNull ?: false,
                body = obj["body"] as? JsonObject,
                ref = obj.str("ref").orEmpty(),
                source = Source.entries.firstOrNull { it.name == obj.str("src") }
                    ?: Source.Google,
                location = obj.str("loc").orEmpty(),
                createdAt = createdAt,
            )
        }

        /**
         * Gives null for a nested object, an array or a JSON null.
         */
        private fun JsonObject.str(k: String): String? =
            (this[k] as? JsonPrimitive)?.contentOrNull

        /**
         * Gives null for a value that is not a whole number, such as 1.5 or a word.
         */
        private fun JsonObject.num(k: String): Long? =
            (this[k] as? JsonPrimitive)?.longOrNull
    }
}
