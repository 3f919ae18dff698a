/*
 * Formats an hour, minute, second triple as text, padding minutes and seconds to two digits but
 * leaving hours as they are. For example, (5, 3, 9) gives "5:03:09".
 */
package app.braberio

fun Triple<Int, Int, Int>.splitTime(): Triple<String, String, String> {
    var hour = first.toString()
    var minute = second.toString()
    var second = third.toString()
    if (minute.length == 1) {
        minute = "0$minute"
    }
    if (second.length == 1) {
        second = "0$second"
    }
    return Triple(hour, minute, second)
}

fun Triple<Int, Int, Int>.formatTime(): String {
    val (hour, minute, second) = splitTime()
    return "$hour:$minute:$second"
}
