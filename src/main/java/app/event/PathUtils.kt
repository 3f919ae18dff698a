package app.event

import android.net.Uri

/**
 * Turns an image URI into the path string a list row loads.
 */
object PathUtils {

    /** A file URI gives its file path; any other URI is loaded as it is. */
    @JvmStatic
    fun resolve(uri: Uri): String =
        if (uri.scheme == "file") uri.path ?: uri.toString() else uri.toString()
}
