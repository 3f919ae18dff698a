package app.reader.settings

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.access.ServiceLocator

/**
 * Makes the settings dialog's view model, its saved state starting from the dialog's arguments
 * (page type, dialog type, trial and comment flags), for the signed-in user's record.
 */
class ReaderSettingViewModelFactory(
    fragment: Fragment,
    arguments: Bundle?,
    private val application: Application
) : AbstractSavedStateViewModelFactory(fragment, arguments) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        require(modelClass.isAssignableFrom(ReaderSettingViewModel::class.java)) { "unknown view model $modelClass" }
        return ReaderSettingViewModel(application, handle, ServiceLocator.getUserService()) as T
    }
}
