package com.dorvoza.readawrite.ui

import androidx.lifecycle.LiveData

/**
 * A screen's loading indicator: loadingState is true between showLoading and hideLoading.
 */
interface LoadingStateViewModel {
    fun loadingState(): LiveData<Boolean>

    fun showLoading()

    fun hideLoading()
}
