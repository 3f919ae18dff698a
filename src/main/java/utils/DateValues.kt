package utils

import java.util.Date

/** The time in milliseconds as a Date. */
fun Long.toDate(): Date = Date(this)
