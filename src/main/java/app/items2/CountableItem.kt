package app.items2

/**
 * A DisplayItem that also reports a count as an Int.
 */
interface CountableItem : DisplayItem {

    fun getCount(): Int
}
