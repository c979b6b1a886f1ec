/*
 * Saves uncaught-exception reports to a file in app storage and shows a saved report on a plain
 * view screen at the next launch. install runs from the Application and writes the report before
 * handing the crash to the previous handler. An activity then calls last; if a report exists, show
 * replaces its content, and Try again deletes the file through clear before running the retry
 * callback. The file stays until clear runs, so each launch shows the same report until then.
 */
package `fun`.harshit.keelcalendar

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import java.io.File
import java.util.Date

object CrashGuard {

    private const val FILE = "last_crash.txt"

    fun install(app: Application) {
        // Captured before replacing it, so crashes still reach the system or an earlier handler
        // after the report is written.
        val prior = Thread.getDefaultUncaughtExceptionHandler()
        // Persist the crash report so the next launch can show it, then defer to the previous handler.
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            runCatching {
                val report = buildString {
                    appendLine("Keel Calendar 0.2.0, thread ${t.name}, ${Date()}")
                    appendLine()
                    append(Log.getStackTraceString(e))
                }
                // writeText overwrites the file, so only the latest crash is kept.
                File(app.filesDir, FILE).writeText(report)
            }
            prior?.uncaughtException(t, e)
        }
    }

    fun last(ctx: Context): String? = runCatching {
        val f = File(ctx.filesDir, FILE)
        // A missing, blank or unreadable file yields null, which callers treat as no crash.
        if (f.exists()) f.readText().takeIf { !it.isBlank() } else null
    }.getOrNull()

    fun clear(ctx: Context) {
        runCatching { File(ctx.filesDir, FILE).delete() }
    }

    fun show(a: Activity, report: String, retry: () -> Unit) {
        fun t(s: String, size: Float, mono: Boolean = false, col: Int = Color.WHITE) =
            TextView(a).apply {
                text = s; textSize = size; setTextColor(col)
                // Only the typeface depends on mono; setTextIsSelectable after the semicolon runs
                // for every label.
                if (mono) typeface = Typeface.MONOSPACE; setTextIsSelectable(true)
            }
        // Converts 16dp to pixels; for example, density 2.75 gives 44px, and the top padding
        // becomes 132px.
        val pad = (16 * a.resources.displayMetrics.density).toInt()
        val root = LinearLayout(a).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad * 3, pad, pad)
            setBackgroundColor(Color.parseColor("#0C0A12"))
        }
        root.addView(t("Keel Calendar stopped last time", 20f))
        root.addView(t("This is why. Tap Copy and send it, or Try again.", 14f,
            col = Color.parseColor("#B7A9FF")).apply { setPadding(0, pad / 2, 0, pad) })

        val row = LinearLayout(a).apply {
            orientation = LinearLayout.HORIZONTAL; gravity = Gravity.START
        }
        row.addView(Button(a).apply {
            text = "Copy"
            setOnClickListener {
                (a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText("Keel Calendar crash", report))
                text = "Copied"
            }
        })
        row.addView(Button(a).apply {
            text = "Try again"
            // Clearing first keeps the recreated activity from finding the same report again.
            setOnClickListener { clear(a); retry() }
        })
        root.addView(row)

        // Only the first 6000 characters are shown; Copy still puts the full report on the
        // clipboard.
        root.addView(t(report.take(6000), 11f, mono = true)
            .apply { setPadding(0, pad, 0, 0) })

        a.setContentView(ScrollView(a).apply {
            addView(root, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
        })
    }
}
