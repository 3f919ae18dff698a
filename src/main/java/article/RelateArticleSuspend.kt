package article

import app.access.GenericWebServiceFailure
import app.access.Result
import app.article.category.ArticleService
import com.dorvoza.readawrite.business.articles.model.Article

/**
 * The articles related to obriZa (up to 15), fetched from the web API: a failure carries the
 * server's error, a success the articles.
 */
suspend fun ArticleService.getRelateArticleSuspend(obriZa: String): Result<GenericWebServiceFailure, List<Article>> =
    app.article.category.getRelateArticleSuspend(this, obriZa)
