/*
 * Callback for a picked nullable Int value or a picked nullable label.
 */
package callbacks

interface PickerCallback {
    fun onValueSelected(value: Int?)
    fun onLabelSelected(label: String?)
}
