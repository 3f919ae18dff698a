package app.event

import android.content.Context

/**
 * Screen size helpers for list rows and layouts.
 */
object UIUtils {

    /** Tablets are screens whose smallest width is at least 600 dp. */
    @JvmStatic
    fun isTablet(context: Context?): Boolean = ResourceUtils.isTablet(context)

    /** value dp in whole pixels of this screen. */
    @JvmStatic
    fun dp(value: Float): Int = ResourceUtils.dpToPx(value).toInt()
}
