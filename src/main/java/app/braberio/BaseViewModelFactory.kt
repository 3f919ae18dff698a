/*
 * Creates ViewModels through a caller-supplied lambda that is given the SavedStateHandle, so a
 * ViewModel can take constructor arguments as well as saved state.
 */
package app.braberio

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * A [androidx.lifecycle.ViewModelProvider.Factory] that allows to pass parameter to ViewModel.
 */
class BaseViewModelFactory<V : ViewModel>(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?,
    private val factory: (SavedStateHandle) -> V
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    /**
     * The key and requested class are ignored; whatever the lambda returns is cast to T and
     * returned.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return factory.invoke(handle) as T
    }
}
