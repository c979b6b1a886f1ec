package `fun`.harshit.keelcalendar.data

/** One unified item on the calendar. */
data class CalEvent(
    val id: String,
    val title: String,
    /** Epoch-ms. An instant has [endMs] <= [startMs]. */
    val startMs: Long,
    val endMs: Long,
    val allDay: Boolean,
    val source: Source,
    val detail: String = "",
    val location: String = "",
    val done: Boolean = false,
    /** Reference id; empty by default. */
    val ref: String = "",
    /** True while the event is still an unacknowledged proposal. Defaults false. */
    val pending: Boolean = false,
) {
    /**
     * Equal start and end also counts as an instant, so a zero-length item is a point, not a span.
     */
    val isInstant: Boolean get() = endMs <= startMs

    /** Open, non-pending reminders, tasks and commitments can be marked done. */
    val canFinish: Boolean get() = !done && !pending && (source == Source.Reminder || source == Source.Task || source == Source.Commitment)
}
