package `fun`.harshit.keelcalendar.data

/** Where a row came from, with its display label. */
enum class Source(val label: String) {
    /**
     * The label is display text; payloads store the enum name.
     */
    Google("Calendar"),
    Reminder("Reminder"),
    Task("Task"),
    Commitment("Commitment"),
}
