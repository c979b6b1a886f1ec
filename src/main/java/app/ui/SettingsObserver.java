/*
 * On every content change, whatever selfChange says, copies MotionSettings' animator duration
 * scale into its duration-scale state; the given handler chooses the thread.
 */
package app.ui;

import android.database.ContentObserver;
import android.os.Handler;

public final class SettingsObserver extends ContentObserver {
    public SettingsObserver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onChange(boolean selfChange) {
        MotionSettings.INSTANCE.getDurationScale().setFloatValue(MotionSettings.INSTANCE.getAnimatorDurationScale());
    }
}
