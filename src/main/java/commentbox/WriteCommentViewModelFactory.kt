package commentbox

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentBoxViewModel

/**
 * Builds the comment box's [WriteCommentBoxViewModel]; its saved state starts from the box's
 * arguments, so the view model reads the page and the opening picker from there.
 */
class WriteCommentViewModelFactory(
    private val application: Application,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        require(modelClass.isAssignableFrom(WriteCommentBoxViewModel::class.java)) {
            "Unknown view model: " + modelClass.name
        }
        return WriteCommentBoxViewModel(application, handle) as T
    }
}
