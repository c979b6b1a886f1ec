/*
 * Shows the upcoming groups passed to invoke. An empty list gets a message with an add action.
 * Otherwise the groups go into a full-size lazy column, and upcomingItems fills it using the same
 * ui and actions.
 */
package `fun`.harshit.keelcalendar.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.ui.EmptyState
import `fun`.harshit.keelcalendar.data.CalLogic
import app.ui.vector
import app.ui.AppIcons
import app.ui.currentColors

// Upcoming list: an empty state with an add action when there are no groups,
// otherwise the groups as a lazy agenda.
internal class UpcomingListContent(
    private val actions: CalActions,
    private val margin: Dp,
    private val ui: CalUi,
) {
    @Composable
    public operator fun invoke(groups: List<CalLogic.Group>) {
        if (groups.isEmpty()) {
            EmptyState(
                title = null,
                message = "Add a reminder or an event with the plus tile.",
                icon = AppIcons.Event.vector,
                actionLabel = "Add",
                onAction = { actions.onAdd("") },
            )
            // Returning here means the lazy column is never built for an empty list.
            return
        }

        // The margin pads both sides, and the theme's medium spacing is added below the last item.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = androidx.compose.foundation.layout.PaddingValues(start = margin, end = margin, bottom = currentColors().space.medium),
        ) {
            upcomingItems(
                groups,
                ui,
                actions
            )
        }
    }
}
