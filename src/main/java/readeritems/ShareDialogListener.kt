package readeritems

/** The buttons of the share-messages dialog. */
interface ShareDialogListener {
    fun onSaveClicked()

    fun onShareClicked()

    fun onClosed()
}
