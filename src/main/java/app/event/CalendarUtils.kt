/*
 * Adds small helpers over java.util.Calendar: creating calendars for now or for a millisecond
 * time, copying one, finding the first and last millisecond of its day, and reading or writing
 * single fields as properties. The day bounds work on a copy, so the receiver is never changed.
 */
package app.event

import java.util.Calendar
import java.util.Date

/**
 * 取得現在的 [Calendar]
 *
 * @return [Calendar]
 */
fun now(): Calendar = Calendar.getInstance()

fun fromMillis(millis: Long) = now().also { it.timeInMillis = millis }

fun Calendar.copy() = now().also { it.timeInMillis = this.timeInMillis }

/**
 * Moves the copy to midnight of the next day and steps back one millisecond; Calendar's default
 * lenient mode rolls day 32 into the next month, so Jan 31 gives Feb 1 00:00:00.000 minus 1, that
 * is Jan 31 23:59:59.999.
 */
fun Calendar.endOfDay(): Long = this.copy().run {
    dayOfMonth += 1
    hourOfDay = 0
    minute = 0
    second = 0
    millisecond = 0

    return timeInMillis - 1
}

fun Calendar.startOfDay(): Long = this.copy().run {
    hourOfDay = 0
    minute = 0
    second = 0
    millisecond = 0

    return timeInMillis
}

var Calendar.dayOfMonth: Int
    get() = this.get(Calendar.DAY_OF_MONTH)
    set(value) = this.set(Calendar.DAY_OF_MONTH, value)

var Calendar.hourOfDay: Int
    get() = this.get(Calendar.HOUR_OF_DAY)
    set(value) = this.set(Calendar.HOUR_OF_DAY, value)

var Calendar.millisecond: Int
    get() = this[Calendar.MILLISECOND]
    set(value) {
        set(Calendar.MILLISECOND, value)
    }

var Calendar.minute: Int
    get() = this[Calendar.MINUTE]
    set(value) {
        this[Calendar.MINUTE] = value
    }

/**
 * Zero-based like Calendar.MONTH: January is 0, December is 11.
 */
var Calendar.month: Int
    get() = this[Calendar.MONTH]
    set(value) {
        this[Calendar.MONTH] = value
    }

var Calendar.second: Int
    get() = this[Calendar.SECOND]
    set(value) {
        this[Calendar.SECOND] = value
    }

var Calendar.year: Int
    get() = this[Calendar.YEAR]
    set(value) {
        this[Calendar.YEAR] = value
    }

fun Calendar.toDate(): Date = this.run {
    Date().apply {
        time = timeInMillis
    }
}
