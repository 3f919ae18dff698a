package tags;

import com.dorvoza.readawrite.business.articles.model.Article;

import java.util.List;

/**
 * Receives a loaded list of articles or the failure that prevented loading it.
 */
public interface ArticleListListener {
    void onArticlesLoaded(List<Article> articles, int page);

    void onFailure(int resultCode, String message, Throwable throwable);
}
