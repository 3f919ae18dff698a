/*
 * Keeps the sheet's choices in the SavedStateHandle and turns row taps and retry taps into Event
 * values that the fragment observes. Loading and error display go through loadingState, whose
 * error flag and message are set by hideLoading and showError.
 */
package lorrilix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dorvoza.readawrite.ui.view.lorrilix.SelectorChoice
import adapter.CommentStateViewModel
import com.dorvoza.readawrite.business.users.UserStatus
import app.event.Event

class SelectorViewModel(private val savedState: SavedStateHandle) : ViewModel() {

    /**
     * This is backed by the handle, so it reflects whatever saveItems stores under ITEMS_KEY.
     */
    val items: LiveData<List<SelectorChoice>> = savedState.getLiveData<List<SelectorChoice>>(ITEMS_KEY)

    private val selectedEvent = MutableLiveData<Event<SelectorChoice>>()
    val selectedEventLive: LiveData<Event<SelectorChoice>> = selectedEvent

    private val retryEvent = MutableLiveData<Event<Unit>>()
    val retryEventLive: LiveData<Event<Unit>> = retryEvent

    val loadingState = CommentStateViewModel(
        refreshing = false,
        message = null,
        immutableEmptyState = UserStatus.NORMAL_ITEM
    )

    fun selectItem(selectorItem: SelectorItem) {
        // setValue must run on the main thread. A new Event is made for each tap, so tapping the
        // same choice again still emits.
        selectedEvent.setValue(Event(selectorItem.choice))
    }

    fun retry() {
        retryEvent.setValue(Event(Unit))
    }

    fun hideLoading() {
        loadingState.isErrorVisible.set(false)
    }

    fun saveItems(choiceList: List<SelectorChoice>) {
        savedState.set(ITEMS_KEY, choiceList)
    }

    fun showError(message: String) {
        // The message is set before the flag so the error appears with the new text.
        loadingState.message.set(message)
        loadingState.isErrorVisible.set(true)
    }

    companion object {

        private const val ITEMS_KEY = "selectorItemsStateKey"
    }
}
