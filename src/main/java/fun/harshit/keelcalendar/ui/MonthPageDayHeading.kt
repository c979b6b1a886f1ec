package `fun`.harshit.keelcalendar.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.keelcalendar.data.CalEvent

/**
 * dayEvents may be null while loading.
 */
private fun LazyListScope.MonthPageDayHeading(ui: CalUi, dayEvents: List<CalEvent>?) {
    item {
        Row(
            Modifier.fillMaxWidth().padding(top = HeadingTopPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            DayHeading(
                date = ui.selected,
                today = ui.today,
                count = dayEvents?.size ?: 0,
                modifier = Modifier.weight(1f),
            )
        }
    }
}
