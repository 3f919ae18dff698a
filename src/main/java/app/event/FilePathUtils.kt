package app.event

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * Finds the file behind a picked image's URI.
 */
object FilePathUtils {

    /**
     * The file path of uri: a file URI's own path, or the data column MediaStore keeps for a
     * content URI. When no file is known the URI string itself is given; null for a null uri.
     */
    @JvmStatic
    fun getPath(context: Context?, uri: Uri?): String? {
        uri ?: return null
        if (uri.scheme == "file") return uri.path
        if (context != null && uri.scheme == "content") {
            try {
                context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                    val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (index >= 0 && cursor.moveToFirst()) {
                        cursor.getString(index)?.let { return it }
                    }
                }
            } catch (e: Exception) {
                // Providers without a data column fall back to the URI.
            }
        }
        return uri.toString()
    }
}
