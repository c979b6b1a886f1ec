/*
 * Loops forever. Each round waits for a trigger from the owner's queue or a timeout, then sends
 * pending items if the device is online and the outbox is nonempty.
 */
package app.outbox

import kotlinx.coroutines.withTimeoutOrNull

class RetryLoop(private val owner: SyncController) {
    suspend fun run() {
        while (true) {
            // Example: nextAttemptAt 5 s ahead waits 5000 ms, one already past waits 1000 ms, and
            // an empty outbox waits an hour.
            val delayInterval = (owner.sender.store.getCounter("nextAttemptAt") - System.currentTimeMillis()).coerceIn(1000L, 60000L)
            val delayValue = if (owner.sender.sizeFlow.value <= 0) 3600000L else delayInterval
            
            withTimeoutOrNull(delayValue) { TriggerAwaiter(owner).await() }
            if (NetworkMonitor.online.value && owner.sender.sizeFlow.value > 0) {
                owner.sender.sendPending(false, owner.uploader)
            }
        }
    }
}
