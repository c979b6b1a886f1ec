package `fun`.harshit.keelcalendar.ui

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Adds one list item; new entries are passed to actions.onAdd.
 */
private fun LazyListScope.MonthPageQuickAdd(actions: CalActions) {
    item { QuickAddRow(onAdd = actions.onAdd) }
}
