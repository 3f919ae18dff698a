package picker

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.event.Event

/** One picture of the comment box's picker; a tap sends its [uri] to [clickEvent]. */
class ImageItem(
    val uri: Uri,
    private val clickEvent: MutableLiveData<Event<Uri>>
) {
    fun onClick() {
        clickEvent.value = Event(uri)
    }
}
