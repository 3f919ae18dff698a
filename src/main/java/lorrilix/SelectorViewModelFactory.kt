/*
 * Builds SelectorViewModel on a SavedStateHandle from the owner's registry, with the bundle as
 * defaults; modelClass is ignored.
 */
package lorrilix

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class SelectorViewModelFactory(
    savedStateRegistryOwner: SavedStateRegistryOwner,
    bundle: Bundle?,
) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, bundle) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        @Suppress("UNCHECKED_CAST")
        return SelectorViewModel(handle) as T
    }
}
