/*
 * Maps articles to ArticleViewModels one to one and in order, fetching the user manager once for
 * the whole list. isMultiChapter is inverted into isSingleChapter, and the reader's titleTextSize,
 * read per article, serves as the icon set. Each block type is resolved from the owner id, the
 * collaboration flag and the mapped tags.
 */
package app.articleviewmodel

import app.access.ServiceLocator
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.mapToNewTagData
import com.dorvoza.readawrite.ui.store.viewmodel.ArticleViewModelFactory
import feed.ItemType

fun List<Article>.toArticleViewModels(type: ItemType, isPromoted: Boolean = false, isMultiChapter: Boolean = true): List<ArticleViewModel> {
    val userManager = ServiceLocator.getUserManager()
    return map { article ->
        ArticleViewModel(
            article,
            !isMultiChapter,
            type,
            isPromoted,
            ServiceLocator.getReaderSettings().titleTextSize,
            initialBlockArticleType = ArticleViewModelFactory.resolveBlockType(
                userManager = userManager,
                articleOwnerId = article.userIdPublisher?.toIntOrNull() ?: article.publisher?.id,
                isCollaboration = article.isCollaboration,
                tagList = article.tag_list?.map { it.mapToNewTagData() }
            )
        )
    }
}
