/*
 * Draws one full-width row. It holds an icon box tinted with the theme's muted color, then a
 * column with a semibold heading and a muted caption.
 */
package `fun`.harshit.keelcalendar.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.ui.AppTheme
import androidx.compose.foundation.layout.BoxScope
import app.ui.image
import app.ui.AppIcons
import app.ui.Spacing
import app.ui.ThemeTypography

/** "All clear" fallback content when the two-week feed is empty. */
internal val AllClearLambda: (@Composable BoxScope.() -> Unit) = {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Spacing.spacingMedium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconBox(AppIcons.allClear.image(), AppTheme.colors().muted)
        // weight(1f) gives the text column only the width the icon box leaves. Long text is
        // therefore measured against that space and cannot push the icon out of the row.
        Column(Modifier.weight(1f)) {
            Text(
                "All clear",
                maxLines = 1,
                style = ThemeTypography.current().heading.copy(fontWeight = FontWeight.SemiBold),
            )
            // The caption is kept to one line and ends with an ellipsis when it does not fit. The
            // heading above also has maxLines 1, but it uses the default overflow, so it clips
            // instead.
            Text(
                "Nothing in the next two weeks",
                color = AppTheme.colors().muted,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ThemeTypography.current().caption,
            )
        }
    }
}
