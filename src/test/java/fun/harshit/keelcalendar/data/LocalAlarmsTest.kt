/*
 * Checks that local alarms are set with the system AlarmManager, ring once as a notification on
 * the app's channel, are set again after a boot broadcast, and disappear along with their
 * notification when cancelled. Robolectric's shadow managers record the scheduled alarms and the
 * posted notifications. idle() drains the main looper, so the work started by a fired alarm or a
 * broadcast has finished before anything is asserted.
 */
package `fun`.harshit.keelcalendar.data

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import `fun`.harshit.keelcalendar.TestKeel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocalAlarmsTest {
    private val app = TestKeel.app
    private val am = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * One hour ahead (3_600_000 ms is 60 min), so the alarm is still in the future when it is
     * scheduled.
     */
    private val at = System.currentTimeMillis() + 3_600_000

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test fun anAlarmRingsAsANotificationOnce() {
        LocalAlarms.schedule(app, "k1", "Call mum", at)
        val alarm = am.scheduledAlarms.single()
        assertEquals(at, alarm.triggerAtMs)
        am.fireAlarm(alarm)
        idle()
        assertEquals(listOf("Call mum"), nm.allNotifications.map { it.extras.getString("android.title") })
        assertEquals(LocalAlarms.CHANNEL, nm.allNotifications.single().channelId)
        LocalAlarms.fire(app, "k1") // already rung: nothing more
        assertEquals(1, nm.allNotifications.size)
    }

    @Test fun afterARebootPendingAlarmsAreSetAgain() {
        LocalAlarms.schedule(app, "k1", "Call mum", at)
        LocalAlarms.schedule(app, "k2", "Gym", at + 60_000)
        LocalAlarms.cancel(app, "k2")
        // The system forgets its alarms on reboot.
        am.scheduledAlarms.toList().forEach { app.getSystemService(AlarmManager::class.java)!!.cancel(it.operation!!) }
        assertEquals(0, am.scheduledAlarms.size)

        // Only k1 should come back, because k2 was cancelled before the wipe. So a cancel must
        // also drop the key from whatever the boot path reads again.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        idle()
        assertEquals(listOf(at), am.scheduledAlarms.map { it.triggerAtMs })
        am.fireAlarm(am.scheduledAlarms.single())
        idle()
        assertEquals(listOf("Call mum"), nm.allNotifications.map { it.extras.getString("android.title") })
    }

    @Test fun cancelRemovesTheAlarmAndItsNotification() {
        LocalAlarms.schedule(app, "k1", "Call mum", at)
        // k1 rings first, so it has a posted notification while k2 is still a pending alarm.
        // Cancel must clear both kinds.
        am.fireAlarm(am.scheduledAlarms.single())
        idle()
        LocalAlarms.schedule(app, "k2", "Gym", at)
        LocalAlarms.cancel(app, "k1")
        LocalAlarms.cancel(app, "k2")
        assertEquals(0, am.scheduledAlarms.size)
        assertEquals(0, nm.allNotifications.size)
    }
}
