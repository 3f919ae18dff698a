/*
 * Receives a toggle row whose checked state has changed.
 */
package app.braberio

interface ToggleItemSelectListener {
    fun onCheckedChanged(item: ToggleItemViewModel)
}
