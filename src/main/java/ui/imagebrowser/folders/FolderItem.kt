/*
 * Wraps an ImageFolder as a list entry for the folder_item layout. The identity check compares c()
 * and the content check compares d(). Those two checks decide how the list matches and refreshes
 * rows.
 */
package ui.imagebrowser.folders

import androidx.databinding.ObservableField
import app.event.PathUtils
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.imagebrowser.ImageFolder
import app.list.ListItem

class FolderItem(val folder: ImageFolder): ListItem {
    private val observableTitle = ObservableField<String>()
    /**
     * Read once at construction, so later changes to the folder are not reflected.
     */
    val folderKey = folder.c()
    /**
     * d() followed by a fixed suffix word.
     */
    val label = "${folder.d()} รูป"
    val coverPath = PathUtils.resolve(folder.a())
    override val layoutResId: Int
        get() = R.layout.folder_item

    /**
     * Two items are the same row when their c() values match.
     */
    override fun isSameItem(item: ListItem) = item is FolderItem && item.folder.c() == this.folder.c()

    /**
     * Only d() is compared, so a change in the cover alone does not count as changed content.
     */
    override fun hasSameContents(item: ListItem) = item is FolderItem
    && item.folder.d() == this.folder.d()
}
