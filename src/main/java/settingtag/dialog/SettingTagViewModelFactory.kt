/*
 * Supplies ViewModelProvider with a SettingTagViewModel built from the dialog type and the
 * optional tag controller held by this factory.
 */
package settingtag.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorvoza.readawrite.ui.store.storecategory.dialog.SettingTagViewModel
import com.dorvoza.readawrite.ui.store.storecategory.dialog.StoreCategorySettingTagType

class SettingTagViewModelFactory(
    private val type: StoreCategorySettingTagType,
    private val tagController: SettingTagPresenter?
) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked because create returns a SettingTagViewModel whatever modelClass
     * names, so callers must request that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SettingTagViewModel(
            dialogType = type,
            tagController = tagController
        ) as T
    }
}
