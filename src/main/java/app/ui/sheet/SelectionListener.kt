/*
 * A callback that receives the Boolean selected state through onToggled.
 */
package app.ui.sheet

interface SelectionListener {
    fun onToggled(selected: Boolean)
}
