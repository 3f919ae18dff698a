package tags;

import com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData;

import java.util.List;

/**
 * Receives one page of the articles carrying the included tags and none of the excluded ones, or
 * why the search failed.
 */
public interface FilteredArticlesListener {

    /**
     * @param articles  the page of articles found.
     * @param lowViewId the view id to ask the next page after, or null when there is none.
     * @param isMore    whether another page exists.
     */
    void onArticlesFiltered(List<ArticleData> articles, Long lowViewId, boolean isMore);

    void onFilterFailed(int code, String message);
}
