/*
 * Saves article draft content once through saveArticleDraftSuspend, reading the service, title,
 * book and publish type from the presenter. It then runs successAction or failureAction depending
 * on the result.
 */
package app.melridor

import app.article.ArticleContent
import app.article.category.saveArticleDraftSuspend
import kotlinx.coroutines.CoroutineScope

internal class SaveDraftArticleContentCoroutine(
    private val presenter: CommentDisplayItem,
    private val contentData: ArticleContent,
    private val title: String,
    private val articleId: Int?,
    private val isPublishing: Boolean,
    private val isSilent: Boolean,
    private val categoryId: Int,
    private val successAction: () -> Unit,
    private val failureAction: () -> Unit
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // The title sent is the presenter's current input text; the constructor's title goes only
        // as oldTitle.
        saveArticleDraftSuspend(
            articleService = presenter.articleService,
            title = presenter.titleInput.text,
            book = presenter.articleIdValue,
            contentData = contentData,
            oldTitle = title,
            articleId = articleId,
            publish = isPublishing,
            silentAutoSave = isSilent,
            type = presenter.viewModel.publishType,
            mainCategoryId = categoryId
        ).also { result ->
            if (result.isSuccess) {
                // Exactly one of the two actions runs for each call.
                successAction()
            } else {
                failureAction()
            }
        }
    }

}
