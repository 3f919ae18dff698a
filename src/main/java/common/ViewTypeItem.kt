package common

/**
 * A list item that chooses its own view type instead of its layout id.
 */
interface ViewTypeItem {
    fun viewType(): Int
}
