/*
 * Converts articles to grid items one to one and in order. It fetches the user manager once for
 * the list and reads reader settings for each article. Each article's tag list is mapped once, and
 * that result serves both as the item's tags and as input for resolving its block type.
 */
package app.articleviewmodel

import app.access.ServiceLocator
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.mapToNewTagData
import com.dorvoza.readawrite.ui.store.viewmodel.ArticleViewModelFactory

fun List<Article>.toBlockArticleItems(shouldShowViewCount: Boolean = true): List<BlockArticleItem> {
    val userManager = ServiceLocator.getUserManager()
    return this
        .map { article ->
            val tags = article.tag_list?.map { it.mapToNewTagData() }
            // Null texts become empty strings, and categoryName2 wins over categoryName.
            // isSingleChapter holds only when articleType equals "SINGLE_CHAPTER". With
            // shouldShowViewCount false, viewCount is -1, which also sets freeFlag. The publisher
            // id prefers a numeric userIdPublisher and otherwise uses the publisher's id.
            BlockArticleItem(
                isSingleChapter = "SINGLE_CHAPTER" == article.articleType,
                obriZa = article.obriZa ?: "",
                title = article.articleName ?: "",
                author = article.authorName ?: "",
                category = article.categoryName2 ?: article.categoryName ?: "",
                imageUrl = article.thumbnailPath ?: "",
                unpromotedCoverImage = article.unpromotedCoverImage,
                isEnd = article.isEnd,
                chapterCount = article.chapterCount,
                viewCount = if (shouldShowViewCount) article.viewCountForSpecies.toLong() else -1,
                ratingCount = article.ratingCount,
                hideRating = article.isHideRating,
                articleSpecies = article.articleSpecies ?: "",
                iconSet = ServiceLocator.getReaderSettings().titleTextSize,
                publisherId = article.userIdPublisher?.toIntOrNull() ?: article.publisher?.id,
                isCollaboration = article.isCollaboration,
                tags = tags,
                initialBlockArticleType = ArticleViewModelFactory.resolveBlockType(
                    userManager = userManager,
                    articleOwnerId = article.userIdPublisher?.toIntOrNull() ?: article.publisher?.id,
                    isCollaboration = article.isCollaboration,
                    tagList = tags
                )
            )
        }
}
