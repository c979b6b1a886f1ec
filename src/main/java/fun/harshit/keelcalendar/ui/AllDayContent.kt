/*
 * Binds the draft's allDay flag to an all-day switch row and writes each toggle straight back.
 */
package `fun`.harshit.keelcalendar.ui

import androidx.compose.runtime.Composable
import app.ui.allDayRow

// All-day switch bound to the draft.
internal class AllDayContent(
    private val draft: AddDraft,
) {
    @Composable
    public operator fun invoke() {
        allDayRow(draft.allDay, { draft.allDay = it }, null, null, null, false)
    }
}
