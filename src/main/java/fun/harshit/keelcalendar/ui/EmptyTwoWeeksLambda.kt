package `fun`.harshit.keelcalendar.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.AppTheme
import app.ui.Spacing
import app.ui.ThemeTypography

/** Text shown when there are no events in the next two weeks. */
internal val EmptyTwoWeeksLambda: (@Composable LazyItemScope.() -> Unit) = {
    Text(
        "Nothing in the next two weeks",
        modifier = Modifier.padding(Spacing.spacingMedium),
        color = AppTheme.colors().muted,
        style = ThemeTypography.current().body,
    )
}
