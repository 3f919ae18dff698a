package app.text

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spanned
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.event.ResourceUtils

/**
 * A comment's or chapter's HTML text turned into styled text for a [container] view that is
 * [scaledWidthPx] wide. Pictures in the text take the full width, no taller than
 * [maxImageHeightDp]; with [showImages] false they are left out. [modifier] may rework the styled
 * text once built, and [onImageLoaded] hears when a picture's place has been set.
 */
class ArticleTextModel(
    val context: Context,
    val container: TextView?,
    val modifier: ((Spanned) -> Spanned)?,
    val text: String,
    val scaledWidthPx: Int,
    val maxImageHeightDp: Int,
    val showImages: Boolean,
    val onImageLoaded: (() -> Unit)?
) {

    private val imageGetter = Html.ImageGetter { _ ->
        if (!showImages) return@ImageGetter null
        val height = ResourceUtils.dpToPx(maxImageHeightDp.toFloat(), context).toInt()
        val width = if (scaledWidthPx > 0) scaledWidthPx else height
        val placeholder: Drawable = ColorDrawable(0x22000000)
        placeholder.setBounds(0, 0, width, height)
        onImageLoaded?.invoke()
        placeholder
    }

    /** The styled text, built once. */
    val spannedText: Spanned by lazy {
        val spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, null)
        modifier?.invoke(spanned) ?: spanned
    }
}
