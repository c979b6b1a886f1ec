/*
 * Two layout helpers for sheet content: one resets the nesting level its content sees, the other
 * lays the content out in a padded full-width column.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier

/**
 * Readers of LocalNestingLevel below here see 1 even inside another nested level; outside any
 * provider they see the default 0.
 */
@Composable
internal fun NestedLevelContent(content: @Composable () -> Unit) {
    // The level is always set to 1, not the outer level plus one.
    CompositionLocalProvider(LocalNestingLevel provides 1) {
        content()
    }
}

/**
 * Children stack top to bottom in a ColumnScope at full width, with large side padding and
 * extra-large bottom padding.
 */
@Composable
internal fun SheetColumn(content: @Composable ColumnScope.() -> Unit) {
    // Inset padding sits inside the fixed padding, so the keyboard and navigation bar add to the
    // spacing and content stays above them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.SpacingLarge)
            .padding(bottom = Spacing.SpacingExtraLarge)
            .navigationBarsPadding()
            .imePadding(),
    ) {
        content()
    }
}
