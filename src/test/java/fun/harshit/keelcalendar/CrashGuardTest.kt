/*
 * Checks the crash guard end to end under Robolectric. An uncaught exception is written to
 * last_crash.txt in filesDir and then handed on to the handler that was installed before. On the
 * next launch, MainActivity shows the saved report instead of the calendar until the report is
 * cleared. The default handler is process-wide, so it is captured when the test is built and put
 * back after each test.
 */
package `fun`.harshit.keelcalendar

import android.os.Looper
import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CrashGuardTest {
    private val app = TestKeel.app
    private val before = Thread.getDefaultUncaughtExceptionHandler()

    @After fun restore() = Thread.setDefaultUncaughtExceptionHandler(before)

    @Test fun aCrashIsSavedForTheNextLaunchThenPassedOn() {
        var passedOn: Throwable? = null
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn = e }
        CrashGuard.install(app)
        val boom = IllegalStateException("boom")
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), boom)

        assertEquals(boom, passedOn)
        val report = CrashGuard.last(app)!!
        // The report opens with the app name and the name of the crashing thread, followed by the
        // exception text.
        assertTrue(report, report.startsWith("Keel Calendar 0.2.0, thread ${Thread.currentThread().name}"))
        assertTrue(report, "IllegalStateException: boom" in report)
        CrashGuard.clear(app)
        assertNull(CrashGuard.last(app))
        // A file holding only whitespace counts as no report.
        File(app.filesDir, "last_crash.txt").writeText("  \n")
        assertNull(CrashGuard.last(app))
    }

    @Test fun theNextLaunchShowsTheReportThatCopiesAndTriesAgain() {
        // KeelCalendarApp installed the guard; a thread of the app dies.
        Thread { throw IllegalStateException("boom") }.apply { start(); join() }
        // Padding the report to over 7000 characters forces the screen to cut it.
        File(app.filesDir, "last_crash.txt").appendText("x".repeat(7000))

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Walks the view tree breadth-first, one level at a time, and stops at the first empty
        // level.
        fun views() = generateSequence(listOf<View>(controller.get().window.decorView)) { level ->
            level.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map(v::getChildAt) else emptyList() }.ifEmpty { null }
        }.flatten().toList()
        val texts = views().filterIsInstance<android.widget.TextView>().map { it.text.toString() }
        assertTrue(texts.contains("Keel Calendar stopped last time"))
        // The shown text is cut to exactly 6000 characters and keeps the start, where the
        // exception line sits.
        assertTrue(texts.any { it.length == 6000 && "IllegalStateException: boom" in it })
        val buttons = views().filterIsInstance<Button>().associateBy { it.text.toString() }
        buttons.getValue("Copy").performClick()
        val copied = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        assertTrue("IllegalStateException: boom" in copied)
        assertEquals("Copied", buttons.getValue("Copy").text.toString())

        buttons.getValue("Try again").performClick()
        // Running the main looper lets the activity recreation queued by "Try again" complete
        // before the views are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(CrashGuard.last(app))
        // The recreated activity shows the calendar, not the report.
        assertTrue(views().none { it is Button && it.text == "Try again" })
        assertTrue(views().any { it is androidx.compose.ui.platform.ComposeView })
    }
}
