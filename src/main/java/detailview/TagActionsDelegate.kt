package detailview

import androidx.fragment.app.Fragment
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel

/**
 * A tag of the article as a row of the tag list; tag is what it opens.
 */
class TagItemViewModel(val tag: TagViewModel)

/**
 * Opens what the tags of an article lead to (the stories with that tag).
 */
interface TagPresenter {
    fun onTagClick(tag: TagViewModel)
}

/**
 * Tag clicks of a screen, passed to the presenter bound with [bind] while the screen is added.
 */
class TagActionsDelegate {

    private var fragment: Fragment? = null
    private var presenter: TagPresenter? = null

    fun bind(fragment: Fragment, presenter: TagPresenter?) {
        this.fragment = fragment
        this.presenter = presenter
    }

    fun onTagClick(tagViewModel: TagViewModel) {
        if (fragment?.isAdded != true) return
        presenter?.onTagClick(tagViewModel)
    }

    fun onTagItemClick(tagItemViewModel: TagItemViewModel) = onTagClick(tagItemViewModel.tag)
}
