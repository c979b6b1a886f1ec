/*
 * Launches MainActivity against a server seeded with two events and a reminder, then walks the
 * month, week, day and upcoming pages, the detail view, the now/next tile and the sync controls.
 * The seed times are relative to today, so Standup and Call mum always fall today and Review
 * tomorrow. That is what the "Today, 2 things" heading waits for. row finds agenda entries by
 * their spoken description and scrolls lazy lists until one appears. State changes are checked on
 * CalQueue and on the server's log and stored reminders.
 */
package `fun`.harshit.keelcalendar.ui

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import `fun`.harshit.keelcalendar.MainActivity
import `fun`.harshit.keelcalendar.TestKeel
import `fun`.harshit.keelcalendar.data.CalQueue
import `fun`.harshit.keelcalendar.data.Queued
import `fun`.harshit.keelcalendar.stubs.KeelServerStub
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The calendar screen from MainActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp")
class CalendarScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    private lateinit var server: KeelServerStub
    /**
     * Builds the same date labels the pages show.
     */
    private val today = LocalDate.now()

    @Before fun start() {
        // Call mum at 23:58 is the latest item today, which makes it the next one on the now/next
        // tile.
        server = TestKeel.server("""{"token":"t1","commitments_route":true,
            "events":[{"id":"e1","title":"Standup","all_day":false,"start":"todayT00:01","end":"todayT00:02"},
                      {"id":"e2","title":"Review","all_day":false,"start":"today+1T10:00","end":"today+1T11:00"}],
            "reminders":[{"id":"r1","title":"Call mum","fire_at":"todayT23:58","status":"open"}],
            "people":[]}""")
        TestKeel.signIn(server)
    }

    @After fun stop() = server.stop()

    /**
     * Every test waits for today's two items to load before acting.
     */
    private fun launch() = ActivityScenario.launch(MainActivity::class.java).also { shows("Today, 2 things") }

    private fun shows(text: String, substring: Boolean = false) = compose.waitUntil(15_000) {
        compose.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()
    }

    /** An agenda row, scrolled to and found by the start of what it says aloud ("Call mum, 11:58 pm, Reminder"). */
    private fun row(title: String): SemanticsNodeInteraction {
        // Matching the title plus ", " keeps a short title from matching a longer one that starts
        // the same way.
        val row = hasContentDescription("$title, ", substring = true)
        // Tries each scrollable container in turn and stops once the row exists. A container that
        // cannot reach the row throws, and runCatching swallows that.
        compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().indices.forEach { i ->
            if (compose.onAllNodes(row).fetchSemanticsNodes().isEmpty()) {
                runCatching { compose.onAllNodes(hasScrollToNodeAction())[i].performScrollToNode(row) }
            }
        }
        // Fails when used if no container could bring the row into the tree.
        return compose.onNode(row)
    }

    @Test fun monthPageShowsTheLoadedDayAndItsAgenda() {
        launch()
        // The grid marks today with a dot per source it has.
        compose.onNodeWithContentDescription(longDay(today) + ", today, Google, Reminder").assertExists()
        row("Standup").assertExists()
        row("Call mum").assertExists()
        compose.onNodeWithText("Today, 2 things").assertExists()
    }

    @Test fun weekDayAndUpcomingPagesShowTheirContent() {
        launch()
        compose.onNodeWithText("Week").performClick()
        shows(weekTitle(today))
        // Picking tomorrow in the week opens its day.
        compose.onNode(hasContentDescription(longDay(today.plusDays(1)), substring = true)).performClick()
        shows(shortDay(today.plusDays(1)))
        compose.onNodeWithText("Upcoming").performClick()
        // Upcoming groups items by day and lists both Review and today's late reminder.
        shows("Tomorrow")
        row("Review").assertExists()
        row("Call mum").assertExists()
    }

    @Test fun markDoneFromTheDetailQueuesAFinishThatReachesTheServer() {
        launch()
        // Offline after loading, so the finish stays queued and shows locally before it is sent.
        TestKeel.online(false)
        row("Call mum").performClick()
        // On a narrow screen the detail is a sheet, without a Close tile of its own.
        compose.onNodeWithText("Mark done").performClick()
        // r1 is the seeded reminder's server id.
        compose.waitUntil(5_000) { CalQueue.items.value.any { it.kind == Queued.FINISH && it.ref == "r1" } }
        shows("Marked done")
        TestKeel.online(true)
        compose.waitUntil(15_000) { server.reminders().single()["status"].toString() == "\"done\"" }
        // The queue empties only after the server has taken the finish.
        compose.waitUntil(5_000) { CalQueue.items.value.isEmpty() }
    }

    /**
     * 720dp wide instead of the class's 360dp, the width at which the layout splits into panes.
     */
    @Test @Config(qualifiers = "w720dp-h720dp")
    fun aWideScreenShowsTwoPanesAndTheDetailInline() {
        launch()
        // The month tile's title and the selected day's heading stand side by side.
        compose.onNodeWithText(shortDay(today)).assertExists()
        compose.onNodeWithContentDescription("Previous month").assertExists()
        row("Call mum").performClick()
        compose.onNodeWithText("Mark done").assertExists()
        // On a wide screen the inline detail has its own Close, unlike the narrow sheet.
        compose.onNodeWithContentDescription("Close").performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Mark done")).fetchSemanticsNodes().isEmpty() }
    }

    @Test fun theNowNextTileFlipsForDetailsAndOpensTheEvent() {
        launch()
        // The reminder late tonight is next; a tap shows its time, a tap there opens it.
        compose.onNode(hasContentDescription("Call mum. Double tap to see details", substring = true)).performClick()
        // The flipped tile shows the reminder's time as a range whose start and end are both
        // 23:58. The clickable node with that text opens the reminder.
        compose.onNode(hasText("23:58 – 23:58") and hasClickAction()).performClick()
        shows("Mark done")
    }

    @Test fun refreshReloadsAndSyncNowSendsWhatWaitsForTheBackoff() {
        launch()
        // Counts the event loads so far, so only a new load after Refresh passes.
        val loads = server.log.count { it.startsWith("GET /actions/calendar/events") }
        compose.onNodeWithContentDescription("Refresh").performClick()
        compose.waitUntil(10_000) { server.log.count { it.startsWith("GET /actions/calendar/events") } > loads }

        // The server refuses for a while: the finish waits for its retry, and the status says so.
        server.writeStatus = 503
        row("Call mum").performClick()
        compose.onNodeWithText("Mark done").performClick()
        // The status line counts the finish that is waiting to send.
        shows("1 waiting to send · updated", substring = true)
        server.writeStatus = 0
        // Sync now sends at once instead of waiting out the retry delay.
        compose.onNodeWithText("Sync now").performClick()
        compose.waitUntil(15_000) { server.reminders().single()["status"].toString() == "\"done\"" }
    }
}
