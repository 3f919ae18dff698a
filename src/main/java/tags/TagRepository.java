package tags;

import app.access.ResultCallback;

import com.dorvoza.readawrite.business.articles.store.model.CategoryTagStyle;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.PinFanTagData;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.PinTagData;
import com.dorvoza.readawrite.dataaccess.webservice.searchapi.SuggestTagList;
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.GetCategoryTag;
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.GetSuggestTag;
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.RelateTags;
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData;
import com.dorvoza.readawrite.ui.store.searchnew.CategoryFilterModel;

import java.util.List;

import tagresult.ArticleSearchListener;
import tagresult.TagLoadListener;

public interface TagRepository {

    /**
     * Sets the callback for tag searches.
     *
     * @param listener SearchCallback, callback listener for the function.
     */
    void setTagCallback(SearchCallback listener);


    /**
     * Searches articles by included and excluded tags.
     *
     * @param includes  List<Integer>, included tags.
     * @param excludes  List<Integer>, excluded tags.
     * @param filter    CategoryFilterModel, category filter.
     * @param lowViewId Long, low view id for fetch more.
     * @param pageIndex int, page index.
     * @param listener  FilteredArticlesListener, callback listener for the function.
     */
    void searchArticlesByTags(List<Integer> includes, List<Integer> excludes,
                              CategoryFilterModel filter, Long lowViewId,
                              int pageIndex, FilteredArticlesListener listener);

    /**
     * This method gets the saved tags data.
     */
    void fetchTags(ResultCallback<List<TagData>> listener);

    /***
     * This method saves the tags data.
     */
    void saveTags(List<TagData> tagsData, ResultCallback<Boolean> listener);

    /**
     * Forgets the recent search of this text.
     */
    void removeRecentSearch(String tag);

    /**
     * This method gets the pin/fan tags data.
     */
    void fetchPinFanTags(ResultCallback<List<PinFanTagData>> listener);

    /**
     * This method saves the pin/fan tags data.
     */
    void savePinFanTags(List<PinFanTagData> pinFantagsData, ResultCallback<Boolean> listener);

    /**
     * This method gets the pinned tags data.
     */
    void fetchPinnedTags(ResultCallback<List<PinTagData>> listener);

    /***
     * This method saves the pinned tags data.
     */
    void savePinnedTags(List<PinTagData> pinTagsData, ResultCallback<Boolean> listener);

    /**
     * Searches articles by tag name.
     *
     * @param tag         String, Keyword.
     * @param listener    ArticleSearchListener, callback listener for the function.
     * @param filter      CategoryFilterModel, category filter.
     * @param lowViewID   Long, low view id for fetch more.
     * @param isFetchMore boolean,  `true` for fetch more, `false` for new search.
     */
    void searchByTag(String tag, ArticleSearchListener listener,
                     CategoryFilterModel filter, Long lowViewID, boolean isFetchMore);

    /**
     * Loads search suggestions for a keyword: recent searches, then article names.
     *
     * @param keyword  String, Keyword.
     * @param listener TagLoadListener, callback listener for the function.
     */
    void loadSearchSuggestions(String keyword, TagLoadListener listener);

    /**
     * Loads tag-name suggestions for a keyword.
     *
     * @param keyword    String, Keyword.
     * @param pageIndex  int, page index.
     * @param listener   TagLoadListener, callback listener for the function.
     */
    void loadTagNameSuggestions(String keyword, int pageIndex, TagLoadListener listener);

    /**
     * Gets the tags of a category.
     */
    void fetchCategoryTags(Integer categoryId, Integer subCategoryId, boolean isFanTags, Boolean isPinned, ResultCallback<GetCategoryTag.Data> listener);

    void fetchSuggestTags(List<String> tags, Integer categoryId, CategoryTagStyle tagStyle, ResultCallback<GetSuggestTag.Data> listener);

    /**
     * Search for tags by keyword.
     *
     * @param keyword   String, Keyword.
     * @param includes  List<Integer>, included tags.
     * @param excludes  List<Integer>, excluded tags.
     * @param pageIndex page index.
     * @param filter    CategoryTagStyle, Filter tag style.
     * @param listener  SearchCallback, callback listener for the function.
     */
    void searchTagsByKeyword(String keyword,
                             List<Integer> includes,
                             List<Integer> excludes,
                             int pageIndex,
                             CategoryTagStyle filter,
                             SearchCallback listener);


    /**
     * Search for tags by keyword, answering with the tags found.
     *
     * @param keyword   String, Keyword.
     * @param includes  List<Integer>, included tags.
     * @param excludes  List<Integer>, excluded tags.
     * @param pageIndex page index.
     * @param filter    CategoryTagStyle, Filter tag style.
     * @param listener  TagCallback, callback listener for the function.
     */
    void searchTagsByKeyword(String keyword,
                             List<Integer> includes,
                             List<Integer> excludes,
                             int pageIndex,
                             CategoryTagStyle filter,
                             TagCallback listener);

    /**
     * Gets the most used tags.
     */
    void fetchPopularTags(TagCallback listener);

    /**
     * Search for tags suggestion.
     */
    void searchSuggestTags(String keyword, boolean fullMatch, ResultCallback<List<SuggestTagList>> listener);


    /**
     * Load to relate tags.
     */
    void loadRelatedTags(int articleId, boolean fullMatch, ResultCallback<List<RelateTags>> listener);

    /**
     * Clears the repository state.
     */
    void clear();

    /**
     * Get receiving tag process status.
     *
     * @return `true` is loading, `false` is finished.
     */
    boolean isLoading();
}
