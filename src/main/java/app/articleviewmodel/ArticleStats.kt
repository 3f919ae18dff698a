/*
 * Holds one article's counts and display state for a stat row. Count text is formatted by
 * NumberFormatter each time it is asked for. The cover placeholder and its padding are picked
 * once, at construction, from the theme mode and the highlight flag, and stay fixed for the
 * instance's life. The background and status icon are observable ints, so a holder such as
 * ArticleViewModel can swap them after construction and a bound layout sees the change.
 */
package app.articleviewmodel

import android.graphics.drawable.Drawable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import app.event.NumberFormatter
import app.event.ResourceUtils
import common.ResourceHelper
import com.dorvoza.readawrite.R

class ArticleStats(val chapterCount: Int,
                   val viewCount: Long,
                   val ratingCount: Int,
                   private val isHighlighted: Boolean,
                   val hideRating: Boolean,
                   backgroundResId: Int) {

    val backgroundRes: ObservableInt = ObservableInt(backgroundResId)
    val statusIconRes: ObservableInt = ObservableInt(R.drawable.empty_item)
    /**
     * True when viewCount is zero or negative, and fixed at construction; it does not follow later
     * changes.
     */
    private val isFree: ObservableBoolean = ObservableBoolean(viewCount <= 0)

    // Theme mode 3 uses the dark cover placeholders
    val coverDrawable: Drawable = loadDrawable(
        if (ResourceHelper.getThemeMode() == 3) {
            if (isHighlighted)
                R.drawable.empty_cover_dark_border
            else
                R.drawable.empty_cover_dark
        } else {
            if (isHighlighted)
                R.drawable.empty_cover_white_border
            else
                R.drawable.empty_cover_white
        }
    )

    /**
     * Both this and the placeholder choice depend on isHighlighted. A highlighted cover gets one
     * dp, converted to pixels and truncated to an int, and otherwise there is no padding.
     */
    val coverPadding: Int = if (isHighlighted) ResourceUtils.dpToPx(1f).toInt() else 0

    fun getChapterCountText(): String {
        return NumberFormatter.formatCount(chapterCount)
    }

    fun getRatingCountText(): String {
        return NumberFormatter.formatCount(ratingCount)
    }

    fun getViewCountText(): String {
        return NumberFormatter.formatViewCount(viewCount)
    }

    fun isHideRating(): Boolean {
        return hideRating
    }

    @Suppress("SameParameterValue")
    private fun loadDrawable(resId: Int): Drawable {
        return ResourceUtils.getResourcesDrawable(resId)
    }
}
