package util

import java.text.DecimalFormat
import java.util.Locale

/** The number, or 0 when it is null. */
fun Int?.orZero(): Int = this ?: 0

/** The number, or 0 when it is null. */
fun Long?.orZero(): Long = this ?: 0L

/** With thousands separators: 12345 gives "12,345". */
fun Int.numberFormat(): String = DecimalFormat("#,###").format(this)

/** With thousands separators; null reads as 0. */
fun Int?.numberFormat(): String = orZero().numberFormat()

/**
 * Short form for large counts: below 1,000 the number as it is, then thousands (K) and millions
 * (M) with at most one decimal, e.g. 1500 gives "1.5K" and 2000000 gives "2M".
 */
fun Int.largeNumberFormat(): String {
    val format = DecimalFormat("#.#")
    return when {
        this >= 999_950 -> format.format(this / 1_000_000.0) + "M"
        this >= 1_000 -> format.format(this / 1_000.0) + "K"
        else -> toString()
    }
}

/** A web address as shown: without its scheme, "www." and trailing slash. */
fun String.websiteFormat(): String =
    trim().replaceFirst(Regex("^(?i)https?://"), "").replaceFirst(Regex("^(?i)www\\."), "").trimEnd('/')

/** A link as shown: without its scheme and trailing slash, in lower case. */
fun String.linkFormat(): String =
    trim().replaceFirst(Regex("^(?i)https?://"), "").trimEnd('/').lowercase(Locale.ROOT)
