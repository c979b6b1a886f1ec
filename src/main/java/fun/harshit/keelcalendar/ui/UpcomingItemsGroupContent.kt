package `fun`.harshit.keelcalendar.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.keelcalendar.data.CalLogic

// One group of the upcoming list; a group without a day gets the today header.
internal class UpcomingItemsGroupContent(
    private val group: CalLogic.Group,
    private val ui: CalUi,
    private val actions: CalActions,
) {
    @Composable
    public operator fun invoke() {
        // Unlike the month agenda, this passes ui.openKey. A group whose day is null shows each
        // row's date.
        AgendaGroup(
            group.events,
            ui.zone,
            { e -> actions.onOpen(e) },
            openKey = ui.openKey,
            showDateLabels = group.day == null,
        )
    }
}
