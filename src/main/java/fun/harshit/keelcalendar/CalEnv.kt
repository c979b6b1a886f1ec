package `fun`.harshit.keelcalendar

import android.app.Application
import android.net.Uri
import app.outbox.ApiClient
import app.outbox.PreferenceStore
import app.outbox.SuiteAuth
import java.io.File

object CalEnv {

    /**
     * Set by init from Application.onCreate. Touching a lazy member before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var app: Application
        private set

    val store: PreferenceStore by lazy { PreferenceStore(app, "calendar") }

    val identity: SuiteAuth by lazy { SuiteAuth(app) }

    val api: ApiClient by lazy {
        // The lambdas read the current token and server address each time they are invoked.
        ApiClient({ identity.getToken() }, File(app.cacheDir, "api"), { identity.server })
    }

    val token: String? get() = identity.getToken()

    fun init(application: Application) {
        app = application
    }

    // Without a stored token, try importing one from the companion apps' content providers.
    fun resolveToken(): Boolean {
        val id = identity
        // A stored token skips the provider lookups entirely.
        if (id.getToken() != null) return true
        // Providers are tried in order, and the first successful import wins.
        for (pkg in SuiteAuth.leetcodePackages)
            if (id.importTokenFrom(Uri.parse("content://$pkg.token/token"))) return true
        for (pkg in SuiteAuth.studyPackages)
            if (id.importTokenFrom(Uri.parse("content://$pkg.suite/identity"))) return true
        return id.getToken() != null
    }
}
