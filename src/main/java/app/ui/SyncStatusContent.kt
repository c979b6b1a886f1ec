/*
 * Draws a bordered status row: a dot, the status text filling the middle, and a "Sync now" action
 * at the end when a sync can start. The row is a polite live region, so accessibility services
 * announce text changes without interrupting. Tapping the action gives haptic feedback on
 * anchorView and then calls onSyncClick.
 */
package app.ui

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics

@Composable
internal fun SyncStatusContent(
    isOnline: Boolean,
    isSyncing: Boolean,
    onSyncClick: (() -> Unit)?,
    anchorView: View,
    statusText: State<String>,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = Sizes.MinRowHeight)
            .background(AppTheme.colors.text.copy(alpha = 0.12f), Shapes.container)
            .border(Strokes.Width, AppTheme.colors.text.copy(alpha = 0.4f), Shapes.container)
            .padding(horizontal = Spacing.SpacingMedium, vertical = Spacing.SpacingSmall)
            .semantics(mergeDescendants = false) { liveRegion = LiveRegionMode.Polite },
        horizontalArrangement = Arrangement.spacedBy(Spacing.SpacingSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The indicator is highlighted while offline or while a sync is running
        StatusDot(AppTheme.colors.text, !isOnline || isSyncing, null)
        // statusText is read here rather than passed in as a String, so a new value recomposes
        // this content. Weight 1f lets the text take the width left over and pushes the action to
        // the end.
        Text(
            text = statusText.value,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.onSurfaceColor,
            style = AppTheme.colors.typography.statusStyle,
        )
        // The action is hidden when there is no callback, while offline, or while a sync is
        // running, so a second sync cannot be started from this row.
        if (onSyncClick != null && isOnline && !isSyncing) {
            // Keyed on anchorView and onSyncClick, so the same lambda is reused across
            // recompositions until either of them changes.
            val syncWithFeedback = remember(anchorView, onSyncClick) {
                {
                    anchorView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    onSyncClick()
                }
            }
            Text(
                text = "Sync now",
                modifier = Modifier
                    .pressable(
                        onClick = syncWithFeedback,
                        shape = Shapes.action,
                        role = Role.Button,
                        label = "Sync now",
                    )
                    .padding(horizontal = Spacing.SpacingSmall, vertical = Spacing.SpacingNone),
                color = AppTheme.colors.accentColor,
                style = AppTheme.colors.typography.actionStyle,
            )
        }
    }
}
