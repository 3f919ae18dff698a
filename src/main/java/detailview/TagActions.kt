package detailview

import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel

/**
 * Hears the tags of the article detail: a tag chip, or a row of the tag list.
 */
interface TagActions {
    fun onTagClick(tagViewModel: TagViewModel)

    fun onTagItemClick(tagItemViewModel: TagItemViewModel)
}
