package `fun`.harshit.keelcalendar.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.SyncSection
import app.ui.vector
import app.ui.AppIcons

// Event detail icon, tinted with the given colour.
internal class EventDetailSyncContent(
    private val c: Color,
) {
    @Composable
    public operator fun invoke() {
        // Only the event icon and tint c are given; the middle argument stays null.
        SyncSection(AppIcons.Event.vector, null, c)
    }
}
