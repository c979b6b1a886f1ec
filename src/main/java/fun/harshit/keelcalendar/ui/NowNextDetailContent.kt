/*
 * Builds the detail row of the now/next tile: a weighted text column beside a trailing open tile.
 * The first line joins the short day of the event's start date with CalLogic's time text. The
 * second line shows the location, or a fallback chosen from nn and isNow. Tapping the tile passes
 * focus to onOpen.
 */
package `fun`.harshit.keelcalendar.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import `fun`.harshit.keelcalendar.data.CalDates
import `fun`.harshit.keelcalendar.data.CalEvent
import `fun`.harshit.keelcalendar.data.CalLogic
import `fun`.harshit.keelcalendar.data.NowNext
import java.time.ZoneId
import app.ui.AppIcons
import app.ui.Spacing
import app.ui.currentColors
import app.ui.textStyles

/** Now/next tile detail: day and time, then the location (or what follows), and an open button. */
private class NowNextDetailContent(
    private val focus: CalEvent,
    private val onOpen: (CalEvent) -> Unit,
    private val zone: ZoneId,
    private val nn: NowNext,
    private val isNow: Boolean
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Spacing.itemGap()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the column whatever width the tile leaves, so long one-line texts
            // ellipsize instead of pushing the tile out.
            Column(Modifier.weight(1f)) {
                // The date comes from startMs in the passed zone, so an event near midnight can
                // land on a different day in another zone.
                val head = shortDay(CalDates.dateOf(focus.startMs, zone)) + ", " +
                        CalLogic.whenText(focus, zone)
                Text(
                    head,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyles().body.copy(fontWeight = FontWeight.SemiBold)
                )
                // Without a location, show the following event while one is running, else the source.
                val place = focus.location.ifBlank {
                    // The local lets the null check smart-cast next for the reads below.
                    val next = nn.next
                    // Example: a running event with a blank location and a next event gives "Then
                    // " + that event's start clock + its title. Otherwise the source label is
                    // shown.
                    if (next != null && isNow)
                        "Then " + CalLogic.clock(next.startMs, zone) + " " + next.title
                    else focus.source.label
                }
                Text(
                    place,
                    color = currentColors().muted,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyles().caption
                )
            }
            // Remembered per onOpen and focus, so the tile keeps the same click lambda until
            // either changes.
            val onClick = remember(onOpen, focus) { { onOpen(focus) } }
            CalTile("Open ${focus.title}", onClick, icon = AppIcons.nav.forward(), tint = currentColors().accent)
        }
    }
}
