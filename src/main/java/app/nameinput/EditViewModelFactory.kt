package app.nameinput

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dorvoza.readawrite.dataaccess.webservice.userapi.PublisherInfo

/**
 * Makes the publisher page editor's view model for [fragment], starting from the page as loaded
 * ([publisherInfo]) and its introduction ([intro]).
 */
class EditViewModelFactory(
    fragment: Fragment,
    defaultArgs: Bundle?,
    private val publisherInfo: PublisherInfo?,
    private val intro: String
) : AbstractSavedStateViewModelFactory(fragment, defaultArgs) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        EditPublisherPageViewModel(handle, publisherInfo, intro) as T
}
