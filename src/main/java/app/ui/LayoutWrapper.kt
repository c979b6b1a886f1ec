/*
 * Wraps screen content in a full-width column that keeps clear of the navigation bar and the
 * on-screen keyboard. Horizontal content padding is added only when the mode value is 0.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A layoutExpressiveness of exactly 0 gets side padding. Any other value, negative ones included,
 * lets the body run edge to edge.
 */
@Composable
internal fun LayoutWrapper(layoutExpressiveness: Int, body: @Composable ColumnScope.() -> Unit) {
    when (layoutExpressiveness) {
        0 -> {
            // The bottom edge gap adds to the navigation bar and keyboard insets rather than
            // replacing them.
            Column(
                modifier =
                            Modifier.fillMaxWidth()
                                .padding(horizontal = Spacing.contentPadding())
                                .padding(bottom = Spacing.edge())
                                .navigationBarsPadding()
                                .imePadding()
            ) { body() }
        }
        else -> {
            // This column is the same as the one above, minus the horizontal content padding.
            Column(
                modifier =
                            Modifier.fillMaxWidth()
                                .padding(bottom = Spacing.edge())
                                .navigationBarsPadding()
                                .imePadding()
            ) { body() }
        }
    }
}
