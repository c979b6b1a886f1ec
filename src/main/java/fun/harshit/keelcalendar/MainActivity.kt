/*
 * Launch activity that shows either a saved crash report or the Compose calendar UI, and passes
 * day deep links to CalNav on launch and on new intents.
 */
package `fun`.harshit.keelcalendar

import app.ui.StatefulContainer
import app.ui.ThemeHost
import `fun`.harshit.keelcalendar.ui.CalendarHome
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        CrashGuard.last(this)?.let { report ->
            CrashGuard.show(this, report) { recreate() }
            // Returning skips setContent and deep-link handling; retry recreates the activity,
            // which checks for a report again after clear.
            return
        }

        // Only on a fresh start, so a configuration recreation does not apply the launch link
        // again.
        if (savedInstanceState == null) CalNav.handle(intent)

        setContent {
            ThemeHost {
                StatefulContainer {
                    CalendarHome()
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent current with the newest link.
        setIntent(intent)
        CalNav.handle(intent)
    }
}
