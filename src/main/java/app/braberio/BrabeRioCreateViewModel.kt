/*
 * Holds the observable state behind a create screen: a loading flag, and event streams for mock
 * voice, location, YouTube search, messages and two triggers that carry no data. Each stream pairs
 * a private MutableLiveData with a read-only LiveData view, so only this class's methods can
 * publish to it. Each method wraps its argument in a new Event and assigns it through value, which
 * LiveData allows only on the main thread.
 */
package app.braberio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.event.Event
import app.location.LocationModel
import com.dorvoza.readawrite.ui.melridor.braberio.mockvoice.MockVoiceModel
import com.dorvoza.readawrite.ui.search.youtube.YoutubeSearchModel

class BrabeRioCreateViewModel : ViewModel() {
    /**
     * Starts false. setLoading overwrites it directly, with no Event wrapper, so it holds only the
     * latest flag.
     */
    private val loadingState = MutableLiveData(false)
    private val loadingStateLive: LiveData<Boolean> = loadingState

    private val mockVoiceEvent = MutableLiveData<Event<MockVoiceModel>>()
    val mockVoiceEventLive: LiveData<Event<MockVoiceModel>> = mockVoiceEvent
    private val locationEvent = MutableLiveData<Event<LocationModel>>()
    val locationEventLive: LiveData<Event<LocationModel>> = locationEvent
    private val youtubeSearchEvent = MutableLiveData<Event<YoutubeSearchModel>>()
    val youtubeSearchEventLive: LiveData<Event<YoutubeSearchModel>> = youtubeSearchEvent

    private val messageEvent = MutableLiveData<Event<String>>()
    val messageEventLive: LiveData<Event<String>> = messageEvent
    private val unitEvent = MutableLiveData<Event<Unit>>()
    val unitEventLive: LiveData<Event<Unit>> = unitEvent
    private val refreshEvent = MutableLiveData<Event<Unit>>()
    val refreshEventLive: LiveData<Event<Unit>> = refreshEvent

    /**
     * Unit carries no data, but each call still sets a new Event object, so every trigger is
     * dispatched as its own value.
     */
    fun triggerUnitEvent() {
        unitEvent.value = Event(Unit)
    }

    fun postYoutubeSearch(youtubeSearch: YoutubeSearchModel) {
        youtubeSearchEvent.value = Event(youtubeSearch)
    }

    fun postMessage(message: String) {
        messageEvent.value = Event(message)
    }

    fun postMockVoice(mockVoiceModel: MockVoiceModel) {
        mockVoiceEvent.value = Event(mockVoiceModel)
    }

    fun setLoading(isLoading: Boolean) {
        loadingState.value = isLoading
    }

    fun postLocation(locationModel: LocationModel) {
        locationEvent.value = Event(locationModel)
    }

    fun triggerRefreshEvent() {
        refreshEvent.value = Event(Unit)
    }
}
