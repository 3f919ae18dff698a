package app.articlelist2

import app.access.ServiceLocator
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.mapToNewTagData
import com.dorvoza.readawrite.ui.store.viewmodel.getBlockArticleType

/**
 * Rows of articles with cover and author; with canDelete they start with the delete icon set
 * (ArticleItem state 2), otherwise with the default set (state 1). The rating shows unless the
 * article hides it.
 */
fun List<Article>.toArticleItems(canDelete: Boolean): List<ArticleItem> {
    // Fetched once and shared by every item in the mapping.
    val userManager = ServiceLocator.getUserManager()
    return map {
        val tags = it.tag_list?.map { tag -> tag.mapToNewTagData() }
        val publisherId = it.userIdPublisher?.toIntOrNull() ?: it.publisher?.id
        ArticleItem(
            it,
            true,
            true,
            if (canDelete) 2 else 1,
            publisherId,
            !it.isHideRating,
            tags,
            userManager.getBlockArticleType(publisherId, it.isCollaboration, tags)
        )
    }
}
