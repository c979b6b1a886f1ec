/*
 * Passes each network online-state change to a TriggerCollector tagged 0.
 */
package app.outbox

class StateObserver(private val owner: SyncController) {
    suspend fun observe() {
        NetworkMonitor.online.collect(TriggerCollector(owner, 0))
    }
}
