package bottomsheet

/**
 * Hears that a bottom sheet is shown.
 */
interface BottomSheetCallback {
    fun onShow()
}
