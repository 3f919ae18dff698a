/*
 * Hands ViewModelProvider a StoreCategoryViewModel built from the four constructor values, so the
 * page's model gets the presenter and article kind it needs.
 */
package tagstore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.ui.store.storecategory.StoreCategoryViewModel
import tagsearch.TagSearchPresenter

/**
 * Makes the StoreCategoryViewModel of a category page.
 */
class CategoryViewModelFactory(
    private val isFanFicStyle: Boolean,
    private val isFanFicPage: Boolean,
    private val articleSpecies: ArticleSpecies?,
    private val presenter: TagSearchPresenter,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never read: every request gets this one type, which is why the cast to T
        // is unchecked.
        return StoreCategoryViewModel(isFanFicStyle, isFanFicPage, articleSpecies, presenter) as T
    }
}
