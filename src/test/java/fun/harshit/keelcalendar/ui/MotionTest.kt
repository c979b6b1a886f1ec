/*
 * Checks that MotionSpecs follows the device's motion settings while MainActivity runs. The same
 * press spring is a SpringSpec normally, and a SnapSpec while power saving is on or the animator
 * duration scale is 0. Each change is followed by idle() so the app's listeners have run before
 * the spec is asked for again.
 */
package `fun`.harshit.keelcalendar.ui

import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.animation.core.SnapSpec
import androidx.compose.animation.core.SpringSpec
import androidx.test.core.app.ActivityScenario
import app.ui.MotionSpecs
import `fun`.harshit.keelcalendar.MainActivity
import `fun`.harshit.keelcalendar.TestKeel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The device's motion settings, as the running app follows them. */
@RunWith(RobolectricTestRunner::class)
class MotionTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * A fresh spec on each call, so each check sees the setting at that moment.
     */
    private fun press() = MotionSpecs.springSpec<Float>(0.9f, 10_000f)

    @Test fun powerSavingOrReducedMotionMakesAnimationsSnap() {
        ActivityScenario.launch(MainActivity::class.java)
        idle()
        assertTrue(press() is SpringSpec)

        val power = TestKeel.app.getSystemService(PowerManager::class.java)
        shadowOf(power).setIsPowerSaveMode(true)
        // Setting the flag alone changes nothing until this broadcast tells the app to read it
        // again.
        TestKeel.app.sendBroadcast(Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
        idle()
        assertTrue(press() is SnapSpec)
        shadowOf(power).setIsPowerSaveMode(false)
        TestKeel.app.sendBroadcast(Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
        idle()
        assertTrue(press() is SpringSpec)

        // "Remove animations" in the system settings.
        Settings.Global.putFloat(TestKeel.app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        idle()
        assertTrue(press() is SnapSpec)
    }
}
