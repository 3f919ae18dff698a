package app.event

import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore

/**
 * Makes the files a camera app writes its photo into: a new entry in the device's pictures.
 */
object ImageFileFactory {

    /**
     * A new picture entry named from namePrefix, of mimeType; null when the media store refuses
     * it.
     */
    @JvmStatic
    fun createUri(namePrefix: String, mimeType: String): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, namePrefix + System.currentTimeMillis())
            put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        }
        return AppContextHolder.getInstance().getContext().contentResolver
            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }
}
