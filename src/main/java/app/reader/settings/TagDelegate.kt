package app.reader.settings

import androidx.fragment.app.Fragment
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import tags.TagView

/**
 * The tag row of a writer's summary screen: holds the tags the row shows and passes a tag click to
 * the listener attached with the screen, while that screen is added.
 */
class TagDelegate {
    private var fragment: Fragment? = null
    private var listener: ArticleViewListener? = null
    private val shownTags = mutableListOf<TagViewModel>()

    /** The tags the row shows now. */
    val tags: List<TagViewModel> get() = shownTags

    fun attach(fragment: Fragment, entryListener: ArticleViewListener) {
        this.fragment = fragment
        this.listener = entryListener
    }

    fun onTagClicked(tagViewModel: TagViewModel) {
        if (fragment?.isAdded != true) return
        (listener as? TagView)?.onTagClicked(tagViewModel)
    }

    fun onTagChanged(option: ArticleTagListItem) {
        shownTags.clear()
        shownTags.addAll(option.tags)
    }
}
