package articles

import app.article.category.ArticleService
import com.dorvoza.readawrite.business.articles.model.RatingInfo

/** The rating event now running (its icons and wording), or null when there is none; cached for a while. */
suspend fun ArticleService.checkEventRating(): RatingInfo? = app.article.category.checkEventRating(this)
