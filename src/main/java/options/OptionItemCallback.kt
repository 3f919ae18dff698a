package options

import android.os.Parcelable

/** The buttons of the share-options sheet. */
interface OptionItemCallback {
    fun onSaveClicked()

    fun onShareClicked()

    fun onShareTypeSelected(type: Parcelable?)

    fun onClosed()
}
