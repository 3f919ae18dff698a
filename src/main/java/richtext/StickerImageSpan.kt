package richtext

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * A sticker inside a comment's text: drawn as [drawable], and written back to HTML by its [url],
 * [className], [srcSet] and [title] at [widthPx] x [heightPx].
 */
class StickerImageSpan(
    drawable: Drawable,
    val url: String,
    val className: String,
    val srcSet: String,
    val title: String,
    val widthPx: Int,
    val heightPx: Int
) : ImageSpan(drawable, url)
