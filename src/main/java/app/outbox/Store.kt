package app.outbox

/** A keyed store of encoded copies with the time they were fetched (the offline copy of a read). */
interface Store {
    fun get(key: String): StoredEntry?
    fun put(key: String, entry: StoredEntry)
}

/** One stored copy: the encoded data, when it was fetched and the server's tag for it, if any. */
class StoredEntry(val encoded: String, val fetchedAt: Long, val etag: String?)
