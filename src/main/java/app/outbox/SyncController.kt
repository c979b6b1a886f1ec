package app.outbox

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Runs the outbox: [start] follows the device's connectivity and launches the retry loop and the
 * two observers in [scope]. Anything sent to [queue] wakes the loop for a send attempt.
 */
class SyncController(
    val sender: OutboxSender,
    private val scope: CoroutineScope,
    val uploader: suspend (List<OutboxItem>, String) -> UploadResult,
) {
    /** Wake-ups for the retry loop; several pending ones count as one. */
    val queue = Channel<Unit>(Channel.CONFLATED)

    fun start(app: Context) {
        NetworkMonitor.start(app)
        scope.launch { RetryLoop(this@SyncController).run() }
        scope.launch { SizeObserver(this@SyncController).observe() }
        scope.launch { StateObserver(this@SyncController).observe() }
    }
}
