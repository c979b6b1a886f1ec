package `fun`.harshit.keelcalendar.ui

import `fun`.harshit.keelcalendar.data.CalEvent
import `fun`.harshit.keelcalendar.data.CalLogic
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import java.time.LocalDate
import java.time.ZoneId
import theme.AppIcon
import theme.Corners
import theme.Sizes
import theme.Space
import theme.Strokes
import theme.palette
import theme.pressable
import theme.textStyles

/**
 * Draws one placed event as a pressable, source-tinted block. With hideText the block, its bar and
 * its spoken description stay, and only the visible text is dropped.
 */
@Composable
private fun EventBlock(
    placed: CalLogic.Placed,
    compact: Boolean,
    zone: ZoneId,
    height: Dp,
    onClick: (CalEvent) -> Unit,
    modifier: Modifier,
    hideText: Boolean = false,
) {
    val event = placed.event
    val color = sourceColor(event.source)
    // Number of title lines that fit into the block's height
    val lines = if (height < Sizes.rowHeight - Space.tight) 1 else if (height < Sizes.rowHeight * 1.8f) 2 else 3

    Box(modifier.padding(Strokes.hairline)) {
        val dark = palette().dark
        val level = 1.coerceIn(0, 2)
        val fill = when (level) {
            0 -> palette().surface
            1 -> if (dark) palette().surfaceHigh else palette().surface
            else -> if (dark) lerp(palette().surfaceHigh, palette().text, 0.065f) else palette().surfaceLow
        }

        // The opaque fill is drawn first and the source tint over it, so the tint always sits on
        // the same base whatever lies behind the block.
        var blockModifier = Modifier
            .fillMaxSize()
            .pressable(
                onClick = { onClick(event) },
                shape = Corners.block,
                role = Role.Button,
                label = event.title,
                pressedScale = 0.985f,
            )
            .background(fill, Corners.block)
            .background(tintOf(color, event.done), Corners.block)
        // Pending events also get an outline in the source color, on the same shape as the fill.
        if (event.pending) {
            blockModifier = blockModifier.border(Strokes.hairline, color, Corners.block)
        }

        Column(
            modifier = blockModifier
                // Source-colored bar along the left edge
                .drawBehind {
                    // The bar is 1.5 times the accent width and spans the full block height. The
                    // start padding below keeps the text clear of it.
                    drawRect(color, size = Size(Strokes.accentBar.toPx() * 1.5f, size.height))
                }
                .semantics(mergeDescendants = true) {
                    contentDescription = spoken(event, zone)
                }
                .padding(start = Space.gap, top = Strokes.hairline, end = Space.tight)
        ) {
            val style = if (compact) {
                textStyles.caption
            } else {
                textStyles.body.copy(fontWeight = FontWeight.Medium)
            }

            if (!hideText) {
                // In compact mode the title may wrap to as many lines as fit. Otherwise it stays
                // on one line so the time row can use the second.
                Text(
                    text = event.title,
                    color = if (event.done) palette().textMuted else palette().text,
                    textDecoration = if (event.done) TextDecoration.LineThrough else null,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (compact) lines else 1,
                    style = style,
                )
            }

            // The time row appears only when the block is tall enough for at least two lines.
            if (!hideText && !compact && lines >= 2) {
                Text(
                    text = CalLogic.whenText(event, zone),
                    color = palette().textMuted,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyles.caption,
                )
            }
        }
    }
}

@Composable
fun GroupHeading(
    group: CalLogic.Group,
    today: LocalDate,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = Space.inset, top = Space.section, bottom = Space.tight),
        horizontalArrangement = Arrangement.spacedBy(Space.gap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Groups without a day are faint, and today's group uses the accent color.
        Text(
            text = group.label,
            color = if (group.day == null) {
                palette().textFaint
            } else if (group.day == today) {
                palette().accent
            } else {
                palette().text
            },
            maxLines = 1,
            style = textStyles.heading.copy(fontWeight = FontWeight.SemiBold),
        )
        Text(
            text = group.events.size.toString(),
            color = palette().textMuted,
            maxLines = 1,
            style = textStyles.caption,
        )
    }
}

/**
 * Uses the same tint as an event block that is not done, so the icon box matches events of that
 * color.
 */
@Composable
private fun IconBox(icon: ImageVector, color: Color) {
    Box(
        modifier = Modifier
            .size(Sizes.iconBox)
            .background(tintOf(color, false), Corners.icon),
        contentAlignment = Alignment.Center,
    ) {
        AppIcon(icon, null, tint = color, size = Sizes.icon)
    }
}
