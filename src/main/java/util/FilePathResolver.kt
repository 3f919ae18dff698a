package util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * Turns a picked file's uri into a path on the device, so it can be sent as a file part.
 */
object FilePathResolver {

    /**
     * A file uri gives its own path. A content uri is copied into the app's cache under its
     * display name, and the copy's path is returned. Null when the uri can't be read.
     */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? {
        return when (uri.scheme) {
            null, ContentResolver.SCHEME_FILE -> uri.path
            ContentResolver.SCHEME_CONTENT -> copyToCache(context, uri)
            else -> null
        }
    }

    private fun copyToCache(context: Context, uri: Uri): String? {
        val resolver = context.contentResolver
        var name: String? = null
        try {
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) name = cursor.getString(0)?.substringAfterLast('/')?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
            }
        } catch (e: Exception) {
            name = null
        }
        val target = File(context.cacheDir, name ?: ("upload_" + System.currentTimeMillis()))
        return try {
            val input = resolver.openInputStream(uri) ?: return null
            input.use { source -> target.outputStream().use { source.copyTo(it) } }
            target.path
        } catch (e: Exception) {
            null
        }
    }
}
