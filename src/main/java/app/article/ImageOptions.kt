package app.article

/**
 * How a loaded image is drawn.
 */
sealed class ImageOptions {
    /** Rounded corners of [radius] dp. */
    data class ImageCorners(val radius: Int) : ImageOptions()
}
