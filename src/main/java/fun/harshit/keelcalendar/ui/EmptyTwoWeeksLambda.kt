package `fun`.harshit.keelcalendar.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.AppTheme
import app.ui.ThemeTypography as AppTypography
import app.ui.Spacing as Dimens

/** Text shown when there are no events in the next two weeks. */
internal val EmptyTwoWeeksLambda: (@Composable LazyItemScope.() -> Unit) = {
    Text(
        "Nothing in the next two weeks",
        modifier = Modifier.padding(Dimens.spacingMedium),
        color = AppTheme.colors().muted,
        style = AppTypography.current().body,
    )
}
