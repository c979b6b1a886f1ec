/*
 * Draws each given root view into one bitmap and writes it as a PNG, returning the absolute file
 * it wrote.
 */
package `fun`.harshit.keelcalendar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File

/**
 * PNG of the app's windows under Robolectric (@GraphicsMode(NATIVE) for real pixels), the first
 * (the activity's) at the bottom and each sheet or dialog drawn over it at its place on screen.
 * Compose's captureToImage() is not used: under Robolectric it waits for a frame callback that
 * never comes. Call on the main thread.
 */
object ScreenCapture {
    fun toPng(windows: List<View>, file: File): File {
        // The bitmap takes the first window's size, so later windows are clipped to it. The list
        // must be non-empty and the first view laid out, because createBitmap throws on a zero
        // width or height.
        val base = windows.first()
        val bitmap = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Windows not laid out yet, with zero width or height, are skipped rather than drawn.
        windows.filter { it.width > 0 && it.height > 0 }.forEach { v ->
            val at = IntArray(2).also { v.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            v.draw(canvas)
            canvas.restore()
        }
        val out = file.absoluteFile
        // Creates missing parent folders such as target.
        out.parentFile?.mkdirs()
        // PNG is lossless, so the quality value of 100 has no effect.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $out (${bitmap.width}x${bitmap.height})")
        return out
    }
}
