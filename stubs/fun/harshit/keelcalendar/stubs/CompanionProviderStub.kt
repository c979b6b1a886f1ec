// STAND-IN, not the product: the suite's companion app that shares the sign-in. Tests and the
// start command register it; the app's manifest never does. The real companion cannot be had here.
package `fun`.harshit.keelcalendar.stubs

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import app.outbox.SuiteAuth
import org.robolectric.Robolectric

/**
 * Answers `content://<package>.token/token` and `content://<package>.suite/identity` with one row:
 * the `token` and, next to it, the `server` address. With no token it answers an empty cursor.
 */
class CompanionProviderStub : ContentProvider() {
    @Volatile var token: String? = null
    @Volatile var server: String? = null

    override fun onCreate(): Boolean = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor? {
        if (uri.path !in setOf("/token", "/identity")) return null
        return MatrixCursor(arrayOf("token", "server")).apply { token?.let { addRow(arrayOf(it, server)) } }
    }

    override fun getType(uri: Uri): String = "vnd.android.cursor.item/vnd.keel.identity"

    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException("read-only")

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int = throw UnsupportedOperationException("read-only")

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int =
        throw UnsupportedOperationException("read-only")

    companion object {
        /** The first companion the app asks: `content://<first of SuiteAuth.leetcodePackages>.token/token`. */
        val TOKEN_AUTHORITY = SuiteAuth.leetcodePackages.first() + ".token"

        /** The `.suite/identity` form, of the first study companion. */
        val SUITE_AUTHORITY = SuiteAuth.studyPackages.first() + ".suite"

        /** Registers a provider under [authority] for this Robolectric run, sharing [token] and [server]. */
        fun register(token: String?, server: String?, authority: String = TOKEN_AUTHORITY): CompanionProviderStub =
            Robolectric.buildContentProvider(CompanionProviderStub::class.java).create(authority).get().also {
                it.token = token
                it.server = server
            }
    }
}
