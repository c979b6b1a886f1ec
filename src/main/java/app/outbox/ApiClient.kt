package app.outbox

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * JSON over HTTP to the user's server. The address comes from [server] (the setting imported with
 * the identity), the token from [tokenProvider] on every call. Reads keep the server's ETag and
 * answer in [cacheDir], so an unchanged answer (304) is not sent again.
 */
class ApiClient(
    private val tokenProvider: () -> String?,
    private val cacheDir: File,
    private val server: () -> String? = { null },
) {
    /**
     * Sends [body] as JSON with `Authorization: Bearer <token>` and returns the answer's JSON (an
     * empty answer reads as an empty object). [write] marks a call that changes data; it never
     * uses the cache. A non-2xx answer throws [ApiException] with its status and the server's
     * words; a server that cannot be reached throws one with status 0.
     */
    suspend fun request(path: String, method: String, body: JsonElement?, write: Boolean): JsonElement =
        withContext(Dispatchers.IO) {
            val base = server()?.trimEnd('/')
                ?: throw ApiException(0, "Keel does not know your server yet. Open the Keel launcher once and try again.")
            val cacheable = !write && method == "GET"
            val cached = if (cacheable) readCache(path) else null
            try {
                val conn = URL(base + path).openConnection() as HttpURLConnection
                try {
                    conn.requestMethod = method
                    conn.connectTimeout = 10_000
                    conn.readTimeout = 20_000
                    conn.useCaches = false
                    conn.setRequestProperty("Accept", "application/json")
                    tokenProvider()?.let { conn.setRequestProperty("Authorization", "Bearer $it") }
                    cached?.let { conn.setRequestProperty("If-None-Match", it.first) }
                    if (body != null) {
                        conn.doOutput = true
                        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                        conn.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
                    }
                    val code = conn.responseCode
                    if (code == 304 && cached != null) return@withContext parse(cached.second, code)
                    val ok = code in 200..299
                    val text = (if (ok) conn.inputStream else conn.errorStream)
                        ?.use { it.readBytes().toString(Charsets.UTF_8) }.orEmpty()
                    if (!ok) throw ApiException(code, messageOf(text, code))
                    val doc = parse(text, code)
                    if (cacheable) conn.getHeaderField("ETag")?.let { writeCache(path, it, text) }
                    doc
                } finally {
                    conn.disconnect()
                }
            } catch (e: IOException) {
                throw ApiException(0, "Could not reach your server. Check the connection and try again.")
            }
        }

    private fun parse(text: String, code: Int): JsonElement =
        if (text.isBlank()) JsonObject(emptyMap())
        else runCatching { Json.parseToJsonElement(text) }.getOrElse {
            throw ApiException(code, "Your server sent an answer Keel cannot read.")
        }

    /** The server's own words (`error` or `message` of a JSON answer, or short plain text). */
    private fun messageOf(text: String, code: Int): String {
        val json = runCatching { Json.parseToJsonElement(text) as? JsonObject }.getOrNull()
        val said = json?.let { (it["error"] ?: it["message"]) as? JsonPrimitive }?.contentOrNull
            ?: text.trim().takeIf { json == null && it.isNotEmpty() && it.length <= 200 && '<' !in it }
        return said ?: "Your server answered $code."
    }

    private fun cacheFile(path: String): File {
        val hash = MessageDigest.getInstance("SHA-1").digest(path.toByteArray(Charsets.UTF_8))
        return File(cacheDir, hash.joinToString("") { "%02x".format(it) })
    }

    /** The stored (etag, body) for [path], or null. */
    private fun readCache(path: String): Pair<String, String>? = runCatching {
        val text = cacheFile(path).readText()
        val nl = text.indexOf('\n')
        if (nl <= 0) null else text.substring(0, nl) to text.substring(nl + 1)
    }.getOrNull()

    private fun writeCache(path: String, etag: String, body: String) {
        runCatching {
            cacheDir.mkdirs()
            cacheFile(path).writeText(etag.replace('\n', ' ') + "\n" + body)
        }
    }
}
