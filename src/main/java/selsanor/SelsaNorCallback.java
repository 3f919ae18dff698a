package selsanor;

import com.dorvoza.readawrite.business.articles.model.Article;

import java.util.List;

/**
 * Answer to a shelf page load: the articles of the page and whether another page may follow, or
 * the failure.
 */
public interface SelsaNorCallback {

    void onSuccess(List<Article> articles, boolean hasMore);

    void onFailure(int code, String failureDescription, Throwable error);

    /**
     * The same answer under the name the shelf manager uses.
     */
    default void onSearchResult(List<Article> articles, boolean hasMore) {
        onSuccess(articles, hasMore);
    }
}
