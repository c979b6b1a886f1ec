/*
 * Holds the system animator duration scale and the battery-saver flag as Compose state, read once
 * at startup from the app context and then observed. Both readers fall back to defaults when the
 * context is null or a call throws: scale 1.0 and power save false.
 */
package app.ui

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

object MotionSettings {
    /**
     * context is declared first so that the getters called by the two state initialisers below can
     * already see it.
     */
    val context: Context? = Components.appContext
    val durationScale = mutableFloatStateOf(animatorDurationScale)
    val powerSaveMode = mutableStateOf(isPowerSaveMode, structuralEqualityPolicy())

    /**
     * Reduced motion means a scale of exactly 0; a scale of 0.5 still counts as full motion.
     */
    val isReducedMotion: Boolean
        get() = durationScale.floatValue == 0.0f

    val isPowerSaveMode: Boolean
        get() = runCatching {
            context!!.getSystemService(PowerManager::class.java)!!.isPowerSaveMode
        }.getOrDefault(false)

    val animatorDurationScale: Float
        get() = runCatching {
            Settings.Global.getFloat(context!!.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f)
        }.getOrDefault(1.0f)

    // Keeps both states in sync with system animation scale and battery saver changes.
    init {
        val ctx = context
        if (ctx != null) {
            runCatching {
                val resolver = ctx.contentResolver
                val uri = Settings.Global.getUriFor(Settings.Global.ANIMATOR_DURATION_SCALE)
                val handler = Handler(Looper.getMainLooper())
                resolver.registerContentObserver(uri, false, SettingsObserver(handler))
                val receiver = ConfigChangeReceiver()
                val filter = IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
                // On API 33 and above the receiver is registered as not exported. Any failure
                // during registration is swallowed by runCatching, and both states then keep their
                // startup values.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ctx.registerReceiver(receiver, filter, null, null, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    ctx.registerReceiver(receiver, filter, null, null)
                }
            }
        }
    }
}
