package `fun`.harshit.keelcalendar.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import `fun`.harshit.keelcalendar.data.CalDates
import `fun`.harshit.keelcalendar.data.CalEvent
import `fun`.harshit.keelcalendar.data.NextUp
import `fun`.harshit.keelcalendar.data.NowNext
import java.time.Instant
import java.time.YearMonth
import java.time.ZoneId
import app.ui.Dimens
import app.ui.DsTheme
import kit.FlipCard
import kit.InfoTile
import kit.KitIcons
import kit.KitShapes
import kit.Motion
import kit.Spacing
import kit.Strokes
import kit.screenEdgePadding

/** The slide and fade to use when switching month. */
private fun AnimatedContentTransitionScope<YearMonth>.monthTileTransition(): ContentTransform {
  // Only a strictly later month counts as forward; the same or an earlier month slides backward.
  val s = if (targetState.isAfter(initialState)) 1 else -1
  val enter = slideInHorizontally(Motion.monthSlide()) { monthOffsetIn(s, it) }
  val exit = slideOutHorizontally(Motion.monthSlide()) { monthOffsetOut(s, it) }
  return (enter + fadeIn(Motion.fadeSpec(200))) togetherWith (exit + fadeOut(Motion.fadeOutSpec()))
}

/**
 * Dividing before applying the sign moves content by a quarter of its width, for example 1080 px
 * gives 270 px. A later month enters from the right.
 */
private fun monthOffsetIn(sign: Int, slide: Int): Int = slide / 4 * sign
/**
 * The outgoing month moves the opposite way, so both move in one direction.
 */
private fun monthOffsetOut(sign: Int, slide: Int): Int = -slide / 4 * sign

@Composable
fun NavRow(label: String, order: Long, onPrev: () -> Unit, onNext: () -> Unit, modifier: Modifier = Modifier) {
  Row(
      modifier = modifier.fillMaxWidth().padding(horizontal = screenEdgePadding() - Spacing.Small, vertical = Spacing.Small),
      verticalAlignment = Alignment.CenterVertically,
  ) {
    CalTile("Previous", onPrev, icon = KitIcons.Previous.vector(), showLabel = false)
    // Keyed on both label and order, so a repeated label with a new order still animates.
    AnimatedContent(
        targetState = Pair(label, order),
        modifier = Modifier.weight(1f),
        transitionSpec = {
          // Titles move forward when the order grows and backward otherwise.
          val s = if (targetState.second >= initialState.second) 1 else -1
          (slideInVertically(Motion.titleSlide()) { it / 2 * s } + fadeIn(Motion.fadeSpec(200))) togetherWith
              (slideOutVertically(Motion.titleSlide()) { -it / 2 * s } + fadeOut(Motion.fadeOutSpec()))
        },
        label = "kc-nav-title",
    ) { target ->
      Text(text = target.first, maxLines = 1)
    }
    CalTile("Next", onNext, icon = KitIcons.Next.vector(), showLabel = false)
  }
}

/** Draws the current-time line across a lane, with a dot at its start. */
@Composable
private fun NowLine(
    zone: ZoneId,
    padding: Dp,
    laneWidth: Dp,
    laneIndex: Int,
    laneCount: Int,
    hourHeight: Dp,
    availWidth: Dp,
) {
  val now by rememberMinuteClock()
  val top = CalDates.minuteOfDay(now, zone) / 60f * hourHeight
  // With several lanes the line starts at its own lane, for example lane 2 of 40 dp with 8 dp
  // padding starts at 88 dp.
  val laneStart = if (laneCount > 1) laneIndex * laneWidth + padding else padding
  // This value is used as a width: one lane when split, otherwise the full width less the leading
  // padding.
  val laneEnd = if (laneCount > 1) laneWidth else availWidth - padding
  Box(
      Modifier.offset(laneStart, top).width(laneEnd).height(Strokes.NowLine)
          .background(DsTheme.colors.accent, RectangleShape)
  )
  // The dot sits centred on the start of the line.
  Box(
      Modifier.offset(laneStart - Spacing.Small, top - Spacing.Small + Strokes.NowLineHalf).size(Dimens.NowDotSize)
          .background(DsTheme.colors.accent, KitShapes.Dot)
  )
}

@Composable
fun NowNextTile(
    events: List<CalEvent>,
    zone: ZoneId,
    onOpen: (CalEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
  val now by rememberMinuteClock()
  // Whole minutes since the epoch, for example 125,000 ms gives 2.
  val minute = now / 60000L
  // Keyed on the whole minute as well as the events, so the current and next entries are worked
  // out again at most once per minute while the list is unchanged.
  val state: NowNext = remember(events, minute) { NextUp.find(events, now) }
  // Saveable, so the flipped side survives configuration changes.
  var flipped by rememberSaveable { mutableStateOf(false) }
  // A running event takes precedence over the next one.
  val subject = state.now ?: state.next
  if (subject == null) {
    InfoTile(
        null,
        "Nothing coming up in the next two weeks",
        modifier.fillMaxWidth().heightIn(min = Dimens.TileMinHeight),
    ) {
      Text(text = "Nothing coming up in the next two weeks")
    }
    return
  }
  val color = sourceColor(subject.source)
  val isNow = state.now != null
  val header = if (isNow) "Now, ${NextUp.endsIn(subject.endMs - now)}" else "Next up, ${NextUp.countdown(subject.startMs - now)}"
  InfoTile(
      { flipped = !flipped },
      "$header: ${subject.title}. Double tap to ${if (flipped) "go back" else "see details"}",
      modifier.fillMaxWidth().heightIn(min = Dimens.TileMinHeight),
  ) {
    FlipCard(flipped = flipped, front = {
      Column {
        Text(text = header, color = color, fontWeight = if (isNow) FontWeight.Bold else FontWeight.Normal)
        Text(text = subject.title, maxLines = 2)
      }
    }, back = {
      Column(modifier = Modifier.clickable { onOpen(subject) }) {
        val start = Instant.ofEpochMilli(subject.startMs).atZone(zone).toLocalTime()
        val end = Instant.ofEpochMilli(subject.endMs).atZone(zone).toLocalTime()
        Text(text = "$start – $end")
        Text(text = subject.title, maxLines = 2)
        // Only while an event is running does the back also show the next one's title.
        if (isNow) {
          state.next?.let { Text(text = it.title, maxLines = 1) }
        }
      }
    })
  }
}
