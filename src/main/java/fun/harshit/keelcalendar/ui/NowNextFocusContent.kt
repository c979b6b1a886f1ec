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
import app.ui.Sizes as Dimens
import app.ui.AppIcons as Glyphs
import app.ui.AppIcon as SizedIcon
import app.ui.currentColors as palette
import app.ui.Spacing.itemGap as rowGap
import app.ui.textStyles as typeScale
import `fun`.harshit.keelcalendar.data.CalEvent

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
            horizontalArrangement = Arrangement.spacedBy(rowGap()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The source icon is tinted with the colour passed in, not a palette colour.
            IconBox(sourceIcon(focus.source), c)
            // The weighted column takes the width left after the icon and chevron, so long
            // headings and titles ellipsize instead of pushing the chevron out.
            Column(Modifier.weight(1f)) {
                // Live colour while the event is running, accent while it is still upcoming.
                Text(
                    head,
                    color = if (isNow) palette().live else palette().accent,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = typeScale().caption
                )
                Text(
                    focus.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = typeScale().body.copy(fontWeight = FontWeight.SemiBold)
                )
            }
            // Decorative chevron with no content description.
            SizedIcon(Glyphs.nav.forward(), null, tint = palette().subtle, size = Dimens.iconSmall)
        }
    }
}
