package app.outbox

import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns observed values into wake-ups of the retry loop: tag 0 carries the online state (going
 * online wakes it), tag 1 the outbox size (rows waiting wake it).
 */
class TriggerCollector(private val owner: SyncController, private val tag: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val wake = when (tag) {
            0 -> value == true
            else -> (value as? Number)?.toInt()?.let { it > 0 } == true
        }
        if (wake) owner.queue.trySend(Unit)
    }
}
