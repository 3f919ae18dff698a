package listitem

/**
 * Where an image comes from: a web address or a drawable resource of the app.
 */
sealed class ImageSource {
    data class ImageUrlSource(val url: String) : ImageSource()

    data class ResourceSource(val resId: Int) : ImageSource()

    /** A drawable resource, as ResourceSource. */
    data class ImageResourceSource(val resId: Int) : ImageSource()

    /** What Glide loads for this source: the address, or the resource id. */
    val model: Any
        get() = when (this) {
            is ImageUrlSource -> url
            is ResourceSource -> resId
            is ImageResourceSource -> resId
        }
}
