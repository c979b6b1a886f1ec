/*
 * Picks between a side-by-side and a single-pane layout from the available width. That width comes
 * from the nearest enclosing ContentPanel, or from the screen configuration when there is none.
 * getWindowSizeClass reads LocalScreenWidthDp and TwoPaneLayout branches on the resulting class.
 * Each pane TwoPaneLayout places is a ContentPanel that republishes its own measured width, so
 * layouts nested in a pane size against that pane rather than the screen.
 */
package app.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration

// Width in dp of the enclosing ContentPanel; 0 means no panel, so the screen width applies
val LocalScreenWidthDp: ProvidableCompositionLocal<Int> = compositionLocalOf { 0 }

@Composable
fun getWindowSizeClass(): WindowSizeClass {
    val configuration = LocalConfiguration.current
    // A nested ContentPanel overrides an outer one, so the innermost panel width wins; the default
    // of 0 falls back to the screen width.
    val widthDp = LocalScreenWidthDp.current.takeIf { it > 0 } ?: configuration.screenWidthDp
    val heightDp = configuration.screenHeightDp
    return remember(widthDp, heightDp) {
        // The class is built from widthDp alone, so the screen height never changes the layout
        // choice.
        WindowSizeClass(widthDp)
    }
}

@Composable
fun TwoPaneLayout(
    leading: @Composable () -> Unit,
    trailing: @Composable () -> Unit,
    modifier: Modifier,
    leadingWeight: Float,
) {
    val sizeClass = getWindowSizeClass()
    if (sizeClass.width >= 600) {
        Row(
            modifier = modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(Spacing.SpacingLarge),
            verticalAlignment = Alignment.Top,
        ) {
            ContentPanel(Modifier.weight(leadingWeight).fillMaxHeight()) { leading() }
            // Row weights must be positive, so leadingWeight must lie strictly between 0 and 1.
            // With 0.4 the panes take 40% and 60% of the width left after the gap.
            ContentPanel(Modifier.weight(1f - leadingWeight).fillMaxHeight()) { trailing() }
        }
    } else {
        AnimatedContent(
            targetState = true,
            modifier = modifier.fillMaxSize(),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "dsTwoPane",
        ) { showTrailing ->
            if (showTrailing) trailing() else leading()
        }
    }
}

@Composable
fun ContentPanel(
    modifier: Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    BoxWithConstraints(modifier = modifier) {
        // Nested layouts size against the panel width, rounded down to a multiple of 8 dp
        CompositionLocalProvider(LocalScreenWidthDp provides (maxWidth.value.toInt() / 8 * 8)) {
            content()
        }
    }
}
