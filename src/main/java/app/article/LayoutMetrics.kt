/*
 * Computes cover and column widths from the screen width once per process, since each value is
 * lazy and cached after its first read. If no context is available, calcColumnWidth returns 0, and
 * that 0 stays cached for the rest of the process.
 */
package app.article

import app.event.AppContextHolder
import app.event.ResourceUtils
import com.dorvoza.readawrite.R

object LayoutMetrics {
    /** Values rows start from before any screen measure applies. */
    object Defaults {
        /** Rows and their art are drawn fully opaque. */
        const val opacity: Float = 1f
    }

    val coverWidth: Float by lazy {
        val columns =
            if (ResourceUtils.isTablet()) 6.1 else 2.2
        val margin =
            2 * ResourceUtils.getDimension(R.dimen.cover_shadow_padding_top)
        calcColumnWidth(columns, margin.toDouble())
    }
    val narrowColumnWidth: Float by lazy {
        calcColumnWidth(
            if (ResourceUtils.isTablet()) 10.4 else 5.3,
            0.0
        )
    }
    /**
     * Equals cover_shadow_padding_bot × coverWidth / cover_shadow_back. Reading it also
     * initializes coverWidth.
     */
    val coverHeight: Float by lazy {
        scaleByRatio(
            coverWidth,
            ResourceUtils.getDimension(R.dimen.cover_shadow_back).toFloat(),
            ResourceUtils.getDimension(R.dimen.cover_shadow_padding_bot).toFloat()
        )
    }

    private fun scaleByRatio(
        aspectRatio: Float,
        baseRatio: Float,
        width: Float
    ): Float {
        return width * aspectRatio / baseRatio
    }

    /**
     * Subtracts the gutter once per column and then divides the rest evenly. For example, a
     * 1080-wide screen with cols 2.2 and gutter 20 gives (1080 - 44) / 2.2 ≈ 470.9.
     */
    fun calcColumnWidth(cols: Double, gutter: Double): Float {
        val ctx = AppContextHolder.getInstance().context ?: return 0f
        val w = ResourceUtils.getScreenWidth(ctx).toDouble()
        val available = w - gutter * cols
        val colWidth = (available / cols)
        return colWidth.toFloat()
    }
}
