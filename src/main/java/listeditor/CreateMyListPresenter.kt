package listeditor

import android.view.View

/**
 * Saves the list form and answers its rows: the thumbnail, the privacy menu and the save button.
 */
interface CreateMyListPresenter {

    /** Sends the form's name, description and privacy: a new list is made, an old one changed. */
    fun save(state: CreateMyListState)

    /** The privacy row was tapped: the public and private choices open under [view]. */
    fun onPrivacyClick(view: View)
}
