/*
 * Passes each outbox size change to a TriggerCollector tagged 1.
 */
package app.outbox

class SizeObserver(private val owner: SyncController) {
    suspend fun observe() {
        owner.sender.sizeFlow.collect(TriggerCollector(owner, 1))
    }
}
