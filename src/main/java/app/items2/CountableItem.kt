package app.items2

/**
 * A DisplayItem that also reports a count as an Int.
 */
interface CountableItem : DisplayItem {

    fun getCount(): Int

    /** The paragraph of the chapter the row stands for. */
    fun getIndex(): Int

    /** The same as [getIndex]. */
    val paragraphIndex: Int
        get() = getIndex()
}
