package `fun`.harshit.keelcalendar.data

/** How long before an item its reminder rings: the choices and their words. */
object Leads {
    /** (minutes before, chip text); 0 rings at the time itself. */
    val OPTIONS: List<Pair<Int, String>> = listOf(0, 5, 15, 30, 60, 1440).map { it to short(it) }

    /** Chip text: "At time", "15 min", "1 h", "2 h 30 min", "1 day". */
    fun short(m: Int): String = when {
        m <= 0 -> "At time"
        m % 1440 == 0 -> (m / 1440).let { if (it == 1) "1 day" else "$it days" }
        m < 60 -> "$m min"
        m % 60 == 0 -> "${m / 60} h"
        else -> "${m / 60} h ${m % 60} min"
    }

    /** Spoken words: "At the time", "15 minutes before", "1 hour before", "2 days before". */
    fun label(m: Int): String {
        fun n(v: Int, unit: String) = if (v == 1) "1 $unit" else "$v ${unit}s"
        return when {
            m <= 0 -> "At the time"
            m % 1440 == 0 -> n(m / 1440, "day") + " before"
            m < 60 -> n(m, "minute") + " before"
            m % 60 == 0 -> n(m / 60, "hour") + " before"
            else -> n(m / 60, "hour") + " " + n(m % 60, "minute") + " before"
        }
    }
}
