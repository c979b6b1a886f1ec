package app.outbox

/**
 * Limits of the outbox and the sender's retry timing. Rows past [maxItems], [maxBytes] or older
 * than [maxAgeMs] are trimmed, oldest first; a failed send waits [baseBackoffMs] doubled per
 * attempt, at most [maxBackoffMs], spread by ±[jitterFraction].
 */
class OutboxConfig(
    val batchSize: Int = 20,
    val maxItems: Int = 500,
    val maxBytes: Long = 512L * 1024,
    val maxAgeMs: Long = 30L * 24 * 60 * 60 * 1000,
    val baseBackoffMs: Long = 1_000,
    val maxBackoffMs: Long = 5 * 60_000,
    val jitterFraction: Double = 0.2,
)
