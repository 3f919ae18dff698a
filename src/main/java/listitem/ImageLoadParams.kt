package listitem

/**
 * What a card loads: the image and what shows while it loads or when it fails. Callers name the
 * image source source, imageUrl, imageSource or image (or pass it first), and the stand-in either
 * as a source (placeholder, defaultDrawable) or as a drawable resource id (resourceRes, leading).
 */
class ImageLoadParams(
    source: ImageSource? = null,
    imageUrl: ImageSource? = null,
    imageSource: ImageSource? = null,
    image: ImageSource? = null,
    placeholder: ImageSource? = null,
    defaultDrawable: ImageSource? = null,
    resourceRes: Int = 0,
    leading: Int = 0
) {
    /** The image to load, or null when there is none (the placeholder shows). */
    val image: ImageSource? = source ?: imageUrl ?: imageSource ?: image

    /** What shows while loading and in place of a missing or failed image, or null for nothing. */
    val placeholder: ImageSource? = placeholder ?: defaultDrawable
        ?: (if (resourceRes != 0) resourceRes else leading).takeIf { it != 0 }?.let { ImageSource.ResourceSource(it) }
}
