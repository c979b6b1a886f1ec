/*
 * Sums horizontal drag deltas into a local offset and, when the drag ends, calls onMonth once with
 * -1 or 1, or not at all.
 */
package `fun`.harshit.keelcalendar.ui

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.Sizes

// Swiping across the month tile: a drag past the threshold steps one month back or forward.
private class MonthTileDrag(
    private val onMonth: (Int) -> Unit
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        var offset = 0f
        // Converts the dp value to pixels, e.g. density 2 and 24 gives 48 px.
        val threshold = scope.density * Sizes.swipeThreshold.value
        // A positive offset is a rightward drag, which steps back; a drag of exactly the threshold
        // does nothing.
        scope.detectHorizontalDragGestures(
            onDragStart = { offset = 0f },
            onDragEnd = {
                if (offset > threshold) onMonth(-1) else if (offset < -threshold) onMonth(1)
                offset = 0f
            },
            onDragCancel = { offset = 0f },
            onHorizontalDrag = { _, dragAmount -> offset += dragAmount })
    }
}
