package app.outbox

import android.content.Context
import android.net.Uri

/**
 * The signed-in identity: the server token and the server's address, imported once from a
 * companion app of the suite (its content provider) and kept in a [PreferenceStore].
 */
class SuiteAuth(private val app: Context) {
    private val prefs = PreferenceStore(app, "suite_identity")

    fun getToken(): String? = prefs.getString(TOKEN)?.takeIf { it.isNotBlank() }

    /** The server's base address, e.g. `https://keel.example:8443`, as it came with the token. */
    val server: String? get() = prefs.getString(SERVER)?.takeIf { it.isNotBlank() }

    /**
     * Reads the first row of [uri]'s answer: a `token` column and, next to it, the `server`
     * address. True when a token was found and stored. A provider that is missing, refuses
     * access or answers without a token gives false and leaves the stored identity as it was.
     */
    fun importTokenFrom(uri: Uri): Boolean = runCatching {
        app.contentResolver.query(uri, null, null, null, null)?.use { c ->
            if (!c.moveToFirst()) return@use false
            fun col(name: String) = c.getColumnIndex(name).takeIf { it >= 0 }?.let { c.getString(it) }?.trim()
            val token = col(TOKEN)
            if (token.isNullOrEmpty()) return@use false
            prefs.putString(TOKEN, token)
            col(SERVER)?.takeIf { it.isNotEmpty() }?.let { prefs.putString(SERVER, it) }
            true
        } ?: false
    }.getOrDefault(false)

    companion object {
        private const val TOKEN = "token"
        private const val SERVER = "server"

        /** Companion apps answering `content://<package>.token/token`, tried in this order. */
        val leetcodePackages = listOf("fun.harshit.keel.launcher", "fun.harshit.keel.codedrill")

        /** Companion apps answering `content://<package>.suite/identity`. */
        val studyPackages = listOf("fun.harshit.keel.studydesk")
    }
}
