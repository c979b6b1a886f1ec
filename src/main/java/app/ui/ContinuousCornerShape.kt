package app.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * Outline with smoothed (continuous) corners. The top corners are always rounded; bit 8 of mask
 * rounds the bottom corners too, so the sheet's 6 keeps them square and the default rounds all
 * four. Smoothing is fixed at 0.6.
 */
class ContinuousCornerShape(val radius: Dp, mask: Int = 8) : Shape {
    private val smoothing = 0.6f
    private val roundTop = true
    private val roundBottom = mask and 8 != 0

    // Lengths of one smoothed corner, measured along the edge (x) and inward (y).
    private class Segments(
        val a: Float, val b: Float, val c: Float, val d: Float,
        val extent: Float, val arcChord: Float, val radius: Float, val arcAngle: Float,
    )

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val width = size.width
        val height = size.height
        val radiusPx = with(density) { radius.toPx() }
        val halfMin = min(width, height) / 2f
        // A non-positive radius or an empty size falls back to a plain rectangle.
        if (radiusPx <= 0f || halfMin <= 0f) return Outline.Rectangle(Rect(0f, 0f, width, height))
        val cornerSize = max(min(radiusPx, halfMin), 0f)
        val s = segments(cornerSize, halfMin)
        val extent = s.extent
        val path = Path()
        // Clockwise from the top-left; each corner starts where the edge before it ends.
        path.moveTo(if (roundTop) extent else 0f, 0f)
        path.lineTo(width - (if (roundTop) extent else 0f), 0f)
        corner(s, path, roundTop) { x, y -> Offset(width - extent + x, y) }
        path.lineTo(width, height - (if (roundBottom) extent else 0f))
        corner(s, path, roundBottom) { x, y -> Offset(width - y, height - extent + x) }
        path.lineTo(if (roundBottom) extent else 0f, height)
        corner(s, path, roundBottom) { x, y -> Offset(extent - x, height - y) }
        path.lineTo(0f, if (roundTop) extent else 0f)
        corner(s, path, roundTop) { x, y -> Offset(y, extent - x) }
        path.close()
        return Outline.Generic(path)
    }

    private fun segments(cornerSize: Float, halfMin: Float): Segments {
        if (cornerSize <= 0f) return Segments(0f, 0f, 0f, 0f, 0f, 0f, 0f, 90f)
        val clamped = smoothing.coerceIn(0f, 1f)
        // Smoothing is capped so the corner fits half the shorter side.
        val arcFraction = max(min(clamped, halfMin / cornerSize - 1f), 0f)
        val extent = min((clamped + 1f) * cornerSize, halfMin)
        val arcAngle = (1f - arcFraction) * 90f
        val arcChord = (sin(Math.toRadians(arcAngle / 2.0)) * cornerSize * sqrt(2.0)).toFloat()
        val tangent = (tan(Math.toRadians((90.0 - arcAngle) / 4.0)) * cornerSize).toFloat()
        val halfAngle = Math.toRadians(arcFraction * 45.0)
        val c = (cos(halfAngle) * tangent).toFloat()
        val d = (tan(halfAngle) * c).toFloat()
        // The straight rest is split in thirds: a takes two, b one.
        val b = (extent - arcChord - c - d) / 3f
        return Segments(b * 2f, b, c, d, extent, arcChord, cornerSize, arcAngle)
    }

    // Three cubics: the eased run-in, the circular arc, and the eased run-out, placed by at.
    private fun corner(s: Segments, path: Path, round: Boolean, at: (Float, Float) -> Offset) {
        if (!round) return
        val afterB = s.a + s.b
        val afterC = afterB + s.c
        path.cubic(at(s.a, 0f), at(afterB, 0f), at(afterC, s.d))
        val arcCenter = s.extent - s.radius
        val arcEndX = afterC + s.arcChord
        val arcEndY = s.arcChord + s.d
        // 4/3 tan(angle / 4) r is the cubic handle of a circular arc.
        val handle = (tan(Math.toRadians(s.arcAngle.toDouble()) / 4.0) * 1.3333334 * s.radius).toFloat()
        val start = direction(arcCenter, s.radius, afterC, s.d)
        val end = direction(arcCenter, s.radius, arcEndX, arcEndY)
        path.cubic(
            at(start.x * handle + afterC, start.y * handle + s.d),
            at(arcEndX - end.x * handle, arcEndY - end.y * handle),
            at(arcEndX, arcEndY),
        )
        val outerX = arcEndX + s.d
        path.cubic(at(outerX, arcEndY + s.c), at(outerX, arcEndY + s.b + s.c), at(s.extent, s.extent))
    }

    private fun Path.cubic(c1: Offset, c2: Offset, end: Offset) = cubicTo(c1.x, c1.y, c2.x, c2.y, end.x, end.y)

    // Unit vector perpendicular to the line from start to end.
    private fun direction(startX: Float, startY: Float, endX: Float, endY: Float): Offset {
        val dx = endX - startX
        val dy = endY - startY
        val length = max(sqrt(dx * dx + dy * dy), 1.0e-6f)
        return Offset(-dy / length, dx / length)
    }

    override fun equals(other: Any?): Boolean =
        other is ContinuousCornerShape && radius == other.radius && roundBottom == other.roundBottom

    override fun hashCode(): Int = radius.hashCode() * 31 + roundBottom.hashCode()
}
