package app.category

import app.access.Result
import app.access.ResultFactory
import app.access.ServiceLocator
import app.article.category.CategoryCallback
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.Category
import com.dorvoza.readawrite.business.articles.model.ChildCategory
import com.dorvoza.readawrite.business.articles.model.ParentCategory
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.dataaccess.webservice.common.Status
import com.dorvoza.readawrite.ui.melridor.selectarticletype.CategoryStyle
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Loads the categories a work of one species can take in one style (fan fiction or original), as
 * the category screen lists them: one group holding them all.
 */
class LoadCategoriesUseCase {

    sealed class Error {
        /** The writer is not signed in, or the server refused their token. */
        object InvalidToken : Error()

        class ServerError(val code: Int) : Error()
    }

    class Data(val categories: List<ParentCategory>)

    /**
     * [forWriter] asks for the writer's own work, which needs them signed in: without a session
     * the answer is InvalidToken, with no request.
     */
    suspend fun load(forWriter: Boolean, style: CategoryStyle, species: ArticleSpecies): Result<Error, Data> {
        if (forWriter && !ServiceLocator.getUserManager().isLoggedIn) return ResultFactory.failure(Error.InvalidToken)
        val pageType = if (style == CategoryStyle.FANFIC) PageType.FANFIC(species) else PageType.ORIGINAL
        return suspendCoroutine { continuation ->
            ServiceLocator.getArticleService().loadCategories(pageType, species, object : CategoryCallback {
                override fun onCategories(list: List<Category>) {
                    val children = list.map { ChildCategory(it.id, it.id, it.name, it.iconUrl) }
                    continuation.resume(ResultFactory.success(Data(listOf(ParentCategory(0, null, children)))))
                }

                override fun onFailure(code: Int, message: String?, t: Throwable?) {
                    val error = if (code == Status.INVALID_TOKEN_STATUS_CODE) Error.InvalidToken else Error.ServerError(code)
                    continuation.resume(ResultFactory.failure(error))
                }
            })
        }
    }
}
