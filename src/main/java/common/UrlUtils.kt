package common

import android.net.Uri

/**
 * Web address parsing that never throws.
 */
object UrlUtils {

    /**
     * The address as a Uri, or null when it is blank or has no scheme.
     */
    @JvmStatic
    fun parseUri(url: String?): Uri? {
        if (url.isNullOrBlank()) return null
        val uri = Uri.parse(url.trim())
        return if (uri.scheme.isNullOrEmpty()) null else uri
    }

    /**
     * The first value of the query parameter key, or null when absent or when the address has no
     * query part.
     */
    @JvmStatic
    fun getQueryParam(uri: Uri, key: String): String? =
        if (uri.isHierarchical) uri.getQueryParameter(key) else null
}
