package sharechoice

import android.os.Parcelable

/**
 * Hears the share target the user picked (a ShareAction.Builder.ShareType).
 */
interface ShareChoiceListener {
    fun onShareTypeSelected(parcelable: Parcelable?)
}
