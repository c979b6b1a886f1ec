/*
 * Whatever broadcast arrives, ignores the intent and refreshes the power-save state from
 * MotionSettings' current reading.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ConfigChangeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        MotionSettings.INSTANCE.getPowerSaveMode().setValue(MotionSettings.INSTANCE.isPowerSaveMode());
    }
}
