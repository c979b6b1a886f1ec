/*
 * Suspends until one value arrives from the owner's queue, then discards it.
 */
package app.outbox

class TriggerAwaiter(private val owner: SyncController) {
    suspend fun await() {
        owner.queue.receive()
    }
}
