/*
 * GhostActionButton is ActionButton with the ghost style. TitledSection stacks an optional title
 * above optional content in a column with medium spacing between them.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun GhostActionButton(text: String, onClick: () -> Unit) {
    ActionButton(text, onClick, style = ButtonStyle.Ghost)
}

@Composable
internal fun TitledSection(
    title: String?,
    content: (@Composable ColumnScope.() -> Unit)?,
) {
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.SpacingMedium)) {
        if (title != null) {
            Text(
                text = title,
                color = AppTheme.colors.text,
                style = AppTheme.colors.typography.bodyStyle,
            )
        }
        // The column's scope is passed as receiver, so content can use ColumnScope modifiers; null
        // content leaves just the title.
        content?.invoke(this)
    }
}
