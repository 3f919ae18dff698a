/*
 * Splits the screen height, less reserved space, evenly among a number of units.
 */
package app.event

object SizeCalculator {
    fun calculateHeightPerUnit(
        count: Double,
        ratio: Double = 0.0,
        topSpace: Double = 0.0,
        bottomSpace: Double = 0.0
    ): Float {
        return AppContextHolder.instance.context?.let {
            // ratio is charged once per full hundred of count plus once more for any remainder:
            // count 250, ratio 2 gives 200 × 2 + 2 = 402; count 200 gives 400.
            val newRatio = if (count % 100 == 0.0)
                (ratio * count)
            else
                (((count - count % 100) * ratio) + ratio)
            // The remaining height is divided by count; with no context the result is 0.
            return@let (ResourceUtils.getScreenHeight(it) - newRatio - topSpace - bottomSpace).div(count).toFloat()
        } ?: 0f
    }

    /** The same, for a count in whole pixels and a ratio in (fractional) pixels. */
    fun calculateHeightPerUnit(count: Int, ratio: Float): Float =
        calculateHeightPerUnit(count.toDouble(), ratio.toDouble())
}
