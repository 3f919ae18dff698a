package app.event

import android.net.Uri

/**
 * Text forms of content URIs, as image loaders and bindings take them.
 */
object UriUtils {

    /** The URI as a string that image loaders open. */
    @JvmStatic
    fun getPath(uri: Uri): String = uri.toString()

    @JvmStatic
    fun uriToString(uri: Uri): String = uri.toString()
}
