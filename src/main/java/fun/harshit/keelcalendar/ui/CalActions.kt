/*
 * Bundles the calendar screen's callbacks into one value so they can be passed down together.
 */
package `fun`.harshit.keelcalendar.ui

import `fun`.harshit.keelcalendar.data.CalEvent
import java.time.LocalDate

class CalActions(
    val onView: (Int) -> Unit,
    val onSelect: (LocalDate) -> Unit,
    val onToday: () -> Unit,
    val onAdd: (String?) -> Unit,
    val onOpen: (CalEvent?) -> Unit,
    val onRefresh: () -> Unit,
    val onSyncNow: () -> Unit,
    val onFinish: (CalEvent) -> Unit,
    val onCancelSend: (CalEvent) -> Unit,
) {
    companion object {
        /**
         * Every handler does nothing, giving a default where no real actions are wired up.
         */
        val None = CalActions(
            onView = {}, onSelect = {}, onToday = {}, onAdd = {}, onOpen = {},
            onRefresh = {}, onSyncNow = {}, onFinish = {}, onCancelSend = {},
        )
    }
}
