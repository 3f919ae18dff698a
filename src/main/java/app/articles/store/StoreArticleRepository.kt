package app.articles.store

import app.article.category.CategoryInfo
import app.articlesize.ArticleSize
import app.webservice.WebServiceManager
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.store.model.NewCacheType
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.dataaccess.webservice.await
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.lunarwrite.UserListLnwTopPageItems

/**
 * The store home's sections, as the server sends them for the store tab (every page type), in its
 * order: a section of articles is a row under its own title (its code its place among the rows,
 * from 1); a genre section ("category") is a genre of the genre row (its code the category id).
 * Loaded sections are kept per cache type until a request resets them.
 */
class StoreArticleRepository(
    private val webServiceManager: WebServiceManager,
    private val userService: UserService,
) : ArticleStore {

    private val loaded = mutableMapOf<NewCacheType, List<CategoryInfo>>()

    override suspend fun fetchSections(
        articleSize: ArticleSize,
        cacheType: NewCacheType,
        resetList: Boolean,
    ): StoreResult<List<CategoryInfo>> {
        if (resetList) loaded.remove(cacheType)
        loaded[cacheType]?.let { return StoreResult.Success(it) }

        val request = UserListLnwTopPageItems.Request(userService.sessionToken, null, null, articleSize.count)
        val response = webServiceManager.cacheApi.userListLnwTopPageItems(request).await()
        if (response.isError) {
            return StoreResult.Error(response.error?.message ?: response.error?.description ?: "")
        }
        var row = 0
        val sections = response.data?.section_list.orEmpty().map { section ->
            val articles = section.article_list.orEmpty().map { Article(it) }.take(articleSize.count)
            if (section.section_type == GENRE_SECTION) {
                CategoryInfo(section.section_title ?: "", section.category_id ?: 0, articles, isGenre = true)
            } else {
                CategoryInfo(section.section_title ?: "", ++row, articles)
            }
        }
        loaded[cacheType] = sections
        return StoreResult.Success(sections)
    }

    /** The row of [code] alone, from the home's sections (empty when the home no longer has it). */
    override suspend fun fetchCategoryPage(
        label: String,
        code: Int,
        articleSize: ArticleSize,
        cacheType: NewCacheType,
        refId: Int,
        resetList: Boolean,
    ): StoreResult<CategoryInfo> {
        return when (val home = fetchSections(articleSize, cacheType, resetList)) {
            is StoreResult.Success -> StoreResult.Success(
                home.data.firstOrNull { !it.isGenre && it.code == code } ?: CategoryInfo(label, code)
            )
            is StoreResult.Error -> home
        }
    }

    private companion object {
        /** The section type of a genre; the others are lists of articles ("article_list"). */
        const val GENRE_SECTION = "category"
    }
}
