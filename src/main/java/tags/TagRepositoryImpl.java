/*
 * Implements TagRepository over the search service, the user's pin lists, a local search history
 * and shared preferences. Every network call goes through enqueue, which counts calls in flight
 * and turns HTTP errors, service error statuses and connection failures into Answer.onFailed, so
 * each Answer sees either data or a code and message. Tag lists and counts are derived locally:
 * mostUsed ranks the tags of up to TAG_COUNT_ARTICLES articles by how many times they occur.
 * Suggestion requests share suggestionCall and requestCount, so starting one cancels the previous.
 * searchByTag keeps lastTagSearched and tagPage between calls, so a fetch-more continues only
 * after a search for the same tag.
 */
package tags;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.dorvoza.readawrite.business.articles.store.model.CategoryTagStyle;
import com.dorvoza.readawrite.business.articles.store.model.PageType;
import com.dorvoza.readawrite.business.users.User;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.dorvoza.readawrite.dataaccess.webservice.common.Status;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.EditMyPinFanTag;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.EditMyPinTag;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.GetMyPinFanTag;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.GetMyPinTag;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.PinFanTagData;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.PinTagData;
import com.dorvoza.readawrite.dataaccess.webservice.searchapi.AutoCompleteSearchTagName;
import com.dorvoza.readawrite.dataaccess.webservice.searchapi.SearchAutoCompleteData;
import com.dorvoza.readawrite.dataaccess.webservice.searchapi.SearchAutoCompleteRequest;
import com.dorvoza.readawrite.dataaccess.webservice.searchapi.SearchArticleData;
import com.dorvoza.readawrite.dataaccess.webservice.searchapi.SearchArticleRequest;
import com.dorvoza.readawrite.dataaccess.webservice.searchapi.SuggestTagList;
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.CategoryTag;
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.GetCategoryTag;
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.GetSuggestTag;
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.RelateTags;
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData;
import com.dorvoza.readawrite.ui.store.searchnew.CategoryFilterModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.access.ResultCallback;
import app.webservice.WebServiceManager;
import keyword.SearchSuggestion;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tagresult.ArticleSearchListener;
import tagresult.TagLoadListener;

/**
 * Tags and search suggestions: suggestions join the user's recent searches (kept in the local
 * database) with the article names and tag names the search service suggests; tag lists and
 * counts are computed from the articles the search service finds; pinned tags go through the
 * user's pin list; the saved tags of the tag search are kept in preferences. Answers arrive on
 * the main thread. A new suggestion request cancels the one still running.
 */
public class TagRepositoryImpl implements TagRepository {

    /** How many articles a tag count looks at. */
    private static final int TAG_COUNT_ARTICLES = 100;
    /**
     * At most this many recent searches are read from the history store for one suggestion list.
     */
    private static final int RECENT_LIMIT = 5;
    /**
     * Page size for article pages and tag-name suggestion pages, and the cap on how many popular
     * tags are returned.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Preferences file that holds the tags saved through saveTags.
     */
    private static final String PREFS = "tag_repository";
    /**
     * Key under which saveTags stores the tag list as JSON.
     */
    private static final String KEY_SAVED_TAGS = "saved_tags";

    /**
     * Holds the application context (see the constructor), so the repository never keeps a
     * screen's context alive.
     */
    private final Context context;
    private final WebServiceManager webServiceManager;
    private final UserManager userManager;
    private final SearchHistoryStore historyStore;
    /**
     * Converts the saved tag list to and from the JSON string kept in preferences.
     */
    private final Gson gson = new Gson();

    /**
     * Fallback receiver for the SearchCallback overload of searchTagsByKeyword when that call
     * passes no listener.
     */
    @Nullable
    private SearchCallback tagCallback;
    /**
     * The suggestion request still in flight. startSuggestions sets it, and it is cleared when
     * that same request answers or is cancelled.
     */
    @Nullable
    private Call<?> suggestionCall;
    /**
     * One counter serves both nextRequestTag and the request ids of searchTagsByKeyword. Each draw
     * raises it by one, so the numbers one kind of request sees can skip values.
     */
    private int requestCount;
    /** The tag searchByTag asked last, and the page it asked; a fetch-more asks the next page. */
    @Nullable
    private String lastTagSearched;
    /**
     * The 1-based page searchByTag last asked for. It is stored before the request answers.
     */
    private int tagPage;
    /**
     * Number of enqueued calls not yet answered; isLoading reports whether it is above zero.
     */
    private int running;

    public TagRepositoryImpl(Context context, WebServiceManager webServiceManager, UserManager userManager,
                             SearchHistoryStore historyStore) {
        // Storing the application context rather than the one passed keeps a short-lived context
        // from being held by this long-lived repository.
        this.context = context.getApplicationContext();
        this.webServiceManager = webServiceManager;
        this.userManager = userManager;
        this.historyStore = historyStore;
    }

    @Override
    public void setTagCallback(SearchCallback listener) {
        tagCallback = listener;
    }

    @Override
    public void searchArticlesByTags(List<Integer> includes, List<Integer> excludes, CategoryFilterModel filter,
                                     Long lowViewId, int pageIndex, FilteredArticlesListener listener) {
        // pageIndex is 0-based and the request page is 1-based, so pageIndex 0 asks for page 1.
        // With no tag name, articleRequest leaves the exact-tag flag null.
        SearchArticleRequest request = articleRequest(null, filter, pageIndex + 1, PAGE_SIZE);
        // Only the included tag ids go to the service. Excluded ones are filtered out of the
        // answer below, so a page can hold fewer than PAGE_SIZE articles.
        request.setTag_id_list(includes);
        enqueue(webServiceManager.getSearchApi().searchArticlesBySearchService(request), new Answer<SearchArticleData>() {
            @Override
            void onData(SearchArticleData data) {
                List<ArticleData> found = new ArrayList<>();
                Long lowest = null;
                for (ArticleData article : articlesOf(data)) {
                    // Collections.disjoint is true when the two collections share no element, so
                    // an article is dropped as soon as any one of its tag ids is excluded.
                    if (excludes != null && !Collections.disjoint(tagIdsOf(article), excludes)) continue;
                    found.add(article);
                    // A missing view count counts as 0.
                    int views = article.getViewCount() == null ? 0 : article.getViewCount();
                    // Tracks the lowest view count among the kept articles. For views 120, 45 and
                    // 300 it ends at 45. It stays null when every article was dropped.
                    if (lowest == null || views < lowest) lowest = (long) views;
                }
                int total = data == null || data.getTotal_count() == null ? 0 : data.getTotal_count();
                // More exists when the service total passes the articles covered so far. For
                // example, a total of 45 with pageIndex 1 gives 45 > 40, so true; with pageIndex 2
                // it gives 45 > 60, so false. The count uses the service total, before exclusions.
                listener.onArticlesFiltered(found, lowest, total > (pageIndex + 1) * PAGE_SIZE);
            }

            @Override
            void onFailed(int code, String message, Throwable throwable) {
                listener.onFilterFailed(code, message);
            }
        });
    }

    @Override
    public void fetchTags(ResultCallback<List<TagData>> listener) {
        // Null when nothing was ever saved.
        String json = prefs().getString(KEY_SAVED_TAGS, null);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds TagData
        // objects rather than maps. A stored JSON null parses to null and is answered as an empty
        // list.
        List<TagData> tags = json == null ? null : gson.fromJson(json, new TypeToken<List<TagData>>() {}.getType());
        // Answers at once on the calling thread, with no request.
        listener.onSuccess(tags == null ? new ArrayList<>() : tags);
    }

    @Override
    public void saveTags(List<TagData> tagsData, ResultCallback<Boolean> listener) {
        // commit writes synchronously and returns whether the write succeeded; the listener
        // receives exactly that.
        boolean saved = prefs().edit().putString(KEY_SAVED_TAGS, gson.toJson(tagsData)).commit();
        listener.onSuccess(saved);
    }

    /** Forgets the recent search of this text. */
    @Override
    public void removeRecentSearch(String tag) {
        // A null text is ignored, since there is nothing to delete.
        if (tag == null) return;
        try {
            // Deletes under the current username, which is empty when no user is signed in.
            historyStore.remove(username(), tag);
        } catch (SQLException e) {
            // Nothing to forget when the history can't be read.
        }
    }

    @Override
    public void fetchPinFanTags(ResultCallback<List<PinFanTagData>> listener) {
        // The token may be null when no user is signed in; it is sent as is.
        enqueue(webServiceManager.getMyApi().getMyPinFanTag(new GetMyPinFanTag.Request(token())),
                new Answer<GetMyPinFanTag.Data>() {
                    @Override
                    void onData(GetMyPinFanTag.Data data) {
                        // A missing data object or list answers an empty list, so the listener
                        // never receives null.
                        listener.onSuccess(data == null || data.getFantag_list() == null
                                ? new ArrayList<>() : data.getFantag_list());
                    }

                    @Override
                    void onFailed(int code, String message, Throwable throwable) {
                        listener.onFailure(code, message, throwable);
                    }
                });
    }

    @Override
    public void savePinFanTags(List<PinFanTagData> pinFantagsData, ResultCallback<Boolean> listener) {
        // Success carries true only when the service's data is Boolean.TRUE, as booleanAnswer maps
        // it.
        enqueue(webServiceManager.getMyApi().editMyPinFanTag(new EditMyPinFanTag.Request(token(), pinFantagsData)),
                booleanAnswer(listener));
    }

    @Override
    public void fetchPinnedTags(ResultCallback<List<PinTagData>> listener) {
        enqueue(webServiceManager.getMyApi().getMyPinTag(new GetMyPinTag.Request(token())),
                new Answer<GetMyPinTag.Data>() {
                    @Override
                    void onData(GetMyPinTag.Data data) {
                        // As with fan tags, a missing list becomes empty instead of null.
                        listener.onSuccess(data == null || data.getTag_list() == null
                                ? new ArrayList<>() : data.getTag_list());
                    }

                    @Override
                    void onFailed(int code, String message, Throwable throwable) {
                        listener.onFailure(code, message, throwable);
                    }
                });
    }

    @Override
    public void savePinnedTags(List<PinTagData> pinTagsData, ResultCallback<Boolean> listener) {
        enqueue(webServiceManager.getMyApi().editMyPinTag(new EditMyPinTag.Request(token(), pinTagsData)),
                booleanAnswer(listener));
    }

    /** One page of the articles carrying a tag of exactly this name. */
    @Override
    public void searchByTag(String tag, ArticleSearchListener listener, CategoryFilterModel filter,
                            Long lowViewID, boolean isFetchMore) {
        // The search continues to the next page only for a fetch-more of the same non-null tag;
        // anything else restarts at page 1. For example, searching "x" gives page 1, fetching more
        // of "x" gives 2, and fetching more of "y" gives 1.
        int page = isFetchMore && tag != null && tag.equals(lastTagSearched) ? tagPage + 1 : 1;
        lastTagSearched = tag;
        tagPage = page;
        // Builds the same request articleRequest(tag, filter, page, PAGE_SIZE) would for a
        // non-null tag: the tag name is in the fifth position and the exact-tag flag is true.
        SearchArticleRequest request = new SearchArticleRequest(null, null, null, null, tag, null,
                speciesOf(filter), null, null, categoryOf(filter), fanficOf(filter), null,
                sortOf(filter), null, null, PAGE_SIZE, page, true, null, null, false);
        enqueue(webServiceManager.getSearchApi().searchArticlesBySearchService(request), new Answer<SearchArticleData>() {
            @Override
            void onData(SearchArticleData data) {
                int total = data == null || data.getTotal_count() == null ? 0 : data.getTotal_count();
                // More exists while the total passes page * PAGE_SIZE; isFetchMore is passed
                // through so the listener knows whether to append.
                listener.onArticlesFound(articlesOf(data), total > page * PAGE_SIZE, isFetchMore);
            }

            @Override
            void onFailed(int code, String message, Throwable throwable) {
                listener.onSearchFailed(code, message);
            }
        });
    }

    /**
     * Suggestions for a typed keyword: the user's recent searches that start with it (each with
     * its text as tag, so it can be removed), then the article names the service suggests.
     */
    @Override
    public void loadSearchSuggestions(String keyword, TagLoadListener listener) {
        // The tag is drawn first, so even the immediate answer for an empty keyword carries a
        // fresh tag.
        String tag = nextRequestTag();
        // Recent searches are read from the database synchronously, on the calling thread, before
        // any request is made.
        List<SearchSuggestion> recent = recentSearches(keyword);
        // An empty keyword cancels the request in flight, so its late answer cannot follow, and
        // answers only the recent searches (with an empty prefix, all of them up to RECENT_LIMIT).
        if (keyword == null || keyword.trim().isEmpty()) {
            cancelSuggestions();
            listener.onSuccess(tag, recent, false);
            return;
        }
        String typed = keyword.trim();
        Call<ResponseBody<SearchAutoCompleteData>> call = webServiceManager.getSearchApi()
                .searchArticlesAutoCompleteBySearchService(new SearchAutoCompleteRequest(token(), typed, null));
        startSuggestions(call, tag, listener, new Answer<SearchAutoCompleteData>() {
            @Override
            void onData(SearchAutoCompleteData data) {
                // Recent searches come first, then the service's names in the order given.
                List<SearchSuggestion> result = new ArrayList<>(recent);
                if (data != null && data.getKeyword_list() != null) {
                    for (String name : data.getKeyword_list()) {
                        // Names already present are skipped regardless of case, so a recent
                        // "Dragon" hides a suggested "dragon".
                        if (containsText(result, name)) continue;
                        // A null tag marks a suggestion that cannot be removed from history. The
                        // last flag is set when the name equals the typed text, ignoring case.
                        result.add(new SearchSuggestion(name, null, false, name.equalsIgnoreCase(typed)));
                    }
                }
                listener.onSuccess(tag, result, false);
            }

            @Override
            void onFailed(int code, String message, Throwable throwable) {
                // Only the message is passed on. A cancelled request never gets here, because
                // startSuggestions answers it with onCancel.
                listener.onError(message);
            }
        });
    }

    /** Suggestions of tag names for the typed text, a page of PAGE_SIZE after pageIndex pages. */
    @Override
    public void loadTagNameSuggestions(String keyword, int pageIndex, TagLoadListener listener) {
        String tag = nextRequestTag();
        String typed = keyword == null ? "" : keyword.trim();
        if (typed.isEmpty()) {
            cancelSuggestions();
            // With no text, tag-name suggestions fall back to the user's recent searches.
            listener.onSuccess(tag, recentSearches(typed), false);
            return;
        }
        // The number of names needed to cover pages 0 through pageIndex. One more is asked so the
        // extra one tells whether another page exists.
        int wanted = (pageIndex + 1) * PAGE_SIZE;
        Call<ResponseBody<AutoCompleteSearchTagName.Data>> call = webServiceManager.getSearchApi()
                .autoCompleteSearchTagName(new AutoCompleteSearchTagName.Request(token(), typed, wanted + 1));
        startSuggestions(call, tag, listener, new Answer<AutoCompleteSearchTagName.Data>() {
            @Override
            void onData(AutoCompleteSearchTagName.Data data) {
                List<TagData> tags = data == null || data.getTag_list() == null ? new ArrayList<>() : data.getTag_list();
                List<SearchSuggestion> result = new ArrayList<>();
                // Slices out this page only. For pageIndex 1, wanted is 40 and 41 names are asked;
                // the slice is indices 20 to 39, and there is more when over 40 came back.
                for (int i = pageIndex * PAGE_SIZE; i < Math.min(tags.size(), wanted); i++) {
                    String name = tags.get(i).getTag_name();
                    // Nameless tags are skipped, so a page can hold fewer than PAGE_SIZE.
                    if (name == null) continue;
                    result.add(new SearchSuggestion(name, null, false, name.equalsIgnoreCase(typed)));
                }
                listener.onSuccess(tag, result, tags.size() > wanted);
            }

            @Override
            void onFailed(int code, String message, Throwable throwable) {
                listener.onError(message);
            }
        });
    }

    /**
     * The tags of the category's articles, most used first; with isPinned also the user's pinned
     * tags (fan tags when isFanTags).
     */
    @Override
    public void fetchCategoryTags(Integer categoryId, Integer subCategoryId, boolean isFanTags, Boolean isPinned,
                                  ResultCallback<GetCategoryTag.Data> listener) {
        // A positive sub-category wins; otherwise the category is used.
        Integer category = subCategoryId != null && subCategoryId > 0 ? subCategoryId : categoryId;
        // A null or negative category sends no category filter. The request covers the
        // TAG_COUNT_ARTICLES most viewed articles, from page 1.
        SearchArticleRequest request = new SearchArticleRequest(null, null, null, null, null, null, null, null,
                null, category == null || category < 0 ? null : String.valueOf(category), isFanTags, null,
                "view_count", null, null, TAG_COUNT_ARTICLES, 1, null, null, null, false);
        countTags(request, new ResultCallback<List<CategoryTag>>() {
            @Override
            public void onSuccess(List<CategoryTag> tags) {
                // A null or false isPinned answers with an empty pinned list and makes no pin
                // request.
                if (!Boolean.TRUE.equals(isPinned)) {
                    listener.onSuccess(new GetCategoryTag.Data(tags, new ArrayList<>()));
                    return;
                }
                ResultCallback<List<? extends PinTagData>> pinned = new ResultCallback<List<? extends PinTagData>>() {
                    @Override
                    public void onSuccess(List<? extends PinTagData> pins) {
                        List<CategoryTag> pinnedTags = new ArrayList<>();
                        // Each pin becomes a CategoryTag with a null count, since pins carry no
                        // usage count.
                        for (PinTagData pin : pins) {
                            pinnedTags.add(new CategoryTag(pin.getTargetId(), pin.getName(), pin.getTagGroupId(), null));
                        }
                        listener.onSuccess(new GetCategoryTag.Data(tags, pinnedTags));
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable throwable) {
                        // A failed pin request fails the whole call, and the counted tags are not
                        // delivered.
                        listener.onFailure(code, message, throwable);
                    }
                };
                // widen lets one callback, typed for any PinTagData list, serve both the fan and
                // the plain pin list. The unchecked cast holds because the pins are only read as
                // PinTagData.
                if (isFanTags) fetchPinFanTags(widen(pinned));
                else fetchPinnedTags(widen(pinned));
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                listener.onFailure(code, message, throwable);
            }
        });
    }

    /**
     * Tags found together with the given tag names on the category's articles, most used first,
     * without the given ones.
     */
    @Override
    public void fetchSuggestTags(List<String> tags, Integer categoryId, CategoryTagStyle tagStyle,
                                 ResultCallback<GetSuggestTag.Data> listener) {
        // Names are trimmed, lowercased with Locale.ROOT, and dropped when blank, to match
        // tagNamesOf.
        List<String> names = lowered(tags);
        // The service can search only one tag name. With several names none is sent, and the
        // articles are matched locally instead.
        SearchArticleRequest request = new SearchArticleRequest(null, null, null, null,
                names.size() == 1 ? names.get(0) : null, null, null, null, null,
                categoryId == null || categoryId < 0 ? null : String.valueOf(categoryId),
                tagStyle == CategoryTagStyle.TagFanFic, null, "view_count", null, null,
                TAG_COUNT_ARTICLES, 1, true, null, null, false);
        enqueue(webServiceManager.getSearchApi().searchArticlesBySearchService(request), new Answer<SearchArticleData>() {
            @Override
            void onData(SearchArticleData data) {
                List<ArticleData> carrying = new ArrayList<>();
                for (ArticleData article : articlesOf(data)) {
                    // Keeps only the articles that carry every given name. containsAll is true for
                    // an empty list, so then every article is kept.
                    if (tagNamesOf(article).containsAll(names)) carrying.add(article);
                }
                List<TagData> suggested = new ArrayList<>();
                // With no names, all fetched articles are ranked.
                for (TagData tag : mostUsed(names.isEmpty() ? articlesOf(data) : carrying)) {
                    String name = tag.getTag_name();
                    // The given names are left out, so asking with ["Magic"] never suggests
                    // "magic" back.
                    if (name != null && !names.contains(name.toLowerCase(Locale.ROOT))) suggested.add(tag);
                }
                listener.onSuccess(new GetSuggestTag.Data(suggested));
            }

            @Override
            void onFailed(int code, String message, Throwable throwable) {
                listener.onFailure(code, message, throwable);
            }
        });
    }

    @Override
    public void searchTagsByKeyword(String keyword, List<Integer> includes, List<Integer> excludes, int pageIndex,
                                    CategoryTagStyle filter, SearchCallback listener) {
        // The passed listener wins over the stored tagCallback. When both are null, the result is
        // dropped.
        SearchCallback target = listener != null ? listener : tagCallback;
        // The id is captured before the request, so the caller can match the answer to this call.
        int requestId = ++requestCount;
        searchTagNames(keyword, includes, excludes, pageIndex, new ResultCallback<List<TagData>>() {
            @Override
            public void onSuccess(List<TagData> tags) {
                if (target != null) target.onSuccess(tags, requestId);
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                if (target != null) target.onFailure(requestId, message, throwable);
            }
        });
    }

    @Override
    public void searchTagsByKeyword(String keyword, List<Integer> includes, List<Integer> excludes, int pageIndex,
                                    CategoryTagStyle filter, TagCallback listener) {
        searchTagNames(keyword, includes, excludes, pageIndex, new ResultCallback<List<TagData>>() {
            @Override
            public void onSuccess(List<TagData> tags) {
                // The total reported is the size of the filtered list, not a total from the
                // service.
                listener.onSuccess(tags, tags.size());
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                listener.onFailure(code, message, throwable);
            }
        });
    }

    /** The tags of the most viewed articles, most used first. */
    @Override
    public void fetchPopularTags(TagCallback listener) {
        // No filters at all: the TAG_COUNT_ARTICLES most viewed articles.
        SearchArticleRequest request = new SearchArticleRequest(null, null, null, null, null, null, null, null,
                null, null, null, null, "view_count", null, null, TAG_COUNT_ARTICLES, 1, null, null, null, false);
        enqueue(webServiceManager.getSearchApi().searchArticlesBySearchService(request), new Answer<SearchArticleData>() {
            @Override
            void onData(SearchArticleData data) {
                List<TagData> tags = mostUsed(articlesOf(data));
                // The first PAGE_SIZE tags are copied out of the subList view. The total is the
                // count of distinct tags found.
                List<TagData> popular = new ArrayList<>(tags.subList(0, Math.min(PAGE_SIZE, tags.size())));
                listener.onSuccess(popular, tags.size());
            }

            @Override
            void onFailed(int code, String message, Throwable throwable) {
                listener.onFailure(code, message, throwable);
            }
        });
    }

    /** Tag names containing the keyword (or equal to it with fullMatch), one list per tag group. */
    @Override
    public void searchSuggestTags(String keyword, boolean fullMatch, ResultCallback<List<SuggestTagList>> listener) {
        String typed = keyword == null ? "" : keyword.trim();
        // Page 0 asks for up to PAGE_SIZE names; an empty keyword is still sent.
        searchTagNames(typed, null, null, 0, new ResultCallback<List<TagData>>() {
            @Override
            public void onSuccess(List<TagData> tags) {
                // A LinkedHashMap keeps the groups in the order their first tag appeared.
                Map<Integer, List<TagData>> groups = new LinkedHashMap<>();
                for (TagData tag : tags) {
                    // With fullMatch, only names equal to the typed text, ignoring case, are
                    // grouped.
                    if (fullMatch && (tag.getTag_name() == null || !tag.getTag_name().equalsIgnoreCase(typed))) continue;
                    List<TagData> group = groups.get(tag.getTag_group_id());
                    if (group == null) {
                        group = new ArrayList<>();
                        groups.put(tag.getTag_group_id(), group);
                    }
                    group.add(tag);
                }
                List<SuggestTagList> result = new ArrayList<>();
                for (Map.Entry<Integer, List<TagData>> group : groups.entrySet()) {
                    // The second field of each group is left null.
                    result.add(new SuggestTagList(group.getKey(), null, group.getValue()));
                }
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                listener.onFailure(code, message, throwable);
            }
        });
    }

    /**
     * The search service lists articles without their numeric id, so an article's related tags
     * can't be looked up by it here; the caller is told so.
     */
    @Override
    public void loadRelatedTags(int articleId, boolean fullMatch, ResultCallback<List<RelateTags>> listener) {
        String message = "Related tags are looked up by article, not by id";
        // Fails at once with HTTP_FAILURE_STATUS_CODE on every call, without any request.
        listener.onFailure(Status.HTTP_FAILURE_STATUS_CODE, message, new UnsupportedOperationException(message));
    }

    /** Forgets every recent search of the user and drops the suggestion request still running. */
    @Override
    public void clear() {
        // Cancels first, so a suggestion answer still in flight cannot deliver entries after the
        // history is gone.
        cancelSuggestions();
        try {
            historyStore.clear(username());
        } catch (SQLException e) {
            // Nothing to forget when the history can't be read.
        }
    }

    @Override
    public boolean isLoading() {
        // True from the moment a call is enqueued until every such call has answered.
        return running > 0;
    }

    /** Keeps a search the user ran, so it comes back as a suggestion. */
    public void saveSearch(String keyword, boolean isExact) {
        try {
            // The store ignores blank keywords, and a repeated keyword moves to the top of the
            // history.
            historyStore.save(username(), keyword, isExact);
        } catch (SQLException e) {
            // The search still runs without its history entry.
        }
    }

    /* Helpers */

    private void searchTagNames(String keyword, @Nullable List<Integer> includes, @Nullable List<Integer> excludes,
                                int pageIndex, ResultCallback<List<TagData>> listener) {
        String typed = keyword == null ? "" : keyword.trim();
        // A negative pageIndex counts as 0. The list is not sliced: pageIndex 2 asks for 60 names
        // and returns them all, earlier pages included.
        int wanted = (Math.max(0, pageIndex) + 1) * PAGE_SIZE;
        enqueue(webServiceManager.getSearchApi().autoCompleteSearchTagName(
                new AutoCompleteSearchTagName.Request(token(), typed, wanted)), new Answer<AutoCompleteSearchTagName.Data>() {
            @Override
            void onData(AutoCompleteSearchTagName.Data data) {
                List<TagData> found = new ArrayList<>();
                if (data != null && data.getTag_list() != null) {
                    for (TagData tag : data.getTag_list()) {
                        // includes holds tag group ids and excludes holds tag ids. An empty
                        // includes list keeps every group.
                        if (includes != null && !includes.isEmpty() && !includes.contains(tag.getTag_group_id())) continue;
                        if (excludes != null && excludes.contains(tag.getTag_id())) continue;
                        found.add(tag);
                    }
                }
                listener.onSuccess(found);
            }

            @Override
            void onFailed(int code, String message, Throwable throwable) {
                listener.onFailure(code, message, throwable);
            }
        });
    }

    private void countTags(SearchArticleRequest request, ResultCallback<List<CategoryTag>> listener) {
        enqueue(webServiceManager.getSearchApi().searchArticlesBySearchService(request), new Answer<SearchArticleData>() {
            @Override
            void onData(SearchArticleData data) {
                // Counts each tag id once per occurrence, so a tag listed twice on one article
                // counts twice, as mostUsed also does.
                Map<Integer, Integer> counts = new LinkedHashMap<>();
                for (ArticleData article : articlesOf(data)) {
                    for (Integer id : tagIdsOf(article)) {
                        Integer count = counts.get(id);
                        counts.put(id, count == null ? 1 : count + 1);
                    }
                }
                List<CategoryTag> tags = new ArrayList<>();
                // mostUsed gives the order, and the count is looked up from the map built just
                // above.
                for (TagData tag : mostUsed(articlesOf(data))) {
                    tags.add(new CategoryTag(tag.getTag_id(), tag.getTag_name(), tag.getTag_group_id(), counts.get(tag.getTag_id())));
                }
                listener.onSuccess(tags);
            }

            @Override
            void onFailed(int code, String message, Throwable throwable) {
                listener.onFailure(code, message, throwable);
            }
        });
    }

    /** Every tag of the articles once, the tags on most articles first. */
    private static List<TagData> mostUsed(List<ArticleData> articles) {
        // Keeps the last TagData seen for each id, in order of first appearance.
        Map<Integer, TagData> tags = new LinkedHashMap<>();
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (ArticleData article : articles) {
            // Articles with no tag list add nothing.
            if (article.getTagList() == null) continue;
            for (TagData tag : article.getTagList()) {
                tags.put(tag.getTag_id(), tag);
                Integer count = counts.get(tag.getTag_id());
                counts.put(tag.getTag_id(), count == null ? 1 : count + 1);
            }
        }
        List<TagData> sorted = new ArrayList<>(tags.values());
        // Sorts by count, highest first. Collections.sort is stable, so ties keep their order of
        // first appearance. For articles with tags {1,2} and {2,3}, the counts are 1:1, 2:2 and
        // 3:1, so the order is 2, 1, 3.
        Collections.sort(sorted, (a, b) -> counts.get(b.getTag_id()) - counts.get(a.getTag_id()));
        return sorted;
    }

    private static List<ArticleData> articlesOf(@Nullable SearchArticleData data) {
        // Never null, so callers can loop over the result directly.
        return data == null || data.getArticle_list() == null ? new ArrayList<>() : data.getArticle_list();
    }

    private static List<Integer> tagIdsOf(ArticleData article) {
        List<Integer> ids = new ArrayList<>();
        if (article.getTagList() != null) {
            for (TagData tag : article.getTagList()) ids.add(tag.getTag_id());
        }
        return ids;
    }

    private static List<String> tagNamesOf(ArticleData article) {
        List<String> names = new ArrayList<>();
        if (article.getTagList() != null) {
            for (TagData tag : article.getTagList()) {
                // Lowercased with Locale.ROOT, the same way lowered() normalizes the given names.
                if (tag.getTag_name() != null) names.add(tag.getTag_name().toLowerCase(Locale.ROOT));
            }
        }
        return names;
    }

    private static List<String> lowered(@Nullable List<String> texts) {
        List<String> result = new ArrayList<>();
        if (texts != null) {
            for (String text : texts) {
                // Trimmed before lowering, so " Magic " and "magic" compare equal.
                if (text != null && !text.trim().isEmpty()) result.add(text.trim().toLowerCase(Locale.ROOT));
            }
        }
        return result;
    }

    private static boolean containsText(List<SearchSuggestion> suggestions, String text) {
        for (SearchSuggestion suggestion : suggestions) {
            // Case-insensitive, matching how the service names are deduplicated against recent
            // ones.
            if (suggestion.getText().equalsIgnoreCase(text)) return true;
        }
        return false;
    }

    private List<SearchSuggestion> recentSearches(@Nullable String typed) {
        try {
            // A database error gives an empty list, so suggestions still work without history.
            return historyStore.recent(username(), typed, RECENT_LIMIT);
        } catch (SQLException e) {
            return new ArrayList<>();
        }
    }

    private SearchArticleRequest articleRequest(@Nullable String tagName, @Nullable CategoryFilterModel filter,
                                                int page, int perPage) {
        // The exact-tag flag is TRUE only when a tag name is given; otherwise it is null.
        return new SearchArticleRequest(null, null, null, null, tagName, null, speciesOf(filter), null, null,
                categoryOf(filter), fanficOf(filter), null, sortOf(filter), null, null, perPage, page,
                tagName == null ? null : Boolean.TRUE, null, null, false);
    }

    @Nullable
    private static String speciesOf(@Nullable CategoryFilterModel filter) {
        if (filter == null) return null;
        // A cartoon page sends "CARTOON" whatever species the filter holds. The page type is
        // compared by identity with its single instance.
        if (filter.getPageType() == PageType.CARTOON.INSTANCE) return "CARTOON";
        return filter.getSpecies().getNameArticle();
    }

    @Nullable
    private static String categoryOf(@Nullable CategoryFilterModel filter) {
        // A negative category id means no category filter.
        return filter == null || filter.getCategoryId() < 0 ? null : String.valueOf(filter.getCategoryId());
    }

    @Nullable
    private static Boolean fanficOf(@Nullable CategoryFilterModel filter) {
        if (filter == null) return null;
        // FANFIC is matched as a type and ORIGINAL as its single instance; any other page type
        // sends no fan-fic filter.
        if (filter.getPageType() instanceof PageType.FANFIC) return true;
        if (filter.getPageType() == PageType.ORIGINAL.INSTANCE) return false;
        return null;
    }

    @Nullable
    private static String sortOf(@Nullable CategoryFilterModel filter) {
        return filter == null ? null : filter.getSortBy().getKey();
    }

    private String nextRequestTag() {
        // The third draw gives "suggestion-3". Because searchTagsByKeyword draws from the same
        // counter, these numbers can skip.
        return "suggestion-" + (++requestCount);
    }

    /** Replaces the running suggestion request, which is told it was cancelled. */
    private <T> void startSuggestions(Call<ResponseBody<T>> call, String tag, TagLoadListener listener, Answer<T> answer) {
        // The previous request is cancelled before the new one is stored, so only one suggestion
        // request is current.
        cancelSuggestions();
        suggestionCall = call;
        enqueue(call, new Answer<T>() {
            @Override
            void onData(T data) {
                // Cleared only when this call is still the current one, so an older call answering
                // late cannot clear a newer one.
                if (suggestionCall == call) suggestionCall = null;
                answer.onData(data);
            }

            @Override
            void onFailed(int code, String message, Throwable throwable) {
                // A cancelled call tells the listener onCancel with its tag, and the wrapped
                // answer is not called.
                if (call.isCanceled()) {
                    listener.onCancel(tag);
                    return;
                }
                if (suggestionCall == call) suggestionCall = null;
                answer.onFailed(code, message, throwable);
            }
        });
    }

    private void cancelSuggestions() {
        if (suggestionCall != null) {
            // The cancelled call then answers through its failure path, where isCanceled routes it
            // to onCancel.
            suggestionCall.cancel();
            suggestionCall = null;
        }
    }

    private Answer<Boolean> booleanAnswer(ResultCallback<Boolean> listener) {
        return new Answer<Boolean>() {
            @Override
            void onData(Boolean data) {
                // Null or false data both answer false.
                listener.onSuccess(Boolean.TRUE.equals(data));
            }

            @Override
            void onFailed(int code, String message, Throwable throwable) {
                listener.onFailure(code, message, throwable);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <T extends PinTagData> ResultCallback<List<T>> widen(ResultCallback<List<? extends PinTagData>> callback) {
        // The cast through a wildcard gets past the generic type check; nothing else changes.
        return (ResultCallback<List<T>>) (ResultCallback<?>) callback;
    }

    private <T> void enqueue(Call<ResponseBody<T>> call, Answer<T> answer) {
        // Counted before enqueueing, so isLoading is true as soon as this method returns.
        running++;
        call.enqueue(new Callback<ResponseBody<T>>() {
            @Override
            public void onResponse(Call<ResponseBody<T>> c, Response<ResponseBody<T>> response) {
                // Decremented before the answer runs, so a callback that checks isLoading no
                // longer counts its own call.
                running--;
                ResponseBody<T> body = response.body();
                // A non-2xx response or an empty body fails with HTTP_FAILURE_STATUS_CODE and a
                // message such as "HTTP 404".
                if (!response.isSuccessful() || body == null) {
                    String message = "HTTP " + response.code();
                    answer.onFailed(Status.HTTP_FAILURE_STATUS_CODE, message, new IOException(message));
                } else if (body.getStatus() != null && !body.getStatus().isSuccess()) {
                    String message = String.valueOf(body.getStatus().getDescription());
                    answer.onFailed(body.getStatus().getCode(), message, new IOException(message));
                } else {
                    // A missing status counts as success, and the data may be null; each Answer
                    // here handles null data.
                    answer.onData(body.getData());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody<T>> c, Throwable t) {
                running--;
                // Network errors and cancellations arrive here with
                // CONNECTION_FAILURE_STATUS_CODE. A null message becomes the text "null".
                answer.onFailed(Status.CONNECTION_FAILURE_STATUS_CODE, String.valueOf(t.getMessage()), t);
            }
        });
    }

    @Nullable
    private String token() {
        // May be null when no user is signed in.
        return userManager.getToken();
    }

    private String username() {
        User user = userManager.getCurrentUser();
        String name = user == null ? null : user.getUsername();
        // Without a user or username, the history is kept under the empty name.
        return name == null ? "" : name;
    }

    private SharedPreferences prefs() {
        // MODE_PRIVATE keeps the file to this app.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** What an enqueued call answers: its data, or why it failed. */
    private abstract static class Answer<T> {
        /**
         * Receives the data of a successful response, which can be null.
         */
        abstract void onData(T data);

        /**
         * Receives the service or transport error code, a message, and the cause.
         */
        abstract void onFailed(int code, String message, Throwable throwable);
    }
}
