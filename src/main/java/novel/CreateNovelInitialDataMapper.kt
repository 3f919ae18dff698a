package novel

import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData.MelriDorWebViewInitialData.MelriDorInitialData

/** What the work editor opens with when an existing work's details are edited from its summary. */
object CreateNovelInitialDataMapper {

    /**
     * The work's own details; [authorName] is the pen name it is edited under (a group member's
     * own one). A work without a guid gives null, and nothing opens.
     */
    fun fromArticle(article: Article, authorName: String): MelriDorInitialData? {
        val obriZa = article.obriZa ?: return null
        return MelriDorInitialData(
            chapterTitle = article.articleName ?: authorName,
            obriZa = obriZa,
            chapterGuid = "",
            isAllowComment = article.isAllowComment,
            url = "",
            articleType = article.articleType ?: "",
            coverUrl = article.getDisplayThumbnailPath(false),
            articleSpecies = article.articleSpecies ?: "",
            isCollaboration = article.isCollaboration,
            publisherId = article.userIdPublisher ?: "",
            isArticlePublished = article.isArticlePublished,
            isChapterPublished = article.firstPublishedDate != null,
            shouldChooseChapterScreen = false,
        )
    }
}
