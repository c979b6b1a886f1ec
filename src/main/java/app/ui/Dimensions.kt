package app.ui

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The one spacing scale: six steps, 4 dp apart at the small end. The screens read the steps under
 * several names; those are getters returning a step, never a value of their own.
 */
object Spacing {
    val none: Dp = 0.dp
    val tiny: Dp = 4.dp
    val small: Dp = 8.dp
    val medium: Dp = 12.dp
    val large: Dp = 16.dp
    val xLarge: Dp = 24.dp

    // ── The same steps under the other names the callers read ──────────
    val unit: Dp get() = tiny
    val tight: Dp get() = tiny
    val gap: Dp get() = small
    val inline: Dp get() = small
    val inset: Dp get() = small
    val regular: Dp get() = medium
    val stack: Dp get() = medium
    val section: Dp get() = medium
    val wide: Dp get() = medium

    fun small(): Dp = small
    fun section(): Dp = section
    fun itemGap(): Dp = medium
    // Padding between the screen (or sheet) edge and its content.
    fun edge(): Dp = large
    fun contentPadding(): Dp = large

    val SpacingNone: Dp get() = none
    val SpacingSmall: Dp get() = small
    val SpacingMedium: Dp get() = medium
    val SpacingLarge: Dp get() = large
    val SpacingExtraLarge: Dp get() = xLarge
    @get:JvmName("getSpacingMediumStep")
    val spacingMedium: Dp get() = medium
    @get:JvmName("getSpacingSmallStep")
    val spacingSmall: Dp get() = small
    val spacingTight: Dp get() = tiny

    fun spacingSmall(): Dp = small
    fun spacingMedium(): Dp = medium
    fun spacingLarge(): Dp = large
    fun spacingChip(): Dp = tiny
}

/** The one set of component sizes. */
object Sizes {
    val icon: Dp = 20.dp
    val iconSmall: Dp = 16.dp
    val dot: Dp = 8.dp
    val badge: Dp = 40.dp
    // Smallest comfortable touch target.
    val touch: Dp = 48.dp
    val rowMinHeight: Dp = 48.dp
    val rowHeight: Dp = 56.dp
    // Square tiles and the regular control height (ComponentSizes: both 44).
    val tile: Dp = 44.dp
    val regularSize: Dp = 44.dp
    // One hour of a timeline.
    val hourHeight: Dp = 56.dp
    // Hour labels beside a narrow (week) timeline.
    val compactLabelWidth: Dp = 40.dp
    // Width the time column of an agenda row keeps at least.
    val timeLabel: Dp = 48.dp
    // The number disc of a day cell and the height of its source dots.
    val number: Dp = 32.dp
    val dotRow: Dp = 6.dp
    val NowDotSize: Dp = 8.dp
    val TileMinHeight: Dp = 72.dp
    // A month swipe counts past this distance.
    val swipeThreshold: Dp = 40.dp
    val contentMaxWidth: Dp = 480.dp

    // ── The same sizes under the other names the callers read ──────────
    val MinRowHeight: Dp get() = rowMinHeight
    val rowMin: Dp get() = rowMinHeight
    val row: Dp get() = rowHeight
    val empty: Dp get() = rowHeight
    val iconBox: Dp get() = badge
    val gutter: Dp get() = compactLabelWidth
    val defaultSize: Dp get() = tile
}

/** The one set of stroke widths. */
object Strokes {
    val hairline: Dp get() = HairlineHeight
    val thin: Dp = 1.dp
    // The source-coloured bar along an event block.
    val accentBar: Dp = 2.dp
    val NowLine: Dp = 2.dp
    val NowLineHalf: Dp = 1.dp

    val Width: Dp get() = thin
}

/** The one set of shapes, and the radii they are built from. */
object Shapes {
    val sheetRadius: Dp = 16.dp
    val dialog: Dp = 16.dp

    val card: Shape = RoundedCornerShape(16.dp)
    val rounded: Shape = RoundedCornerShape(12.dp)
    val tile: Shape = RoundedCornerShape(12.dp)
    val chip: Shape = RoundedCornerShape(8.dp)
    val block: Shape = RoundedCornerShape(6.dp)
    val icon: Shape = RoundedCornerShape(10.dp)
    val round: Shape = CircleShape
    // Sheets round only their top corners.
    val sheet: Shape = RoundedCornerShape(topStart = sheetRadius, topEnd = sheetRadius)

    // ── The same shapes under the other names the callers read ──────────
    val container: Shape get() = rounded
    val cell: Shape get() = rounded
    val action: Shape get() = chip
    val Dot: Shape get() = round

    fun rounded(): Shape = rounded
    fun tile(): Shape = tile
    fun surface(): Shape = card
    fun row(): Shape = chip
    fun pill(): Shape = round
}
