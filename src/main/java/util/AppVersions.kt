package util

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Version checks against the app's own version (the one every request reports). Versions compare
 * part by part as numbers: "2.530" is newer than "2.6".
 */
private const val NO_MAX_VERSION = "999999"

private fun compareVersions(left: String, right: String): Int {
    val l = left.trim().split('.').map { it.trim().toIntOrNull() ?: 0 }
    val r = right.trim().split('.').map { it.trim().toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(l.size, r.size)) {
        val diff = l.getOrElse(i) { 0 }.compareTo(r.getOrElse(i) { 0 })
        if (diff != 0) return diff
    }
    return 0
}

/**
 * True when the app is at least this (minimum) version; an empty minimum allows every version.
 */
fun String.isSupportVersion(): Boolean =
    isBlank() || compareVersions(BaseRequest.APP_VERSION, this) >= 0

/**
 * This maximum version, or one above every version when none is given.
 */
fun String?.versionOrDefault(): String = if (isNullOrBlank()) NO_MAX_VERSION else this

/**
 * True when the app is at most this (maximum) version.
 */
fun String.isMaxVersionSupported(): Boolean = compareVersions(BaseRequest.APP_VERSION, this) <= 0
