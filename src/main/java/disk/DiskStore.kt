package disk

import app.outbox.Store
import app.outbox.StoredEntry
import java.io.File
import java.net.URLEncoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/**
 * A [Store] of one file per key under [dir]. A write goes to a temporary file first and is then
 * renamed over the old one, so a reader sees the old copy or the new one, never half of one.
 */
class DiskStore(private val dir: File) : Store {

    private fun fileOf(key: String) = File(dir, URLEncoder.encode(key, "UTF-8") + ".json")

    /** A missing or unreadable file reads as nothing stored. */
    override fun get(key: String): StoredEntry? = runCatching {
        val f = fileOf(key)
        if (!f.exists()) return null
        val o = Json.parseToJsonElement(f.readText()) as JsonObject
        StoredEntry(
            (o["encoded"] as JsonPrimitive).content,
            (o["fetchedAt"] as JsonPrimitive).longOrNull ?: 0L,
            (o["etag"] as? JsonPrimitive)?.contentOrNull,
        )
    }.getOrNull()

    override fun put(key: String, entry: StoredEntry) {
        dir.mkdirs()
        val text = buildJsonObject {
            put("encoded", entry.encoded)
            put("fetchedAt", entry.fetchedAt)
            put("etag", entry.etag)
        }.toString()
        val target = fileOf(key)
        val tmp = File(dir, target.name + ".tmp")
        tmp.writeText(text)
        if (!tmp.renameTo(target)) {
            target.delete()
            if (!tmp.renameTo(target)) throw java.io.IOException("Could not write $target")
        }
    }
}
