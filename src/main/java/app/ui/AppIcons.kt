package app.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.outlined.DateRange
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The one icon set. Drawn paths come from the first commit's vectors (the rounded check and close,
 * the Ds clock and spark); the rest are material-icons-core. Each vector is built once, on first
 * use.
 */
object AppIcons {
    val Done: ImageVector by lazy {
        pathIcon(
            "Rounded.Check",
            "M9 16.17L5.53 12.7c-.39-.39-1.02-.39-1.41 0-.39.39-.39 1.02 0 1.41l4.18 4.18c.39.39 " +
                "1.02.39 1.41 0L20.29 7.71c.39-.39.39-1.02 0-1.41-.39-.39-1.02-.39-1.41 0L9 16.17z",
        )
    }
    val Close: ImageVector by lazy {
        pathIcon(
            "Rounded.Close",
            "M18.3 5.71c-.39-.39-1.02-.39-1.41 0L12 10.59 7.11 5.7c-.39-.39-1.02-.39-1.41 0-.39.39-.39 " +
                "1.02 0 1.41L10.59 12 5.7 16.89c-.39.39-.39 1.02 0 1.41.39.39 1.02.39 1.41 0L12 " +
                "13.41l4.89 4.89c.39.39 1.02.39 1.41 0 .39-.39.39-1.02 0-1.41L13.41 12l4.89-4.89c.38-.38.38-1.02 0-1.4z",
        )
    }
    val Clock: ImageVector by lazy { pathIcon("DsClock", "M12 3a9 9 0 1 0 0.01 0z M12 7v5l3 2", filled = false) }
    val allClear: ImageVector by lazy {
        pathIcon(
            "DsSpark",
            "M12 3c.6 4.6 2.4 6.4 7 7-4.6.6-6.4 2.4-7 7-.6-4.6-2.4-6.4-7-7 4.6-.6 6.4-2.4 7-7z M19 " +
                "14.5c.3 1.8.9 2.4 2.7 2.7-1.8.3-2.4.9-2.7 2.7-.3-1.8-.9-2.4-2.7-2.7 1.8-.3 2.4-.9 2.7-2.7z",
        )
    }
    val Calendar: ImageVector get() = Icons.Filled.DateRange
    val EmptyDay: ImageVector get() = Icons.Outlined.DateRange
    // Waiting to be sent.
    val Pending: ImageVector get() = Icons.Filled.Refresh
    val ChevronLeft: ImageVector get() = Icons.AutoMirrored.Filled.KeyboardArrowLeft
    val ChevronRight: ImageVector get() = Icons.AutoMirrored.Filled.KeyboardArrowRight
    // The sources' marks.
    val google: ImageVector get() = Icons.Filled.DateRange
    val reminder: ImageVector get() = Icons.Filled.Notifications
    val task: ImageVector get() = Icons.Filled.CheckCircle
    val commitment: ImageVector get() = Icons.Filled.Person

    // ── The same icons under the other names the callers read ──────────
    val check: ImageVector get() = Done
    @get:JvmName("getCloseIcon")
    val close: ImageVector get() = Close
    val Previous: ImageVector get() = ChevronLeft
    val Next: ImageVector get() = ChevronRight
    val Event: ImageVector get() = google
    val EVENT: ImageVector get() = google
    val REMINDER: ImageVector get() = reminder
    val TASK: ImageVector get() = task
    // The navigation glyphs are members of this same set.
    val nav: AppIcons get() = this

    fun forward(): ImageVector = ChevronRight

    /**
     * A 24 by 24 icon from path data: filled, or stroked round at 2 dp.
     */
    private fun pathIcon(name: String, pathData: String, filled: Boolean = true): ImageVector =
        ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).apply {
            if (filled) {
                addPath(addPathNodes(pathData), fill = SolidColor(Color.Black), pathFillType = PathFillType.NonZero)
            } else {
                addPath(
                    addPathNodes(pathData),
                    stroke = SolidColor(Color.Black),
                    strokeLineWidth = 2f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = StrokeJoin.Round,
                )
            }
        }.build()
}

// Callers that name an icon's vector explicitly (AppIcons.Done.vector, AppIcons.Next.vector(),
// AppIcons.allClear.image()) get the icon itself.
val ImageVector.vector: ImageVector get() = this

fun ImageVector.vector(): ImageVector = this

fun ImageVector.image(): ImageVector = this

/**
 * The one icon composable: a vector at size, tinted.
 */
@Composable
fun AppIcon(
    icon: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = AppTheme.current.icon,
    size: Dp = Sizes.icon,
) {
    Icon(icon, contentDescription, modifier.size(size), tint)
}
