package app.braberio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Held as a ViewModel, so these flags survive configuration changes.
 */
class BrabeRioEditState : ViewModel() {
	var draftSaved = false
	/**
	 * Nullable so that "not set" stays distinct from false.
	 */
	var pendingResult: Boolean? = null
	var inserting = false

	private val showErrorData = MutableLiveData(false)
	private val needReloadData = MutableLiveData(false)
	private val showRetryData = MutableLiveData(false)

	/** Whether the editor shows its load error. */
	val showError: LiveData<Boolean> = showErrorData
	/** Set when the editor's page must be loaded again (after a retry). */
	val needReload: LiveData<Boolean> = needReloadData
	/** Whether the retry overlay is shown. */
	val showRetry: LiveData<Boolean> = showRetryData

	fun setShowError(show: Boolean) {
		showErrorData.value = show
	}

	fun setNeedReload(reload: Boolean) {
		needReloadData.value = reload
	}

	fun setShowRetry(show: Boolean) {
		showRetryData.value = show
	}
}
