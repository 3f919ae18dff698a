package picker

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.event.Event
import app.list.ListItem
import com.dorvoza.readawrite.R

/** One picture of the comment box's picker; a tap sends its [uri] to [clickEvent]. */
class ImageItem(
    val uri: Uri,
    private val clickEvent: MutableLiveData<Event<Uri>>
) : ListItem {

    override fun getLayoutResource(): Int = R.layout.comments3_picker_image

    override fun isSameItem(item: ListItem): Boolean = item is ImageItem && item.uri == uri

    override fun isSameContent(item: ListItem): Boolean = isSameItem(item)

    fun onClick() {
        clickEvent.value = Event(uri)
    }
}
