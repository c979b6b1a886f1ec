/*
 * Launches MainActivity with no stored sign-in and checks the signed-out state, where the heading
 * and each source's line explain what is missing. It then registers CompanionProviderStub with a
 * test server's token and address and launches again. The app is expected to read the token from
 * the provider and load that server's one event. Each launch is closed by use, so the second one
 * starts fresh.
 */
package `fun`.harshit.keelcalendar.ui

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import `fun`.harshit.keelcalendar.MainActivity
import `fun`.harshit.keelcalendar.TestKeel
import `fun`.harshit.keelcalendar.stubs.CompanionProviderStub
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Sign-in as a new user meets it: nothing stored, then a companion app that shares the token. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp")
class SignInTest {
    @get:Rule val compose = createEmptyComposeRule()

    private fun shows(text: String) = compose.waitUntil(15_000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test fun withoutACompanionItIsSignedOutThenItImportsFromOne() {
        ActivityScenario.launch(MainActivity::class.java).use {
            shows("Not signed in. Open the Keel launcher once, then refresh.")
            // Each source says why it is empty, on its own line.
            val why = "Keel does not know your server yet. Open the Keel launcher once and try again."
            // Calendar, Reminder and Commitment each show the same reason after their own name.
            compose.onNodeWithText("Calendar: $why").assertExists()
            compose.onNodeWithText("Reminder: $why").assertExists()
            compose.onNodeWithText("Commitment: $why").assertExists()
        }
        val server = TestKeel.server("""{"token":"t1","events":[
            {"id":"e1","title":"Standup","all_day":false,"start":"todayT00:01","end":"todayT00:02"}]}""")
        // Registers under the default token authority, the first place the app looks.
        CompanionProviderStub.register(server.token, server.url)
        // "Today, 1 thing" shows that the shared token worked and Standup loaded.
        ActivityScenario.launch(MainActivity::class.java).use { shows("Today, 1 thing") }
        server.stop()
    }
}
