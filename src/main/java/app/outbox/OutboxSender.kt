/*
 * Uploads queued outbox items in batches through a caller-supplied uploader and keeps persistent
 * counters and observable status for the queue. sendPending holds a mutex so only one send runs at
 * a time. Each round trims the table, then peeks a batch and uploads it with a SHA-256 digest,
 * deleting items on success or rejection. A retry response or an uploader exception goes to
 * scheduleRetry, which stores a jittered exponential nextAttemptAt that holds back later unforced
 * calls. publishStatus copies the store counters into sizeFlow and statusFlow.
 */
package app.outbox

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import java.security.MessageDigest
import java.util.UUID

class OutboxSender(
    val store: OutboxStore,
    private val config: OutboxConfig,
) {
    val clock: () -> Long = { System.currentTimeMillis() }
    
    private val jitter: () -> Double = { Math.random() }
    val lock = Any()
    private val mutex = Mutex()
    private var lastError: String = ""
    
    /**
     * Seeded from currentStatus() during construction, which reads lastError, so lastError must
     * stay declared above this line.
     */
    private val statusFlow = MutableStateFlow(currentStatus())
    val sizeFlow = MutableStateFlow(store.count())
    val statusFlowView = statusFlow.asStateFlow()

    suspend fun sendPending(force: Boolean = false, uploader: suspend (List<OutboxItem>, String) -> UploadResult): SendResult {
        // Non-blocking: a call made while another send holds the mutex returns the current count
        // at once instead of waiting.
        if (!mutex.tryLock()) return SendResult(false, store.count())
        try {
            // Backoff gate: scheduleRetry sets nextAttemptAt, and force skips this check.
            if (!force && clock() < store.getCounter("nextAttemptAt")) return SendResult(false, store.count())
            
            var loops = 0
            // Caps one call at 200 batches; the loop otherwise ends when the outbox is empty.
            while (loops++ < 200) {
                // Trimming before each peek means every batch is read after expired and over-limit
                // rows are gone.
                synchronized(lock) { trimOutbox(clock()) }
                val batchSize = maxOf(1, config.batchSize)
                val batch = store.peekBatch(batchSize)
                if (batch.isEmpty()) break
                
                val response = try {
                    uploader(batch, computeDigest(batch))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Any other exception is recorded, cut to 120 characters, and handled like
                    // UploadRetry.
                    lastError = (e.javaClass.simpleName + ": " + (e.message ?: "")).take(120)
                    UploadRetry
                }
                
                when (response) {
                    UploadSuccess -> {
                        store.deleteByIds(batch.map { it.id })
                        store.putCounter("sent", store.getCounter("sent") + batch.size)
                        store.putCounter("attempt", 0L)
                        lastError = ""
                        publishStatus()
                    }
                    is UploadFailure -> {
                        val rejectedIds = response.ids
                        // With ids, only batch items whose key is listed count as failed; with
                        // null, the whole batch does.
                        val toDelete = if (rejectedIds != null) batch.filter { it.key in rejectedIds } else batch
                        // If no listed key matches this batch, nothing is deleted and the call
                        // backs off instead.
                        if (toDelete.isEmpty()) return scheduleRetry()
                        store.deleteByIds(toDelete.map { it.id })
                        store.putCounter("failed", store.getCounter("failed") + toDelete.size)
                        // The attempt counter is reset only when the whole batch was rejected.
                        if (rejectedIds == null) store.putCounter("attempt", 0L)
                        publishStatus()
                    }
                    UploadRetry -> return scheduleRetry()
                }
            }
            publishStatus()
            return SendResult(false, store.count())
        } finally {
            mutex.unlock()
            publishStatus()
        }
    }

    /** Hands out the key of a new item: unique, so a queued item keeps it across retries. */
    fun newKey(): String = UUID.randomUUID().toString()

    fun publishStatus() {
        sizeFlow.value = store.count()
        statusFlow.value = currentStatus()
    }

    private fun computeDigest(batch: List<OutboxItem>): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val input = batch.joinToString(separator = "\n") { item ->
            "${item.id}:${item.created}:${item.size}:${item.key}:${item.rkey}"
        }.toByteArray(Charsets.UTF_8)
        // Hex-encodes the hash and keeps the first 32 characters, which is 128 bits.
        return digest.digest(input).joinToString(separator = "") { byte -> "%02x".format(byte) }.take(32)
    }

    // Drops expired entries, then the oldest entries until the outbox is within its count and size limits.
    fun trimOutbox(now: Long): Int {
        var deleted = 0
        synchronized(store) { deleted += store.database.writableDatabase.compileStatement("DELETE FROM outbox WHERE created < ${now - config.maxAgeMs}").use { it.executeUpdateDelete() } }
        
        var iterations = 0
        while ((store.count() > config.maxItems || synchronized(store) {
                store.database.writableDatabase.rawQuery("SELECT COALESCE(SUM(size),0) FROM outbox", null).use { 
                    if (it.moveToFirst()) it.getLong(0) else 0L 
                }
            } > config.maxBytes) && iterations++ < 100) {
            // Example: maxItems 100 and count 105 drop the 5 lowest ids; when only the byte limit
            // is exceeded, one item is dropped per pass.
            val targetItemsToDrop = (store.count() - config.maxItems).coerceAtLeast(1)
            val dropped = synchronized(store) { store.database.writableDatabase.compileStatement("DELETE FROM outbox WHERE id IN (SELECT id FROM outbox ORDER BY id LIMIT $targetItemsToDrop)").use { it.executeUpdateDelete() } }
            // Stops when the table yields nothing more to delete.
            if (dropped == 0) break
            deleted += dropped
        }
        
        if (deleted > 0) store.putCounter("dropped", store.getCounter("dropped") + deleted)
        return deleted
    }

    // Exponential backoff with jitter, capped at maxBackoffMs.
    private fun scheduleRetry(): SendResult {
        val attempt = store.getCounter("attempt").toInt()
        store.putCounter("attempt", (attempt + 1).toLong())
        val now = clock()
        
        // The shift is clamped to 20. Example: baseBackoffMs 1000 with attempt 3 gives 8000,
        // capped at maxBackoffMs.
        val exp = (config.baseBackoffMs shl attempt.coerceIn(0, 20)).coerceIn(1L, config.maxBackoffMs)
        val jit = jitter().coerceIn(0.0, 1.0)
        val spread = config.jitterFraction.coerceIn(0.0, 1.0)
        // The factor spans 1 ± spread. With spread 0.2, jit 0 gives 0.8 (6400 ms from 8000), jit
        // 0.5 gives 1.0, and jit 1 gives 1.2.
        val jitterFactor = 1.0 - spread + (2.0 * spread * jit)
        val delay = (exp * jitterFactor).toLong().coerceIn(1L, config.maxBackoffMs)
        
        store.putCounter("nextAttemptAt", now + delay)
        return SendResult(false, store.count())
    }

    private fun currentStatus() = OutboxStatus(
        size = store.count(),
        nextAttemptAt = store.getCounter("nextAttemptAt"),
        lastError = lastError,
        sent = store.getCounter("sent"),
        failed = store.getCounter("failed"),
        dropped = store.getCounter("dropped")
    )
}
