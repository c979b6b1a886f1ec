package `fun`.harshit.keelcalendar.data

/**
 * The merged rows of one load, each failed source's message under its own key, when the data
 * was fetched and whether any of it came from the stored copy.
 */
data class LoadReport(
    val events: List<CalEvent>,
    val problems: Map<Source, String>,
    val fetchedAt: Long = System.currentTimeMillis(),
    val fromCache: Boolean = false,
)
