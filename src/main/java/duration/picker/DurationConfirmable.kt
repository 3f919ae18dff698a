/*
 * Single hook for confirming the current selection, implemented by DurationPickerDialog.
 */
package duration.picker

interface DurationConfirmable {
    fun confirmSelection()
}
