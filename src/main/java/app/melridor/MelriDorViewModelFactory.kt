/*
 * Builds a MelriDorViewModel on a SavedStateHandle and seeds the handle with the screen type and
 * article type the first time.
 */
package app.melridor

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.dorvoza.readawrite.ui.melridor.MelriDorType
import com.dorvoza.readawrite.ui.melridor.MelriDorViewModel
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType

class MelriDorViewModelFactory(
    savedStateRegistryOwner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null,
    private val melriDorType: MelriDorType?,
    private val selectArticleType: SelectArticleType?
) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // Values are seeded only when the key is empty, so a value restored into the handle wins
        // over the constructor argument. A null argument leaves the key null.
        if (handle.get<MelriDorType>("stateMelriDorType") == null) {
            handle.set("stateMelriDorType", melriDorType)
        }
        if (handle.get<SelectArticleType>("stateArticleTypeKey") == null) {
            handle.set("stateArticleTypeKey", selectArticleType)
        }

        // key and modelClass are ignored. This always builds a MelriDorViewModel, so the cast
        // holds only when that type is requested.
        @Suppress("UNCHECKED_CAST")
        return MelriDorViewModel(handle) as T
    }
}
