package `fun`.harshit.keelcalendar.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import `fun`.harshit.keelcalendar.MainActivity
import `fun`.harshit.keelcalendar.TestKeel
import java.time.LocalDate
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** `keelcalendar://day/...` links, at launch and while the app is open. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp")
class DeepLinkTest {
    @get:Rule val compose = createEmptyComposeRule()

    private fun link(day: String) = Intent(Intent.ACTION_VIEW, Uri.parse("keelcalendar://day/$day"))
        .setClass(TestKeel.app, MainActivity::class.java)

    /**
     * Waits until the page tab with this label is the selected one.
     */
    private fun selectedPage(label: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(label) and isSelected()).fetchSemanticsNodes().isNotEmpty()
    }

    @Test fun aBadLinkChangesNothingAndAGoodOneOpensItsDayPage() {
        // setup() takes the activity through create, start and resume, with the bad link as its
        // starting intent.
        val activity = Robolectric.buildActivity(MainActivity::class.java, link("not-a-date")).setup()
        selectedPage("Month")
        // Today stays the selected day.
        compose.onNode(hasContentDescription(longDay(LocalDate.now()) + ", today", substring = true) and isSelected()).assertExists()

        // newIntent delivers the link to the activity that is already running.
        activity.newIntent(link("2026-07-01"))
        selectedPage("Day")
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(shortDay(LocalDate.of(2026, 7, 1)))).fetchSemanticsNodes().isNotEmpty() }
    }
}
