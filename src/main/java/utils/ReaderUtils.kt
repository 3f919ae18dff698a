package utils

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event.AppContextHolder

/**
 * Runs action each time a scroll down shows the list's last item (lists with a
 * LinearLayoutManager).
 */
fun RecyclerView.onReachEnd(action: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy <= 0) return
            val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val count = recyclerView.adapter?.itemCount ?: return
            if (count > 0 && manager.findLastVisibleItemPosition() >= count - 1) {
                action()
            }
        }
    })
}

/** Keeps the window's content out of screenshots and screen recordings. */
fun Activity.preventScreenCapture() {
    window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
}

/**
 * Stores the bitmap as a new picture (PNG for "image/png", JPEG otherwise, at quality 0..100) and
 * gives its content Uri, or null when it could not be written.
 */
fun Bitmap.saveToUri(mimeType: String, quality: Int): Uri? {
    val resolver = AppContextHolder.getInstance().getContext().contentResolver
    val format = if (mimeType == "image/png") Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
    val extension = if (format == Bitmap.CompressFormat.PNG) "png" else "jpg"
    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, "reader_${System.currentTimeMillis()}.$extension")
        put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
    }
    val uri = try {
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    } catch (e: Exception) {
        null
    } ?: return null
    return try {
        val written = resolver.openOutputStream(uri)?.use { compress(format, quality, it) } ?: false
        if (written) uri else {
            resolver.delete(uri, null, null)
            null
        }
    } catch (e: Exception) {
        resolver.delete(uri, null, null)
        null
    }
}
