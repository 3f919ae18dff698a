package tags

import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel

/** A screen that shows a work's tags and opens what a tag leads to. */
interface TagView {
    fun onTagClicked(tag: TagViewModel)
}
