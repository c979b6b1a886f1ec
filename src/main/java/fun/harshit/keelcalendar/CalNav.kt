package `fun`.harshit.keelcalendar

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object CalNav {

    var pendingDay: String? by mutableStateOf<String?>(null)

    fun handle(intent: Intent?) {
        // Intents without data, or with another scheme or host, return early and leave the
        // previous pendingDay untouched.
        val d = intent?.data ?: return
        if (d.scheme != "keelcalendar" || d.host != "day") return
        // Only the last path segment is kept; a matching link with no path sets pendingDay to
        // null.
        pendingDay = d.lastPathSegment
    }
}
