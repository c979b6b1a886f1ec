/*
 * Holds an optional current event and an optional next event.
 */
package `fun`.harshit.keelcalendar.data

data class NowNext(val now: CalEvent?, val next: CalEvent?)
