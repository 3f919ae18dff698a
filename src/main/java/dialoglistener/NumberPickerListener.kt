package dialoglistener

/**
 * Hears the number chosen in a number picker dialog.
 */
interface NumberPickerListener {
    fun onNumberSelected(number: Int)
}
