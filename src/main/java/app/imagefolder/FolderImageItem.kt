/*
 * Models one picture cell in a folder grid and turns its selection state into observable values
 * for data binding. Assigning state recomputes selected and countText. The constructor does the
 * same only for a picture that starts out selected. List diffing matches items by picture id.
 */
package app.imagefolder

import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.event.UriUtils
import app.list.ListItem
import app.util.setBooleanValue
import app.util.setFieldValue
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.imagebrowser.PictureFacer
import kotlin.properties.Delegates

class FolderImageItem(
    val position: Int,
    val imageData: PictureFacer,
    initialState: ImageSelectionState
) : ListItem {

    val pictureId: Long = imageData.id
    val picture: PictureFacer get() = imageData
    private val uri: Uri = imageData.uri
    val path: String = UriUtils.getPath(imageData.uri)

    val selected = ObservableBoolean()
    val countText = ObservableField<String>()

    var state: ImageSelectionState by Delegates.observable(initialState) { _, _, newState ->
        applyState(newState)
    }

    /**
     * The observable delegate does not fire for its initial value, so a Selected start is applied
     * here. Other starting states leave selected false and countText unset.
     */
    init {
        if (initialState is ImageSelectionState.Selected) {
            applyState(initialState)
        }
    }

    private fun applyState(imageState: ImageSelectionState) {
        val isSelected = imageState is ImageSelectionState.Selected
        // Dismissed and Unselected both clear the text and the flag, while Selected(4) shows "4".
        countText.setFieldValue(if (imageState is ImageSelectionState.Selected) imageState.sequence.toString() else "")
        selected.setBooleanValue(isSelected)
    }

    override fun isSameItem(item: ListItem): Boolean {
        return item is FolderImageItem && item.pictureId == this.pictureId
    }

    override fun isContentSame(item: ListItem): Boolean {
        return true
    }

    override val layoutId: Int
        get() = R.layout.item_folder_image
}
