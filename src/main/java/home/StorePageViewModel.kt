/*
 * Holds the selected main page and publishes it as LiveData. Assigning currentPage pushes the new
 * value into the observable page stream, so the property and its observers stay in step. The
 * companion factory builds instances with no arguments, and each one starts at STORE_FRAGMENT.
 */
package home

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.properties.Delegates

class StorePageViewModel : ViewModel() {

    companion object {
        private val DEFAULT_PAGE = PageMainActivityFragment.STORE_FRAGMENT

        fun createFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return StorePageViewModel() as T
            }
        }
    }

    private val mutablePage = MutableLiveData(DEFAULT_PAGE)
    val page: LiveData<PageMainActivityFragment> = mutablePage

    /**
     * Each assignment calls setValue, so it must run on the main thread.
     */
    var currentPage: PageMainActivityFragment by Delegates.observable(DEFAULT_PAGE) { _, _, newValue ->
        mutablePage.setValue(newValue)
    }

    private var progressVisible = ObservableBoolean()

    fun setProgressVisible(visible: Boolean) {
        progressVisible.set(visible)
    }
}
