package com.dorvoza.readawrite.ui.renvevio

import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.ui.melridor.selectarticletype.CategoryStyle

/**
 * Between the kind of work the writer chose and the article species the web API knows.
 */
object ArticleSpeciesMapper {

    /** The species of a chosen kind of work. */
    fun toArticleSpecies(articleType: SelectArticleType.ArticleType): ArticleSpecies? = when (articleType) {
        is SelectArticleType.ArticleType.Cartoon -> ArticleSpecies.CARTOON
        SelectArticleType.ArticleType.Chat -> ArticleSpecies.CHAT
        SelectArticleType.ArticleType.Fiction -> ArticleSpecies.FICTION
        SelectArticleType.ArticleType.NonFiction -> ArticleSpecies.NONFICTION
    }

    /** The kind of an existing work, from its species and whether it is a fan work; null when unknown. */
    fun map(article: Article): SelectArticleType? {
        val type = when (article.articleSpecies) {
            ArticleSpecies.CARTOON.nameArticle -> SelectArticleType.ArticleType.Cartoon()
            ArticleSpecies.CHAT.nameArticle -> SelectArticleType.ArticleType.Chat
            ArticleSpecies.FICTION.nameArticle -> SelectArticleType.ArticleType.Fiction
            ArticleSpecies.NONFICTION.nameArticle -> SelectArticleType.ArticleType.NonFiction
            else -> return null
        }
        val style = if (article.isFanFic) CategoryStyle.FANFIC else CategoryStyle.ORIGINAL
        return SelectArticleType(type, null, style, false, true)
    }
}
