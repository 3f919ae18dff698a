package com.dorvoza.readawrite.ui.publisher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorvoza.readawrite.ui.LoadingStateViewModel

/**
 * A page's loading indicator as LiveData: true between showLoading and hideLoading.
 */
class PageLoadingState : LoadingStateViewModel {

    private val loading = MutableLiveData(false)

    override fun loadingState(): LiveData<Boolean> = loading

    override fun showLoading() {
        loading.value = true
    }

    override fun hideLoading() {
        loading.value = false
    }
}
