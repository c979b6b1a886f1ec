package `fun`.harshit.keelcalendar

import android.app.Activity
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
        assertTrue(report, report.startsWith("Keel Calendar 0.2.0, thread ${Thread.currentThread().name}"))
        assertTrue(report, "IllegalStateException: boom" in report)
        CrashGuard.clear(app)
        assertNull(CrashGuard.last(app))
        File(app.filesDir, "last_crash.txt").writeText("  \n")
        assertNull(CrashGuard.last(app))
    }

    @Test fun reportScreenCopiesAndTryAgainClears() {
        File(app.filesDir, "last_crash.txt").writeText("x".repeat(7000))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var retried = false
        CrashGuard.show(activity, CrashGuard.last(activity)!!) { retried = true }
        val views = generateSequence(listOf<View>(activity.window.decorView)) { level ->
            level.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map(v::getChildAt) else emptyList() }.ifEmpty { null }
        }.flatten().toList()
        assertTrue(views.any { it is android.widget.TextView && it.text.length == 6000 })
        val buttons = views.filterIsInstance<Button>().associateBy { it.text.toString() }
        buttons.getValue("Copy").performClick()
        assertEquals(7000, app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.length)
        buttons.getValue("Try again").performClick()
        assertTrue(retried)
        assertNull(CrashGuard.last(app))
    }
}
