package app.webservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvoza.readawrite.dataaccess.webservice.analyticsapi.AnalyticsAPI;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.ArticleAPI;
import com.dorvoza.readawrite.dataaccess.webservice.authorapi.AuthorAPI;
import com.dorvoza.readawrite.dataaccess.webservice.bannerapi.BannerAPI;
import com.dorvoza.readawrite.dataaccess.webservice.cacheapi.CacheAPI;
import com.dorvoza.readawrite.dataaccess.webservice.common.MultipleRequestCall;
import com.dorvoza.readawrite.dataaccess.webservice.mebapi.MebAPI;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.MyAPI;
import com.dorvoza.readawrite.dataaccess.webservice.newsfeedapi.NewsFeedAPI;
import com.dorvoza.readawrite.dataaccess.webservice.passapi.PassAPI;
import com.dorvoza.readawrite.dataaccess.webservice.storeapi.StoreAPI;
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagAPI;
import com.dorvoza.readawrite.dataaccess.webservice.userapi.UserAPI;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import app.event.AppContextHolder;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit client of the app and the service interfaces made from it. Every API
 * lives under one base URL, taken from a setting so the app can be pointed at any server:
 * the system property {@value #BASE_URL_PROPERTY} wins, then the key {@value #BASE_URL_KEY} of the
 * shared preferences file {@value #PREFERENCES_NAME}, then a server on this machine.
 */
public class WebServiceManager {

    public static final String BASE_URL_PROPERTY = "readawrite.api.url";
    public static final String PREFERENCES_NAME = "web_service";
    public static final String BASE_URL_KEY = "api_base_url";
    /**
     * Used when no setting names a server: the stand-in server's default port on this machine.
     */
    public static final String LOCAL_BASE_URL = "http://127.0.0.1:8080/";


    private final ArticleAPI articleApi;
    private final MyAPI myApi;
    private final BannerAPI bannerApi;
    private final AuthorAPI authorApi;
    private final AnalyticsAPI analyticsApi;
    private final MebAPI mebApi;
    private final PassAPI passApi;
    private final TagAPI tagApi;
    private final UserAPI userApi;
    private final CacheAPI cacheApi;
    private final NewsFeedAPI newsFeedApi;
    private final StoreAPI storeApi;
    private final Retrofit retrofit;
    private final String baseUrl;

    /**
     * A client for the server the settings name.
     */
    public WebServiceManager() {
        this(resolveBaseUrl());
    }

    public WebServiceManager(String baseUrl) {
        String root = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        this.baseUrl = root;
        retrofit = new Retrofit.Builder()
                .baseUrl(root)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                // replies reach their callbacks on the main thread, as Retrofit does on Android
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .build();
        articleApi = retrofit.create(ArticleAPI.class);
        myApi = retrofit.create(MyAPI.class);
        bannerApi = retrofit.create(BannerAPI.class);
        authorApi = retrofit.create(AuthorAPI.class);
        analyticsApi = retrofit.create(AnalyticsAPI.class);
        mebApi = retrofit.create(MebAPI.class);
        passApi = retrofit.create(PassAPI.class);
        tagApi = retrofit.create(TagAPI.class);
        userApi = retrofit.create(UserAPI.class);
        cacheApi = retrofit.create(CacheAPI.class);
        newsFeedApi = retrofit.create(NewsFeedAPI.class);
        storeApi = retrofit.create(StoreAPI.class);
    }

    /**
     * The base URL from the settings: system property, then shared preferences, then this machine.
     */
    public static String resolveBaseUrl() {
        String fromProperty = System.getProperty(BASE_URL_PROPERTY);
        if (fromProperty != null && !fromProperty.trim().isEmpty()) {
            return fromProperty.trim();
        }
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            String fromPreferences = preferences.getString(BASE_URL_KEY, null);
            if (fromPreferences != null && !fromPreferences.trim().isEmpty()) {
                return fromPreferences.trim();
            }
        }
        return LOCAL_BASE_URL;
    }

    /**
     * Dates travel as "yyyy-MM-dd HH:mm:ss", as the server writes them.
     */
    static Gson createGson() {
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
    }

    /**
     * A new, empty batch of calls to send together.
     */
    public MultipleRequestCall newMultipleRequestCall() {
        return new MultipleRequestCall();
    }

    /**
     * The client, for service interfaces made outside this class.
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * The server's root address, ending in "/".
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public ArticleAPI getArticleAPI() {
        return articleApi;
    }

    public ArticleAPI getArticleApi() {
        return articleApi;
    }

    public MyAPI getMyAPI() {
        return myApi;
    }

    public MyAPI getMyApi() {
        return myApi;
    }

    /**
     * The "My" API, which also serves the content downloads.
     */
    public MyAPI getApi() {
        return myApi;
    }

    /**
     * Chapter and article content: the downloads of the "My" API and the content files.
     */
    public MyAPI getContentApi() {
        return myApi;
    }

    public BannerAPI getBannerApi() {
        return bannerApi;
    }

    public AuthorAPI getAuthorAPI() {
        return authorApi;
    }

    public AuthorAPI getAuthorApi() {
        return authorApi;
    }

    public AnalyticsAPI getAnalyticsApi() {
        return analyticsApi;
    }

    public MebAPI getMebApi() {
        return mebApi;
    }

    public PassAPI getPassApi() {
        return passApi;
    }

    public TagAPI getTagApi() {
        return tagApi;
    }

    public UserAPI getUserApi() {
        return userApi;
    }

    public CacheAPI getCacheApi() {
        return cacheApi;
    }

    public NewsFeedAPI getNewsFeedApi() {
        return newsFeedApi;
    }

    public StoreAPI getStoreApi() {
        return storeApi;
    }

    private com.dorvoza.readawrite.dataaccess.webservice.mebcoinapi.MebCoinAPI mebCoinApi;

    /**
     * Store purchases sent to the server to be credited; made on first use.
     */
    public synchronized com.dorvoza.readawrite.dataaccess.webservice.mebcoinapi.MebCoinAPI getMebCoinAPI() {
        if (mebCoinApi == null) {
            mebCoinApi = retrofit.create(com.dorvoza.readawrite.dataaccess.webservice.mebcoinapi.MebCoinAPI.class);
        }
        return mebCoinApi;
    }

    private com.dorvoza.readawrite.dataaccess.webservice.commentapi.TitleCommentAPI titleCommentApi;

    /**
     * Comments and replies of stories and chapters: list, post, vote, delete; made on first use.
     */
    public synchronized com.dorvoza.readawrite.dataaccess.webservice.commentapi.TitleCommentAPI getTitleCommentApi() {
        if (titleCommentApi == null) {
            titleCommentApi = retrofit.create(com.dorvoza.readawrite.dataaccess.webservice.commentapi.TitleCommentAPI.class);
        }
        return titleCommentApi;
    }

    private com.dorvoza.readawrite.dataaccess.webservice.problemreportapi.ProblemReportAPI problemReportApi;

    /**
     * Reports of stories and comments, and the reasons a report may give; made on first use.
     */
    public synchronized com.dorvoza.readawrite.dataaccess.webservice.problemreportapi.ProblemReportAPI getProblemReportApi() {
        if (problemReportApi == null) {
            problemReportApi = retrofit.create(com.dorvoza.readawrite.dataaccess.webservice.problemreportapi.ProblemReportAPI.class);
        }
        return problemReportApi;
    }

    private com.dorvoza.readawrite.dataaccess.webservice.searchapi.SearchAPI searchApi;

    /**
     * Article search and the article-name and tag-name suggestions; made on first use.
     */
    public synchronized com.dorvoza.readawrite.dataaccess.webservice.searchapi.SearchAPI getSearchApi() {
        if (searchApi == null) {
            searchApi = retrofit.create(com.dorvoza.readawrite.dataaccess.webservice.searchapi.SearchAPI.class);
        }
        return searchApi;
    }

    private com.dorvoza.readawrite.dataaccess.webservice.mylistapi.MyListAPI myListApi;

    /**
     * The user's reading lists; made on first use.
     */
    public synchronized com.dorvoza.readawrite.dataaccess.webservice.mylistapi.MyListAPI getMyListApi() {
        if (myListApi == null) {
            myListApi = retrofit.create(com.dorvoza.readawrite.dataaccess.webservice.mylistapi.MyListAPI.class);
        }
        return myListApi;
    }

    private com.dorvoza.readawrite.dataaccess.webservice.stickerapi.StickerAPI stickerApi;

    /**
     * The sticker sets a user may put in comments; made on first use.
     */
    public synchronized com.dorvoza.readawrite.dataaccess.webservice.stickerapi.StickerAPI getStickerApi() {
        if (stickerApi == null) {
            stickerApi = retrofit.create(com.dorvoza.readawrite.dataaccess.webservice.stickerapi.StickerAPI.class);
        }
        return stickerApi;
    }
}
