/*
 * Runs MainActivity on a narrow screen, opens the add sheet, types into its quick-add line and
 * checks what Save does. start signs in to a fresh test server and waits for the empty month page.
 * quickAdd types a line, presses Fill and waits for the note that the form was filled. One test
 * shows the form's checks blocking a save. The other shows a saved event waiting in CalQueue while
 * offline and reaching the server once online.
 */
package `fun`.harshit.keelcalendar.ui

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import `fun`.harshit.keelcalendar.MainActivity
import `fun`.harshit.keelcalendar.TestKeel
import `fun`.harshit.keelcalendar.data.CalQueue
import `fun`.harshit.keelcalendar.data.Queued
import `fun`.harshit.keelcalendar.stubs.KeelServerStub
import java.time.LocalDate
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The add sheet, opened from the month page's quick-add tiles. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp")
class AddSheetTest {
    /**
     * The rule is empty because ActivityScenario launches the activity itself.
     */
    @get:Rule val compose = createEmptyComposeRule()

    private lateinit var server: KeelServerStub

    @Before fun start() {
        server = TestKeel.server("""{"token":"t1","commitments_route":true}""")
        TestKeel.signIn(server)
        ActivityScenario.launch(MainActivity::class.java)
        // Waiting here means every test begins on the loaded month page.
        shows("Today, nothing planned")
    }

    @After fun stop() = server.stop()

    /**
     * Polls for up to 15 s, because loading and saving run asynchronously.
     */
    private fun shows(text: String) = compose.waitUntil(15_000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun quickAdd(line: String) {
        // The first text field on the sheet is the quick-add line.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(line)
        compose.onNodeWithText("Fill").performClick()
        shows("Filled in below. Check it, then Save. Nothing is saved yet.")
    }

    @Test fun theRulesRefuseAnEmptyTitleAndATimeAlreadyPassed() {
        compose.onNodeWithContentDescription("Add a reminder").performClick()
        shows("New reminder")
        // Without a title there is nothing to save.
        compose.onNodeWithText("Save").assertIsNotEnabled()
        // 0:01 today lies in the past for almost the whole day, so Save must refuse it.
        quickAdd("call mum today at 0:01")
        compose.onNodeWithText("Save").performClick()
        shows("That time has already passed. Pick a time in the future.")
        // The refusal kept anything from reaching the queue.
        assertEquals(emptyList<Queued>(), CalQueue.items.value)
    }

    @Test fun quickAddFillsTheFormAndSaveQueuesTheEvent() {
        TestKeel.online(false)
        compose.onNodeWithContentDescription("Add a reminder").performClick()
        // Typed while offline, so the item stays queued for the checks below.
        quickAdd("lunch with Sam tomorrow at 1pm for 90 minutes")
        // The length made it an event.
        shows("New event")
        compose.onNodeWithText("Lunch with Sam").assertExists()
        compose.onNodeWithText("Save").performClick()
        shows("Saved on this phone. It will be sent when you are online.")

        // Tomorrow at 13:00 in the device's zone, which is how the parser reads "tomorrow at 1pm".
        val start = LocalDate.now().plusDays(1).atTime(13, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val queued = CalQueue.items.value.single()
        assertEquals(Queued.EVENT to "Lunch with Sam", queued.kind to queued.title)
        // 90 minutes is 5_400_000 ms added to the start.
        assertEquals(start to start + 90 * 60_000L, queued.startMs to queued.endMs)
        TestKeel.online(true)
        compose.waitUntil(15_000) { server.events().any { it["title"].toString() == "\"Lunch with Sam\"" } }
        // 13:00 plus 90 minutes gives the server an end of 14:30.
        assertTrue(server.events().single()["end"].toString().contains("T14:30:00"))
    }
}
