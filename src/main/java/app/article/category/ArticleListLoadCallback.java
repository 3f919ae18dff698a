/*
 * Receives paged article results: a batch of articles with a total count, a completion signal, or
 * a failure with code, message and cause.
 */
package app.article.category;

import com.dorvoza.readawrite.business.articles.model.Article;

import java.util.List;

public interface ArticleListLoadCallback {
    void onArticlesLoaded(List<Article> articles, int totalCount);

    void onComplete();

    void onFailure(int code, String message, Throwable throwable);
}
