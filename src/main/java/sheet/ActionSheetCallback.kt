package sheet

/**
 * Hears a view expand to full screen or collapse back.
 */
fun interface ActionSheetCallback {
    fun onToggled(isExpand: Boolean)
}
