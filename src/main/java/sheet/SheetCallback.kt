package sheet

/**
 * Hears that a bottom sheet was closed.
 */
interface SheetCallback {
    fun onDismiss()
}
