package app.dradelio

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.dorvoza.readawrite.ui.reader.dradelio.DradeLioViewModel

class DradeLioViewModelFactory(savedStateRegistryOwner: SavedStateRegistryOwner,
                                 bundle: Bundle?) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, bundle) {

    /**
     * Ignores key and modelClass and always builds DradeLioViewModel. The unchecked cast means a
     * different requested class fails where it is used.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        val viewModel = DradeLioViewModel(handle)
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }

}
