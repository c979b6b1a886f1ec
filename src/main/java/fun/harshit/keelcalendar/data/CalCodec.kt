/*
 * Serializes a list of CalEvent to a compact JSON array of short-keyed objects and reads it back.
 * encode writes every field except pending. decode skips bad elements one by one rather than
 * failing the whole list, so a pending flag never survives a round trip.
 */
package `fun`.harshit.keelcalendar.data

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/** Encodes a unified list to JSON and back. Android-free and timezone-free — just a handful of
 *  fields. */
object CalCodec {
    fun encode(events: List<CalEvent>): String = JsonArray(
        events.map { ev ->
            buildJsonObject {
                put("id", ev.id)
                put("title", ev.title)
                put("s", ev.startMs)
                put("e", ev.endMs)
                put("ad", ev.allDay)
                // The source is stored by enum name, so renaming a Source constant makes earlier
                // stored items unreadable; decode silently drops them.
                put("src", ev.source.name)
                put("d", ev.detail)
                put("l", ev.location)
                put("done", ev.done)
                put("ref", ev.ref)
            }
        }
    ).toString()

    fun decode(text: String?): List<CalEvent> {
        // Unreadable or missing text is an empty list, not a crash.
        val arr = runCatching { Json.parseToJsonElement(text.orEmpty()) as? JsonArray }.getOrNull() ?: return emptyList()
        return arr.mapNotNull { el ->
            val o = el as? JsonObject ?: return@mapNotNull null
            fun str(k: String) = (o[k] as? JsonPrimitive)?.contentOrNull
            // An element whose src matches no Source name is dropped.
            Source.entries.firstOrNull { it.name == str("src") }?.let { source ->
                val id = str("id")
                val title = str("title")
                val s = (o["s"] as? JsonPrimitive)?.longOrNull
                val e = (o["e"] as? JsonPrimitive)?.longOrNull
                // Any one of the four required keys missing or unreadable drops the element; a
                // fractional "s" such as 1.5 does too.
                if (id == null || title == null || s == null || e == null) {
                    null
                } else {
                    // Missing ad and done default to false, and missing d, l and ref to empty
                    // text.
                    CalEvent(id, title, s, e, (o["ad"] as? JsonPrimitive)?.booleanOrNull ?: false,
                        source, str("d") ?: "", str("l") ?: "", (o["done"] as? JsonPrimitive)?.booleanOrNull ?: false, str("ref") ?: "")
                }
            }
        }
    }
}
