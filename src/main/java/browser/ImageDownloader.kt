package browser

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.URLUtil
import android.widget.Toast
import com.dorvoza.readawrite.R

/**
 * Saves pictures a user long-presses in a web page to the device's Pictures folder.
 */
object ImageDownloader {

    private val imageExtensions = listOf(".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp")

    /** True for an http(s) address whose path ends in a picture file extension. */
    @JvmStatic
    fun isImageUrl(url: String): Boolean {
        if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) return false
        val path = Uri.parse(url).path?.lowercase() ?: return false
        return imageExtensions.any { path.endsWith(it) }
    }

    /** Queues the download with the system download manager and tells the user. */
    @JvmStatic
    fun saveImage(context: Context, url: String) {
        val fileName = URLUtil.guessFileName(url, null, null)
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, fileName)
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
        if (manager == null) {
            Toast.makeText(context, R.string.unknown_error_occurred, Toast.LENGTH_SHORT).show()
            return
        }
        manager.enqueue(request)
        Toast.makeText(context, R.string.picture_save_success, Toast.LENGTH_SHORT).show()
    }
}
