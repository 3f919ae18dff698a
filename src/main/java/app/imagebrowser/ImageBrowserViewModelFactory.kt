/*
 * Supplies an ImageBrowserViewModel through the saved-state factory base class.
 */
package app.imagebrowser

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.dorvoza.readawrite.ui.imagebrowser.ImageBrowserViewModel

class ImageBrowserViewModelFactory(
    private val application: Application,
    savedStateRegistryOwner: SavedStateRegistryOwner, bundle: Bundle?
): AbstractSavedStateViewModelFactory(savedStateRegistryOwner, bundle) {

    /**
     * Builds an ImageBrowserViewModel from the application alone, whatever key or class is
     * requested, without passing on the SavedStateHandle, and casts it to T.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return ImageBrowserViewModel(application) as T
    }

}
