package app.melridor

/**
 * Presenter of the chapter-order screen. The screen reports drags through setRange and
 * setProgress; stop saves the new order when it changed.
 */
interface OrderChapterNovelPresenter {
    /** Shows the chapters in their current order. */
    fun start()

    /** Saves the new order, if the chapters were moved since the last save. */
    fun stop()

    /** Hides the save action until a chapter is moved. */
    fun hide()

    /** Forgets a drag still in progress. */
    fun reset()

    /** A chapter is being dragged from one position to another. */
    fun setRange(fromPosition: Int, toPosition: Int)

    /** The dragged chapter was dropped at this position. */
    fun setProgress(position: Int)

    /** True while the order has changes not yet saved. */
    fun isEnabled(): Boolean
}
