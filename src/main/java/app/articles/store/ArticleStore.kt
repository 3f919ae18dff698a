package app.articles.store

import app.article.category.CategoryInfo
import app.articlesize.ArticleSize
import com.dorvoza.readawrite.business.articles.store.model.NewCacheType

/**
 * The store's article lists, read from the store API.
 */
interface ArticleStore {
    /**
     * The articles of the category [code] (titled [label]), [articleSize] of them, from the cache of
     * [cacheType]. [refId] 0 asks for the first page; [resetList] drops what was loaded before.
     */
    suspend fun fetchCategoryPage(
        label: String,
        code: Int,
        articleSize: ArticleSize,
        cacheType: NewCacheType,
        refId: Int,
        resetList: Boolean,
    ): StoreResult<CategoryInfo>
}
