/*
 * Draws each event as an AgendaRow inside key(evKey(ev)), so a row keeps its state when the list
 * reorders; the row whose key equals selectedKey is highlighted.
 */
package `fun`.harshit.keelcalendar.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import `fun`.harshit.keelcalendar.data.CalEvent
import java.time.ZoneId

private class AgendaGroupContent(
    private val events: List<CalEvent>,
    private val zone: ZoneId,
    private val onEvent: (CalEvent) -> Unit,
    private val showDay: Boolean,
    private val selectedKey: String?
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        events.forEach { ev ->
            key(evKey(ev)) {
                // The remembered lambda stays the same object until onEvent or ev changes.
                val onTap = remember(onEvent, ev) { { onEvent(ev) } }
                AgendaRow(ev, zone, onTap, showDateChip = showDay, highlighted = selectedKey == evKey(ev))
            }
        }
    }
}
