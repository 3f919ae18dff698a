package app.article.category

import app.article.content.ChatCharacter
import com.dorvoza.readawrite.business.articles.model.Article

/**
 * One event per article type, each carrying the article, its characters, its intro and whether a
 * newer local draft of the article exists; the single-chapter event also carries the chapter's
 * text. onMultiChapterArticleLoaded covers every type that is neither chat, no-chapter nor
 * single-chapter.
 */
interface ArticleListCallback {
    fun onChatArticleLoaded(article: Article, characters: List<ChatCharacter>, intro: String?, hasNewerLocalDraft: Boolean)
    fun onArticleError(message: String)
    fun onNoChapterArticleLoaded(article: Article, characters: List<ChatCharacter>, intro: String?, hasNewerLocalDraft: Boolean)
    fun onSingleChapterArticleLoaded(article: Article, characters: List<ChatCharacter>, intro: String?, hasNewerLocalDraft: Boolean, chapterText: String?)
    fun onMultiChapterArticleLoaded(article: Article, characters: List<ChatCharacter>, intro: String?, hasNewerLocalDraft: Boolean)
}
