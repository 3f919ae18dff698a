package app.braberio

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
}
