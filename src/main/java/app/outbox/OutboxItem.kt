package app.outbox

/**
 * One queued row of the `outbox` table: [key] is the caller's stable id for the item, [size] the
 * payload's bytes (counted against [OutboxConfig.maxBytes]) and [rkey] an optional reference key.
 */
class OutboxItem(
    val id: Long,
    val key: String,
    val kind: String,
    val payload: String,
    val created: Long,
    val size: Int,
    val rkey: String?,
)
