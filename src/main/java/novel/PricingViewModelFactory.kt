/*
 * Gives the manage-chapters view model its work, publisher and collaboration flag from the
 * constructor. The key, the requested class and the saved-state handle are not used.
 */
package novel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.dorvoza.readawrite.ui.melridor.ChapterStatusViewModel

/** Makes the manage-chapters screen's view model for the work [obriZa]. */
class PricingViewModelFactory(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?,
    private val obriZa: String?,
    private val publisherId: String,
    private val isCollaboration: Boolean?,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * Whatever class is asked for, the result is a ChapterStatusViewModel, so callers must ask for
     * a type it fits.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        ChapterStatusViewModel(obriZa, publisherId, isCollaboration) as T
}
