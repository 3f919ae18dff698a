package listing

import com.dorvoza.readawrite.ui.store.storecategory.adapter.CategoryArticleTagAdapterItem

/**
 * Told about actions on the rows of a tag list: a category tag picked or acted on, or a text
 * row's action.
 */
interface ItemActionListener {
    fun onCategoryArticleTagSelected(itemViewModel: CategoryArticleTagAdapterItem)

    fun onCategoryArticleTagAction(viewModel: CategoryArticleTagAdapterItem)

    fun onTextAction(text: String)
}
