/*
 * Application entry that installs the crash handler first, so failures in the later CalEnv and
 * CalQueue setup are recorded.
 */
package `fun`.harshit.keelcalendar

import android.app.Application
import `fun`.harshit.keelcalendar.data.CalQueue

class KeelCalendarApp : Application() {
    override fun onCreate() {
        super.onCreate()
        CrashGuard.install(this)
        CalEnv.init(this)
        CalQueue.start(this)
    }
}
