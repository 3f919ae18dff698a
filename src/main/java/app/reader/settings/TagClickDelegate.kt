package app.reader.settings

import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import tags.TagItem
import tags.TagView

/**
 * Tag clicks of a work's rows, passed to the screen set with [setView]; nothing happens while no
 * screen is set.
 */
class TagClickDelegate {
    private var view: TagView? = null

    fun setView(view: TagView?) {
        this.view = view
    }

    fun onClickTag(model: TagViewModel) {
        view?.onTagClicked(model)
    }

    fun onClickTagItem(item: TagItem) = onClickTag(item.tag)
}
