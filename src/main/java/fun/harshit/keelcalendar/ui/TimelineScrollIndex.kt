package `fun`.harshit.keelcalendar.ui

// True once the timeline has been scrolled away from its start.
private object TimelineScrollIndex {
    /**
     * Zero is the start; any positive position counts as scrolled.
     */
    operator fun invoke(index: Int): Boolean = index > 0
}
