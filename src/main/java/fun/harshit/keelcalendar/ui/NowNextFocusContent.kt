/*
 * Lays out the now/next tile header in one row: a tinted source icon, a weighted column with the
 * heading above the event title, and a trailing forward icon. The heading text arrives ready-made
 * as head. isNow only picks its colour: live for a running event, accent otherwise. Both texts are
 * cut to one line with an ellipsis.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import `fun`.harshit.keelcalendar.data.CalEvent
import app.ui.AppIcon
import app.ui.AppIcons
import app.ui.Sizes
import app.ui.Spacing
import app.ui.currentColors
import app.ui.textStyles

/** Now/next tile header: source icon, heading and title, then a trailing chevron. */
private class NowNextFocusContent(
    private val focus: CalEvent,
    private val c: Color,
    private val isNow: Boolean,
    private val head: String
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Spacing.itemGap()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The source icon is tinted with the colour passed in, not a currentColors colour.
            IconBox(sourceIcon(focus.source), c)
            // weight(1f) gives the column the width left after the two icons, which keeps the
            // chevron at the row's end.
            Column(Modifier.weight(1f)) {
                Text(
                    head,
                    color = if (isNow) currentColors().live else currentColors().accent,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyles().caption
                )
                // The title uses SemiBold body text, the same style as the detail row's first
                // line.
                Text(
                    focus.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyles().body.copy(fontWeight = FontWeight.SemiBold)
                )
            }
            AppIcon(AppIcons.nav.forward(), null, tint = currentColors().subtle, size = Sizes.iconSmall)
        }
    }
}
