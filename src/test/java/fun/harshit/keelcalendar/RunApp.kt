/*
 * Runs the app once under Robolectric from a plain main method. RunApp hands AppSession to
 * JUnitCore, so the Robolectric runner builds the Android environment, and turns the outcome into
 * an exit code. AppSession.run starts KeelServerStub, registers CompanionProviderStub with that
 * server's token and URL, launches the activity and runs the scripted steps. After the launch and
 * after every step it calls settle and then printScreen. Both read the screen through nodes, which
 * walks windows, then views, then each Compose root's semantics tree. settle must come first
 * because loads and sends finish on workers and post their results to the main looper.
 */
package `fun`.harshit.keelcalendar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelcalendar.stubs.CompanionProviderStub
import `fun`.harshit.keelcalendar.stubs.KeelServerStub
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app "as a user would", outside of any test report:
 *   mvn -q test-compile exec:exec@run-app [-Ddata=stubs/sample-data.json] [-Dlink=keelcalendar://day/2026-07-01]
 *       [-Dwide=true] [-Dclick="Add a reminder|type:dentist tue 4pm|Fill|Save"] [-Dshot=target/app.png]
 * Starts the stand-in Keel server on the data file and the stand-in companion that shares its
 * token, boots the Application from the manifest, launches the LAUNCHER activity (with the link, if
 * given), prints the visible text, types and clicks by text, and writes a PNG of the screen.
 */
object RunApp {
    @JvmStatic
    fun main(args: Array<String>) {
        // JUnitCore runs AppSession as an ordinary test class, which is what makes the RunWith,
        // GraphicsMode and Config annotations take effect; calling run() directly would have no
        // Android environment.
        val result = JUnitCore().run(AppSession::class.java)
        // JUnitCore.run reports nothing by itself, so each failure's stack trace is printed to
        // stderr here.
        result.failures.forEach { System.err.println(it.trace) }
        // Exit code 0 only when the session passed, so a shell script can test it; exitProcess
        // ends the JVM even if server threads are still alive.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * NATIVE graphics gives ScreenCapture real pixels. The default qualifiers make a 360 by 720 dp
 * screen at xhdpi.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppSession {
    @Test
    fun run() {
        // Must run before the activity is built, so that it is created under the 720 dp-wide
        // configuration.
        if (System.getProperty("wide") == "true") RuntimeEnvironment.setQualifiers("w720dp-h720dp-xhdpi")
        // A missing or blank data property falls back to the sample file, a path relative to the
        // working directory.
        val data = File(System.getProperty("data")?.takeIf { it.isNotBlank() } ?: "stubs/sample-data.json")
        val server = KeelServerStub(data).start()
        // The companion hands out this server's token and URL, so the app's sign-in import reaches
        // this server and no other.
        CompanionProviderStub.register(server.token, server.url)
        println("stand-in server: ${server.url} on ${data.path}")

        // The Application comes from the manifest, and printing its class shows which one booted.
        val app = ApplicationProvider.getApplicationContext<Context>()
        println("application: ${app.javaClass.name} (package ${app.packageName})")
        // getLaunchIntentForPackage resolves the manifest's LAUNCHER activity; when there is none,
        // requireNotNull stops the run with that message.
        val launch = requireNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)) { "no LAUNCHER activity" }
        // With a link, the launch intent becomes ACTION_VIEW with that URI, the way a deep link
        // arrives. setAction and setData change launch in place, so buildActivity and the print
        // below see the link.
        System.getProperty("link")?.takeIf { it.isNotBlank() }?.let { launch.setAction(Intent.ACTION_VIEW).setData(Uri.parse(it)) }
        // Class.forName returns Class<*>, so the cast to an Activity class is unchecked.
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<out Activity>
        // setup() drives create, start, postCreate, resume and visible, so the activity is on
        // screen when it returns.
        val activity = Robolectric.buildActivity(cls, launch).setup().get()
        // Settles before the first print, so the first load has had time to arrive.
        settle(activity)
        println("activity: ${cls.name}${launch.data?.let { " ($it)" } ?: ""}")
        // The request log shows which server routes the first load touched.
        println("server saw: ${server.log}")
        printScreen(activity)

        // Steps in order: a text to click, or "type:TEXT" to type into the first empty text field.
        System.getProperty("click")?.split('|')?.filter { it.isNotBlank() }?.forEach { step ->
            if (step.startsWith("type:")) {
                // Everything after the prefix is typed verbatim, spaces included: "type:dentist
                // tue 4pm" types "dentist tue 4pm".
                val text = step.removePrefix("type:")
                // Takes the first node in tree order that has a SetText action and null or empty
                // editable text. Filled fields are skipped, so a second type step goes to the next
                // empty field.
                val field = nodes(activity).firstOrNull {
                    it.config.getOrNull(SemanticsActions.SetText) != null &&
                        it.config.getOrNull(SemanticsProperties.EditableText)?.text.isNullOrEmpty()
                } ?: error("no empty text field on screen")
                println("> type \"$text\"")
                // The text is set through the semantics action, replacing the field's contents in
                // one go; no key events are sent.
                field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            } else {
                // A step matches when it equals one of a node's Text entries exactly, or its first
                // content description, so icon-only buttons can be named by description. The first
                // match in tree order wins.
                val node = nodes(activity).firstOrNull { step in it.texts() || step == it.description() }
                    ?: error("no node shows \"$step\"")
                // The matched node is often a label inside the button, so clickTarget climbs to
                // the nearest ancestor that can be clicked.
                val target = node.clickTarget() ?: error("\"$step\" is not clickable")
                println("> click \"$step\"")
                target.config[SemanticsActions.OnClick].action!!.invoke()
            }
            // Every step is followed by settle and a print, so the output shows the screen after
            // each action.
            settle(activity)
            printScreen(activity)
        }

        // The screenshot covers every window, so an open sheet or dialog appears over the
        // activity. Without a shot property it goes to target/app.png.
        ScreenCapture.toPng(windows(activity).toList(), File(System.getProperty("shot") ?: "target/app.png"))
        server.stop()
    }

    /** Runs the main looper until the screen stops changing (loads and sends run on workers). */
    private fun settle(activity: Activity) {
        // last holds the previous text snapshot, and same counts consecutive polls that matched
        // it.
        var last = ""
        var same = 0
        // A 10-second wall-clock cap, so a screen that never stops changing cannot hang the run.
        val end = System.currentTimeMillis() + 10_000
        // Stops after 20 unchanged polls in a row or at the deadline. Each poll moves the looper
        // clock 100 ms and sleeps 50 ms of real time, so the screen must stay still for at least
        // about 2 s of looper time and 1 s of real time.
        while (same < 20 && System.currentTimeMillis() < end) {
            // idleFor advances the paused main looper's clock by 100 ms and runs every task that
            // falls due in that span, including delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The real sleep lets worker threads finish and post their results before the next
            // poll.
            Thread.sleep(50)
            // Only text is compared, so a change in layout or position alone does not reset the
            // count.
            val now = nodes(activity).joinToString { it.texts().joinToString() }
            // Any difference resets the count to zero, so the 20 unchanged polls must be
            // consecutive.
            if (now == last) same++ else same = 0
            last = now
        }
    }

    private fun printScreen(activity: Activity) {
        println("--- visible text ---")
        // Prints one line per text per node. A node with several Text entries prints each at the
        // same spot.
        nodes(activity).forEach { n ->
            n.texts().forEach { t ->
                val b = n.boundsInWindow
                // [clickable] marks text that a click step naming that text could act on: the node
                // or one of its ancestors has OnClick.
                val clickable = if (n.clickTarget() != null) " [clickable]" else ""
                println("  \"$t\" @(${b.left.toInt()},${b.top.toInt()})$clickable")
            }
        }
        println("--------------------")
    }

    // Lays each root out first, as the compose test rule does, so the semantics are current.
    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(activity: Activity): List<SemanticsNode> =
        windows(activity).flatMap { views(it) }.filterIsInstance<RootForTest>()
            .onEach { it.measureAndLayoutForTest() }
            .flatMap { it.semanticsOwner.unmergedRootSemanticsNode.allNodes() }.toList()

    /** Every window's root view, the activity's first: sheets and dialogs are windows of their own. */
    private fun windows(activity: Activity): Sequence<View> {
        // WindowManagerGlobal is a hidden platform class, so it is reached by reflection. Its
        // mViews list holds the root view of every window added in this process.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val all = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        // The decor view goes first because ScreenCapture sizes the bitmap from the first window
        // and draws it at the bottom. distinct drops its second appearance from mViews.
        return (listOf(activity.window.decorView) + all.filterIsInstance<View>()).distinct().asSequence()
    }

    /**
     * Depth-first and lazy, each parent before its children. nodes keeps only the views that are
     * RootForTest, the Compose roots.
     */
    private fun views(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
    }

    /**
     * Pre-order list of the whole subtree, built recursively.
     */
    private fun SemanticsNode.allNodes(): List<SemanticsNode> = listOf(this) + children.flatMap { it.allNodes() }

    /** the node itself or the nearest ancestor with a click action (a Button's label is a child of it) */
    private fun SemanticsNode.clickTarget(): SemanticsNode? =
        generateSequence(this) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }

    /**
     * In the unmerged tree a node can carry several Text entries, and each becomes its own string;
     * the list is empty when the node has none.
     */
    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()

    /**
     * Only the first content description is matched; the result is null when there is none.
     */
    private fun SemanticsNode.description(): String? =
        config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull()
}
