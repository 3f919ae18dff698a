/*
 * A single-method callback that receives the HeaderBase that changed.
 */
package app.headeritem

fun interface ChangeListener {
    fun onChanged(item: HeaderBase)
}
