/*
 * A single-method callback that receives the HeaderBase that was selected.
 */
package app.headeritem

fun interface SelectionListener {
    fun onSelected(item: HeaderBase)
}
