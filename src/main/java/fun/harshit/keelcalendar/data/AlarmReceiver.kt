package `fun`.harshit.keelcalendar.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Fires when a scheduled alarm is due and hands its key to [LocalAlarms]. */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // An intent without a "key" extra is ignored and nothing fires.
        val key = intent.getStringExtra("key") ?: return
        LocalAlarms.fire(context, key)
    }
}
