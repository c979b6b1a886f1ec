package `fun`.harshit.keelcalendar.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Re-arms the device's alarms after a reboot (they do not survive it). */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Other broadcasts reaching this receiver are ignored; only boot completion re-arms
        // alarms.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) LocalAlarms.rescheduleAll(context)
    }
}
