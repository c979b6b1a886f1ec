/*
 * A single shared presenter that shows only the `title` argument in a toast, using the context
 * stored in `AppUiKt.appContext`.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

/** Presenter that shows the first text as a short toast. */
public final class ToastPresenter implements PairActionListener {
    public static final ToastPresenter INSTANCE = new ToastPresenter();

    @Override
    public void onAction(String title, String message, L1.a_2 onDismiss) {
        try {
            Context ctx = AppUiKt.appContext;
            // When no context has been stored, the call returns without showing anything.
            if (ctx != null) {
                Toast.makeText(ctx, title, Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable t) {
            // Any `Throwable` from building or showing the toast is handed to `V1.c_2.y` instead
            // of reaching the caller.
            V1.c_2.y(t);
        }
    }
}
