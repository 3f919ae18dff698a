package util

/** The value, or [default] when it is null. */
fun Int?.orDefault(default: Int = 0): Int = this ?: default

/** The value, or [default] when it is null. */
fun Long?.orDefault(default: Long = 0L): Long = this ?: default

/** The text, or [default] (empty) when it is null. */
fun String?.orDefault(default: String = ""): String = this ?: default

/** The text, or empty when it is null. */
fun orDefault(value: String?): String = value ?: ""

/** A missing number is 0. */
fun orDefault(value: Int?): Int = value ?: 0
