package picker

import android.net.Uri

/** The pictures picked in the comment box, in the order they were picked, each once. */
class ImageStickerStore {

    private val uris = LinkedHashSet<Uri>()

    fun add(uri: Uri) {
        uris.add(uri)
    }

    fun remove(uri: Uri) {
        uris.remove(uri)
    }

    fun getAll(): List<Uri> = uris.toList()
}
