package app.articles.store

import app.article.category.CategoryInfo
import app.articlesize.ArticleSize
import app.webservice.WebServiceManager
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.DisplayStyle
import com.dorvoza.readawrite.business.articles.store.model.NewCacheType
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.dataaccess.webservice.await
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.lunarwrite.UserListLnwTopPageItems

/**
 * The store's category rows, read from the store home sections of the page type each story
 * kind belongs to (the novel codes read ORIGINAL, the cartoon codes CARTOON). A row's articles
 * are the sections' articles of its kind in order (a webtoon is a cartoon in one long strip, a
 * comic any other cartoon), each once, at most as many as the size asks. Loaded rows are kept
 * per code and cache type until a request resets them.
 */
class StoreArticleRepository(
    private val webServiceManager: WebServiceManager,
    private val userService: UserService,
) : ArticleStore {

    private val loaded = mutableMapOf<Pair<Int, NewCacheType>, CategoryInfo>()

    override suspend fun fetchCategoryPage(
        label: String,
        code: Int,
        articleSize: ArticleSize,
        cacheType: NewCacheType,
        refId: Int,
        resetList: Boolean,
    ): StoreResult<CategoryInfo> {
        val key = code to cacheType
        if (resetList) loaded.remove(key)
        if (refId == 0) loaded[key]?.let { return StoreResult.Success(it) }

        val request = UserListLnwTopPageItems.Request(
            userService.sessionToken,
            pageTypeOf(code),
            null,
            articleSize.count,
        )
        val response = webServiceManager.cacheApi.userListLnwTopPageItems(request).await()
        if (response.isError) {
            return StoreResult.Error(response.error?.message ?: response.error?.description ?: "")
        }
        val articles = response.data?.section_list.orEmpty()
            .flatMap { it.article_list.orEmpty() }
            .map { Article(it) }
            .filter { isOfKind(it, code) }
            .distinctBy { it.obriZa }
            .take(articleSize.count)
        val info = CategoryInfo(label, code, articles)
        loaded[key] = info
        return StoreResult.Success(info)
    }

    private fun pageTypeOf(code: Int): String = if (code == NOVEL_CODE) "ORIGINAL" else "CARTOON"

    private fun isOfKind(article: Article, code: Int): Boolean = when (code) {
        WEBTOON_CODE -> article.displayStyle == DisplayStyle.WEBTOON
        COMIC_CODE -> article.displayStyle != DisplayStyle.WEBTOON
        else -> true
    }

    private companion object {
        /** The code of the web novel row; the others are cartoons. */
        const val NOVEL_CODE = 3

        /** The codes of the comic and webtoon rows. */
        const val COMIC_CODE = 2
        const val WEBTOON_CODE = 4
    }
}
