package app.outbox

/** A snapshot of the outbox: rows waiting, the backoff deadline and the running counters. */
data class OutboxStatus(
    val size: Int,
    val nextAttemptAt: Long,
    val lastError: String,
    val sent: Long,
    /** Items the server refused for good (the screen calls them rejected). */
    val failed: Long,
    val dropped: Long,
)
