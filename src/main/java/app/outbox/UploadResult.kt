package app.outbox

/** What the uploader says about one batch. */
sealed class UploadResult {
    /** The names CalQueue uses for the same three answers. */
    companion object {
        val Accept: UploadResult get() = UploadSuccess
        fun Discard(ids: Set<String>? = null): UploadResult = UploadFailure(ids)
        val Retry: UploadResult get() = UploadRetry
    }
}

/** The whole batch arrived. */
object UploadSuccess : UploadResult()

/** Refused for good: the items whose key is in [ids] are dropped, or the whole batch when null. */
class UploadFailure(val ids: Set<String>?) : UploadResult()

/** Not now: the batch stays and is tried again after the backoff. */
object UploadRetry : UploadResult()
