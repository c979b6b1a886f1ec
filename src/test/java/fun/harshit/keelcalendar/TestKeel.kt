/*
 * Shared helpers for the Robolectric tests. A test builds a KeelServerStub from inline JSON with
 * server, points CalEnv's identity at it with signIn, and waits with awaitQueue before relying on
 * the outbox. online flips connectivity to drive offline paths. until is the polling loop behind
 * every wait.
 */
package `fun`.harshit.keelcalendar

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelcalendar.stubs.CompanionProviderStub
import `fun`.harshit.keelcalendar.stubs.KeelServerStub
import java.io.File
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo

/** Test helpers: the stand-in server on data written here, the app signed in to it, the network switch. */
object TestKeel {
    /**
     * A getter, so each read returns the Application Robolectric made for the current test, never
     * a cached one.
     */
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * The JSON goes to a temp file that is deleted when the JVM exits, and the server is started
     * on that file.
     */
    fun server(json: String): KeelServerStub =
        KeelServerStub(File.createTempFile("keel", ".json").apply { writeText(json); deleteOnExit() }).start()

    /**
     * Signs the app in to [server] through the companion stand-in, as a new user would. The app's
     * identity lives for the whole test process, so a later test re-imports to reach its own server.
     */
    fun signIn(server: KeelServerStub) {
        // Registered first, so the import below reads this server's token and URL.
        CompanionProviderStub.register(server.token, server.url)
        // Re-imports only when resolveToken returns false or the identity points at another URL; a
        // test whose server has the same URL keeps the token it already holds.
        if (!CalEnv.resolveToken() || CalEnv.identity.server != server.url) {
            CalEnv.identity.importTokenFrom(Uri.parse("content://${CompanionProviderStub.TOKEN_AUTHORITY}/token"))
        }
    }

    private val cm get() = app.getSystemService(ConnectivityManager::class.java)

    /** Waits until this test's Application has set up the queue (KeelCalendarApp starts it on a worker). */
    fun awaitQueue() = until("queue set up") {
        // Ready once the outbox database file exists and at least one network callback is
        // registered with ConnectivityManager.
        app.getDatabasePath("outbox.db").exists() && shadowOf(cm).networkCallbacks.isNotEmpty()
    }

    /** Switches the device's network the way the system reports it: the default network comes or goes. */
    fun online(on: Boolean) {
        // Network id 1 is fixed, and the same object goes to both onAvailable and onLost.
        val net = ShadowNetwork.newInstance(1)
        // Both sides are set: the active network info for code that asks, and the callbacks for
        // code that listens. null active info means offline.
        shadowOf(cm).setActiveNetworkInfo(
            if (on) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) else null,
        )
        // The callbacks run synchronously on the calling thread.
        shadowOf(cm).networkCallbacks.forEach { if (on) it.onAvailable(net) else it.onLost(net) }
    }

    /**
     * Checks cond before every 25 ms sleep, so a condition that already holds returns at once. It
     * fails through JUnit once more than timeoutMs has passed, 15 s by default.
     */
    fun until(what: String, timeoutMs: Long = 15_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(25)
        }
    }
}
