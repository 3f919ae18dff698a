/*
 * Turns publishing, reading, tag, shortcut, pass and donation requests into web service calls and
 * reports each outcome through the caller's callback, mostly from asynchronous enqueue callbacks.
 * Article creation takes two calls: saveArticle builds the request and image parts, and
 * createArticle sends them and clears them only after success. Shortcut edits first make sure the
 * shared shortcut list is loaded, then run a loader whose result refills that list and is pushed
 * to every registered listener. Chapter and intro text come from the draft repository, which hands
 * back a local draft and a server copy, and the newer one is chosen by timestamp. Pass info lives
 * in a map that mirrors the current user's table rows; it is reloaded on login and cleared on
 * logout through the event bus.
 */
package app.article.category;

import userevents.UserLoginStateEvent;

import database.DatabaseHelper;
import data.DbAction;
import app.webservice.WebServiceManager;

import kotlin.jvm.functions.Function0;

import com.dorvoza.readawrite.core.prefs.AppSettings;
import app.access.Result;
import app.access.ResultCallback;

import content.ArticleContentDecoder;
import content.ArticleContentParser;
import tasks.ArticlePublisher;
import tasks.ChapterPriceOption;
import tasks.ChapterPublisher;
import tasks.ChapterSettingsSaver;
import tasks.ChatChapterDecoder;
import tasks.GenreLoader;
import app.article.usecase.PassInfo;
import tasks.PublisherArticleLoader;
import tasks.SessionFlag;
import tasks.ShortcutLoader;
import tasks.ShortcutUpdater;
import tasks.TagLoader;

import editor.ArticleItem;
import braberio.ChapterPageResult;
import app.article.content.ChatCharacter;
import content.PublishSettings;
import chat.ChatNovelPageBuilder;
import chat.TagStore;

import app.event.AnalyticsLogger;
import app.event.AppContextHolder;
import app.event.AppStartupHelper;
import app.event.ContentDecryptor;
import app.event.CrashReporter;
import util.FilePathResolver;
import app.event.ResourceUtils;
import app.event.SortOption;
import app.event.StringFormats;

import android.net.Uri;
import android.util.Pair;

import articleevents.ArticleDeletedEvent;

import bus.AppBus;

import cache.CacheResult;
import app.cache.JsonDiskCache;

import reader.ReaderItem;
import characters.CharacterMapper;

import codec.TextCodec;

import com.j256.ormlite.dao.Dao;
import com.dorvoza.android.lib.gsonx.GsonHelper;
import com.dorvoza.readawrite.business.articles.model.Article;
import com.dorvoza.readawrite.business.articles.model.ArticleChapter;
import com.dorvoza.readawrite.business.articles.model.ArticleDonators;
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies;
import com.dorvoza.readawrite.business.articles.model.Category;
import com.dorvoza.readawrite.business.articles.model.ChapterPrice;
import com.dorvoza.readawrite.business.articles.model.CreateChapter;
import com.dorvoza.readawrite.business.articles.model.DonateItemDetail;
import com.dorvoza.readawrite.business.articles.model.EditChapter;
import com.dorvoza.readawrite.business.articles.model.LocationInfo;
import com.dorvoza.readawrite.business.articles.model.LocationInfoKt;
import com.dorvoza.readawrite.business.articles.model.RenveVioDataWrapper;
import com.dorvoza.readawrite.business.articles.model.ShortcutDescription;
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType;
import com.dorvoza.readawrite.business.articles.store.model.PageType;
import com.dorvoza.readawrite.business.comments.model.IUploadImageCallback;
import com.dorvoza.readawrite.business.myhistory.ReadingHistoryRepository;
import com.dorvoza.readawrite.business.users.LoginState;
import com.dorvoza.readawrite.business.users.User;
import com.dorvoza.readawrite.business.users.UserService;
import com.dorvoza.readawrite.dataaccess.localdb.MyPassArticleInfoDBRecord;
import com.dorvoza.readawrite.dataaccess.localdb.MyPassArticleInfoDBRecordKt;
import com.dorvoza.readawrite.dataaccess.repository.DraftChapterRepositoryImpl;
import com.dorvoza.readawrite.dataaccess.repository.DraftEntity;
import com.dorvoza.readawrite.dataaccess.webservice.analyticsapi.DonatorData;
import com.dorvoza.readawrite.dataaccess.webservice.analyticsapi.UserGetDonateItemDetailData;
import com.dorvoza.readawrite.dataaccess.webservice.analyticsapi.UserGetDonateItemDetailRequest;
import com.dorvoza.readawrite.dataaccess.webservice.analyticsapi.UserGetDonatorByArticleData;
import com.dorvoza.readawrite.dataaccess.webservice.analyticsapi.UserGetDonatorByArticleRequest;
import com.dorvoza.readawrite.dataaccess.webservice.analyticsapi.UserGetDonatorByChapterData;
import com.dorvoza.readawrite.dataaccess.webservice.analyticsapi.UserGetDonatorByChapterRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.ArticleAPI;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.CategoryData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.ChapterData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.ChapterListRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.ChapterReleaseScheduleModel;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.CreateArticleRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.GetArticleInfoData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.GetArticleListData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.GetArticleListRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.GetChapterInfoData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.GetChapterInfoRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.LocationInfoData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherCancelChapterReleaseScheduleListRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherChangeArticleStatusData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherChangeArticleStatusRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherChangeChapterStatusData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherChangeChapterStatusRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherChangeManyChapterStatusRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherCreateChapterData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherCreateChapterRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherDeleteArticleRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherDeleteChapterRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherEditChapterContentMoveDraftToMasterRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherEditChapterPriceDataModelKt;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherEditChapterPriceListRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherEditChapterPriceRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherEditChapterRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherGenerateInvitationVerifyCode;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherGetArticleContentData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherGetArticleContentRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherGetArticleInfoRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherGetArticleListData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherGetArticleListRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherGetChapterInfoRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherMoveChapterToMasterAndPublishRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherRemoveChatStoryFromUserFileServerRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherSearchCategoryRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherSearchYoutubeKeys;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherSetChapterReleaseScheduleListRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherSetSortChapterOrderRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherUploadChatStoryToUserFileServerResponse;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.RetrofitDraftDataSource;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.SearchCategoryData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.SearchCategoryRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserCheckAdultImageData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserCheckAdultImageRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserEditAuthorInfoRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserGetChapterListWithRangeData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserGetChapterListWithRangeRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.ArticleContentData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.ChapterContentData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.BrabeRioChapterData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.BrabeRioCharacterData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.BrabeRioCharacterDataKt;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.CreateCharacterData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.CreateCharacterRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.EditArticleRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.PublisherCreateArticleData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.PublisherEditArticleContentAsDraftRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.PublisherEditArticleContentMoveDraftToMasterRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.PublisherSetArticleEndRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.UploadChatImageRequest;
import com.dorvoza.readawrite.dataaccess.webservice.authorapi.UserGetAuthorPageData;
import com.dorvoza.readawrite.dataaccess.webservice.authorapi.UserGetAuthorPageRequest;
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback;
import com.dorvoza.readawrite.dataaccess.webservice.common.MultipleRequestCall;
import com.dorvoza.readawrite.dataaccess.webservice.common.MultipleRequestCallBack;
import com.dorvoza.readawrite.dataaccess.webservice.common.NetworkUtils;
import com.dorvoza.readawrite.dataaccess.webservice.common.RequestWithToken;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.dorvoza.readawrite.dataaccess.webservice.common.Status;
import com.dorvoza.readawrite.dataaccess.webservice.mebapi.Book;
import com.dorvoza.readawrite.dataaccess.webservice.mebapi.BookDetail;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.DownloadArticleContentRequest;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.DownloadChapterContentRequest;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.UserGetPopupContinueReadingChapterDetail;
import com.dorvoza.readawrite.dataaccess.webservice.passapi.UserUnlockPassRequest;
import com.dorvoza.readawrite.dataaccess.webservice.passapi.UserUpdateArticlePassInfo;
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.EditSubCategoryData;
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.EditTagData;
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.EditTagDataKt;
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.PublisherEditArticleTagRequest;
import com.dorvoza.readawrite.ui.melridor.YourNameContent;
import com.dorvoza.readawrite.ui.melridor.braberio.event.ChapterReleaseDateType;
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel;

import app.melridor.ChapterOrder;
import melridor.MelriDorMessages;
import app.melridor.YourNameContentMapper;

import history.ReadingHistoryEntry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import selsanor.SelsaNorManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import progress.ReadingProgressStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import shelfevents.ShelfChangedEvent;

import datetime.DateTimeUtil;

import kotlin.Triple;

import kotlin.collections.CollectionsKt;
import article.ContentDataCallback;
import publisher.PublisherPageCalls;

/**
 * Implements ArticleService over the web service, a local pass-info table, a content cache, a tag
 * store and a draft repository. Some state lasts between calls: saveArticle stages a create
 * request that createArticle sends, the shortcut list is shared with loaders and listeners, and
 * passInfoMap mirrors the current user's rows in the pass table.
 */
public class ArticleManager implements ArticleService {
    /**
     * Staged by saveArticle and sent by createArticle. While it is null, createArticle returns
     * without calling its callback.
     */
    private CreateArticleRequest createRequest;
    /**
     * The cover image part that saveArticle builds. createArticle needs it together with
     * createRequest and refuses to send if either is missing.
     */
    private MultipartBody.Part articleImage;
    /**
     * Optional thumbnail part. saveArticle sets it only when the promotion image path resolves and
     * otherwise leaves the previous value; only clearStagedArticle sets it back to null.
     */
    private MultipartBody.Part publishedThumbnail;
    /**
     * Pass info keyed by article id, filled from the current user's table rows by loadPassRecords.
     * savePassInfo and removePassInfo keep it and the table in step, and logout empties it.
     */
    private HashMap<String, PassInfo> passInfoMap;
    /**
     * Tag copies staged by saveArticle; updatePendingTags later sends these three lists in one
     * request.
     */
    private ArrayList<TagViewModel> tags = new ArrayList<>();
    private ArrayList<TagViewModel> genreTags = new ArrayList<>();
    private ArrayList<TagViewModel> subCategoryTags = new ArrayList<>();
    /**
     * The shortcut list handed to every loader. getShortcuts replaces the reference on success,
     * while the other result handlers clear and refill the same instance and pass it to listeners.
     */
    private List<ShortcutDescription> shortcuts = new ArrayList<>();
    /**
     * Receivers of onShortcutsLoaded after each successful shortcut change. The list does no
     * duplicate check, so a listener added twice is told twice.
     */
    private List<ShortcutListCallback> listeners = new ArrayList<>();
    /**
     * Becomes true after the first successful getShortcuts and false again after resetShortcuts.
     * checkShortcutsLoaded reads it to decide whether the list must be fetched before an edit.
     */
    private boolean shortcutsLoaded = false;
    /**
     * Article id and character list of the most recent chat chapter that downloadChatChapter
     * delivered. It is set after the load callback has already run.
     */
    Pair<String, List<BrabeRioCharacterData>> pendingContent = null;

    /**
     * Source of every API interface used here: article, content, pass, tag, author, analytics,
     * user and book lookups.
     */
    final WebServiceManager articleApi;
    final UserService userSession;
    /**
     * Read by getContinueReading for the last chapter, position and read time of an article.
     */
    final ReadingHistoryRepository myHistory;
    /**
     * Reading shelf store. Removing an article from it triggers a ShelfChangedEvent only when
     * removeArticle reports a change.
     */
    final SelsaNorManager readHistory;
    /**
     * After a pass unlock it syncs reading progress, or drops one chapter's progress when the sync
     * fails.
     */
    private final ReadingProgressStore readingProgressStore;
    /**
     * Gives the DAO for the pass table that loadPassRecords reads and writePassRecord writes.
     */
    private final DatabaseHelper dbHelper;
    /**
     * Byte cache keyed by content URL in loadContentFile and by the article id in fetchRawContent.
     */
    private final JsonDiskCache contentCache;
    /**
     * Holds string lists under a key. setTags stores them per article id, and removeUnusedTags
     * reads and rewrites them per chapter guid.
     */
    private final TagStore tagStore;
    /**
     * Built inside the constructor rather than passed in. It handles local drafts, the
     * draft-versus-server content fetch and the draft checks done before publishing.
     */
    private final DraftRepository draftRepository;
    final java.util.Set<String> importChapterEvent = new java.util.HashSet<>();


    /**
     * Order matters: the pass map is loaded only after userSession and dbHelper are assigned, and
     * the instance joins the bus last, so its two login subscribers start receiving events once it
     * is fully set up.
     */
    public ArticleManager(
            WebServiceManager articleApi,
            UserService userSession, ReadingHistoryRepository myHistory,
            SelsaNorManager readingHistory,
            ReadingProgressStore readingProgressStore,
            DatabaseHelper dbHelper,
            JsonDiskCache contentCache,
            TagStore tagStore
    ) {
        this.articleApi = articleApi;
        this.userSession = userSession;
        this.myHistory = myHistory;
        this.readHistory = readingHistory;
        this.readingProgressStore = readingProgressStore;
        this.dbHelper = dbHelper;
        this.contentCache = contentCache;
        this.tagStore = tagStore;
        this.draftRepository = new DraftChapterRepositoryImpl();
        ArticleContentHelper.init();
        // Fills passInfoMap right away, so getCachedPassInfo and getPassInfo can use it before any
        // login event arrives.
        loadPassRecords();
        // Registers both @Subscribe handlers below for UserLoginStateEvent.
        AppBus.register(this);
    }

    /**
     * Hands the intro request to PublisherPageCalls with the same API and session, adding nothing
     * of its own.
     */
    @Override
    public void getUserPublisherIntroData(String introContentId, ContentDataCallback callback) {
        PublisherPageCalls.loadPublisherIntro(articleApi, userSession, introContentId, callback);
    }

    /**
     * Appends a fixed file name and a query suffix to the server path. For example, path "p/" with
     * version 7 gives "p/articlecontents.raw?app7". With a null version the suffix is the current
     * time in milliseconds, so every call gives a new URL, and a cache keyed by URL cannot hit.
     */
    public static String buildContentUrl(String pathFromWebService, Integer contentVersion) {
        return pathFromWebService + "articlecontents.raw?app" + (contentVersion == null ? String.valueOf(System.currentTimeMillis()) : contentVersion.toString());
    }

    /**
     * Decodes the file at path and parses the result as chat chapter JSON. A null path and any
     * decode or parse exception both give null, which callers take to mean the content is
     * unreadable.
     */
    public static BrabeRioChapterData parseBrabeRioChapter(String path) {
        if (path == null) {
            return null;
        }

        try {
            String content = ChatChapterDecoder.decode(path);
            return GsonHelper.fromJson(content, BrabeRioChapterData.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A two-step chain: the draft moves to master first, and only after that succeeds is the
     * article set to published. The caller hears success only when both calls succeed. isUnlisted
     * goes to the server as 1 or 0.
     */
    @Override
    public void moveArticleDraftToMasterAndPublish(String obriZa, boolean isUnlisted, ResultCallback<Void> callback) {
        String token = userSession.getSessionToken();
        PublisherEditArticleContentMoveDraftToMasterRequest req = new PublisherEditArticleContentMoveDraftToMasterRequest(
                token, obriZa,
                isUnlisted ? 1 : 0
        );

        articleApi.getArticleApi().publisherEditArticleContentMoveDraftToMaster(req).enqueue(new BaseCallback<Void>() {
            @Override
            public void onSuccess(ResponseBody<Void> body) {
                // Going through setArticlePublished here also posts
                // ArticlePublishStateChangedEvent. Its first-publish flag is dropped, and the
                // caller gets null.
                setArticlePublished(obriZa, true, new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        if (callback != null)
                            callback.onSuccess(null);
                    }

                    @Override
                    public void onFailure(int status, String message, Throwable e) {
                        if (callback != null)
                            callback.onFailure(status, message, e);
                    }
                });
            }

            // A failed move never reaches the publish step. The code and description come from the
            // status in the failed response.
            @Override
            public void onFailure(ResponseBody<Void> response, Throwable error) {
                int status = response.getStatus().getCode();
                String message = response.getStatus().getDescription();
                if (callback != null)
                    callback.onFailure(status, message, error);
            }
        });
    }

    /**
     * Sends what saveArticle staged. If nothing is staged, it returns silently and the callback is
     * never called.
     */
    @Override
    public void createArticle(ResultCallback<String> callback) {
        if (articleImage == null || createRequest == null)
            return;
        // The type is read now because the response comes later, and by then clearStagedArticle or
        // another saveArticle may have replaced createRequest.
        final String articleType = createRequest.getArticle_type();
        articleApi.getArticleApi().publisherCreateArticle(articleImage, null, publishedThumbnail, createRequest).enqueue(new BaseCallback<PublisherCreateArticleData>() {
            @Override
            public void onSuccess(ResponseBody<PublisherCreateArticleData> body) {
                // The new article's guid is what every success path below hands to the caller.
                String obriZa = body.getData().getArticle_guid();
                String userSesstionToken = userSession.getSessionToken();

                if ("SINGLE_CHAPTER".equals(articleType)) {
                    // SINGLE_CHAPTER need chapter template
                    PublisherCreateChapterRequest reqCreate = new PublisherCreateChapterRequest(
                            userSesstionToken,
                            obriZa,
                            0,
                            null
                    );
                    // No image parts are attached. The template chapter uses content type 0 and a
                    // null collaboration flag, as built just above.
                    articleApi.getArticleApi().publisherCreateChapter(null, null, reqCreate).enqueue(new BaseCallback<PublisherCreateChapterData>() {
                        @Override
                        public void onSuccess(ResponseBody<PublisherCreateChapterData> body) {
                            callback.onSuccess(obriZa);
                            clearStagedArticle();

                            // notify others
                            AppBus.post(new ArticleCreatedEvent());
                        }

                        // A failed template chapter is not reported as an error, because the
                        // article itself was created and its id is still useful to the caller.
                        @Override
                        public void onFailure(ResponseBody<PublisherCreateChapterData> response, Throwable error) {
                            // try to callback anyway
                            callback.onSuccess(obriZa);
                            clearStagedArticle();
                            // notify others
                            AppBus.post(new ArticleCreatedEvent());
                        }
                    });
                } else {
                    // Order on every success path: the caller gets the id first, then the staged
                    // request and images are dropped, then other components hear about the new
                    // article.
                    callback.onSuccess(obriZa);
                    clearStagedArticle();

                    // notify others
                    AppBus.post(new ArticleCreatedEvent());
                }

            }

            // On failure the staged request and images stay in place, so the same createArticle
            // call can be retried without calling saveArticle again.
            @Override
            public void onFailure(ResponseBody<PublisherCreateArticleData> response, Throwable error) {
                if (callback != null) {
                    Status status = response.getStatus();
                    callback.onFailure(status.getCode(), status.getDescription(), error);
                }
            }
        });
    }

    /**
     * The loader is given the current shared list. The result goes through
     * handleShortcutsLoadResult, which may replace that list.
     */
    @Override
    public void getShortcuts(String articleId, ResultCallback<List<ShortcutDescription>> callback) {
        ShortcutLoader loader = new ShortcutLoader(articleApi.getArticleApi(), articleId, shortcuts);
        loader.load(result -> handleShortcutsLoadResult(callback, result));
    }

    /**
     * Turns the loader's Result into callback calls. NotLoggedIn gives code -1 with a fixed
     * message, and Failure passes on its code, description and throwable.
     */
    private Unit handleShortcutsLoadResult(ResultCallback<List<ShortcutDescription>> callback, Result result) {
        if (result.isFailure()) {
            ShortcutLoader.State state = (ShortcutLoader.State) result.getError();
            if (state == ShortcutLoader.State.NotLoggedIn.INSTANCE) {
                String message = "เกิดข้อผิดพลาด โปรดทำการ login ใหม่อีกครั้ง";
                callback.onFailure(-1, message, new Throwable());
            } else if (state instanceof ShortcutLoader.State.Failure) {
                ShortcutLoader.State.Failure failure = (ShortcutLoader.State.Failure) state;
                callback.onFailure(failure.getCode(), failure.getDescription(), failure.getThrowable());
            }
        } else {
            // The list counts as loaded on any success, even a null value. In that case the caller
            // gets an empty list and the old shortcuts reference is kept.
            shortcutsLoaded = true;
            if (result.getValue() == null)
                callback.onSuccess(new ArrayList<>());
            else {
                // From here on the loader's list is the shared instance that later loaders receive
                // and that listeners are given.
                shortcuts = (List<ShortcutDescription>) result.getValue();
                callback.onSuccess((List<ShortcutDescription>) result.getValue());
            }
        }
        return Unit.INSTANCE;
    }


    @Override
    public void removeShortcutListener(ShortcutListCallback callback) {
        listeners.remove(callback);
    }

    /**
     * Existing chapters go through saveChapterEdit as not new, so a successful edit also posts
     * ChapterEditedEvent.
     */
    @Override
    public void updateChapter(EditChapter chapter, ResultCallback<Void> callback) {
        saveChapterEdit(chapter, false, callback);
    }

    /**
     * Same lookup as fetchDonateItem but with item type "purchase". The first argument is used as
     * a user id: the session token is sent only when it matches the signed-in user.
     */
    @Override
    public void getDonateItem(String articleId, int secondMs, ResultCallback<DonateItemDetail> callback) {
        fetchDonateItemDetail(articleId, "purchase", secondMs, callback);
    }

    /**
     * Unlocks a chapter with a pass and then syncs reading progress. The caller always hears the
     * unlock result, whatever happens to the sync.
     */
    @Override
    public void unlockChapterWithPass(String chapterGuid, ResultCallback<Boolean> callback) {
        // The token counts only while the user is logged in, so a leftover session token after
        // logout still ends in the error branch.
        String token = userSession.getUserStatus() == LoginState.LOGGED_IN ? userSession.getSessionToken() : null;
        if (token == null) {

            String message = "เกิดข้อผิดพลาด โปรดทำการ log in ใหม่อีกครั้ง";
            callback.onFailure(-1, message, new Throwable("token is null"));
            return;
        }
        String deviceId = AppContextHolder.getInstance().getDeviceId();

        UserUnlockPassRequest request = new UserUnlockPassRequest(token, chapterGuid, deviceId);
        // The request carries the session token, the chapter guid and the device id from
        // AppContextHolder.
        articleApi.getPassApi().unlockPass(request).enqueue(new BaseCallback<Object>() {
            @Override
            public void onSuccess(ResponseBody<Object> body) {
                Status status = body.getStatus();
                // The caller hears back only after the sync finishes. Both sync outcomes report
                // status.isSuccess() from the unlock response, not the sync result.
                readingProgressStore.syncProgress(new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        callback.onSuccess(status.isSuccess());
                    }

                    @Override
                    public void onFailure(int errorCode, String message, Throwable error) {
                        // When the sync fails, the chapter's stored progress is dropped before
                        // reporting, so a stale local position is not used for the unlocked
                        // chapter.
                        readingProgressStore.removeProgress(chapterGuid);
                        callback.onSuccess(status.isSuccess());
                    }
                });
            }

            @Override
            public void onFailure(ResponseBody<Object> body, Throwable e) {
                Status status = body.getStatus();
                callback.onFailure(status.getCode(), status.getDescription(), e);
            }
        });
    }

    /**
     * Public category list for a page. The cartoon page always searches under the cartoon species,
     * and other pages use the given species, or null when none is given.
     */
    @Override
    public void loadCategories(PageType pageType, ArticleSpecies species, CategoryCallback callback) {
        // Passed as searchCategories' pageType argument. loadCategoryOf passes 1 in the same
        // place.
        int trueValue = 2;

        String articleSpecy;
        if (pageType == PageType.CARTOON.INSTANCE) {
            articleSpecy = ArticleSpecies.CARTOON.getNameArticle();
        } else {
            articleSpecy = species == null ? null : species.getNameArticle();
        }
        searchCategories(articleSpecy, false, trueValue, pageType, null, callback);
    }

    /**
     * Reads the map only. It can return an entry whose expireDate has passed, and it returns null
     * for articles with no entry.
     */
    @Override
    public PassInfo getCachedPassInfo(String articleId) {
        return passInfoMap.get(articleId);
    }

    /**
     * Creates the chapter, then edits it to set title, subtitle and comment options. The caller
     * hears success only after both calls succeed.
     */
    @Override
    public void createChapter(CreateChapter chapter, ResultCallback<Void> callback) {

        String token = userSession.getSessionToken();

        PublisherCreateChapterRequest req = new PublisherCreateChapterRequest(
                token,
                chapter.getObriZa(),
                chapter.getContentType(),
                chapter.isCollaboration() ? 1 : 0
        );
        MultipartBody.Part multipartBodyChapterImage = null;
        MultipartBody.Part multipartBodyOriginal = null;
        // Image parts are attached only for chat species chapters that come with an image file;
        // every other chapter is created without images.
        if (chapter.getArticleSpecies() == ArticleSpecies.CHAT &&
                chapter.getImageFile() != null) {

            String imagePath = FilePathResolver.getPath(AppContextHolder.getInstance().getContext(), Uri.fromFile(chapter.getImageFile()));
            if (imagePath == null) {
                callback.onFailure(-1, "Invalid file path.", new Throwable("FileUtil.getPath invalid path for uri: " + chapter.getImageFile().getPath()));
                return;

            }

            File imageFile = new File(imagePath);
            // One request body backs both the chapter_image and raw_original parts, so the same
            // file is uploaded under two field names.
            RequestBody fileRequestBody = RequestBody.create(MediaType.get("image/*"), imageFile);
            multipartBodyChapterImage = MultipartBody.Part.createFormData("chapter_image", imageFile.getName(), fileRequestBody);
            multipartBodyOriginal = MultipartBody.Part.createFormData("raw_original", imageFile.getName(), fileRequestBody);
        }

        articleApi.getArticleApi().publisherCreateChapter(multipartBodyChapterImage, multipartBodyOriginal, req).enqueue(new BaseCallback<PublisherCreateChapterData>() {
            @Override
            public void onSuccess(ResponseBody<PublisherCreateChapterData> body) {
                // A missing guid becomes an empty string so the follow-up edit can still be built.
                // That edit then targets an empty chapter guid.
                String chapterGuid = body.getData().getChapter_guid();
                if (chapterGuid == null)
                    chapterGuid = "";
                EditChapter editChapter = new EditChapter(
                        chapter.getObriZa(),
                        chapterGuid,
                        chapter.getChapterTitle(),
                        chapter.getChapterSubtitle(),
                        chapter.getAllowComment(),
                        chapter.getAllowCommentSticker(),
                        null,
                        chapter.getAllowAnonymousComment(),
                        chapter.isCollaboration()
                );
                String createdChapterGuid = chapterGuid;
                // Passed as a new chapter, so editChapterRemote posts no ChapterEditedEvent.
                // Instead, ChapterInfo is posted below once the edit succeeds.
                saveChapterEdit(editChapter, true, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        callback.onSuccess(null);

                        AppBus.post(new ChapterInfo(
                                chapter.getObriZa(),
                                createdChapterGuid,
                                chapter.getChapterTitle(),
                                chapter.getChapterSubtitle(),
                                chapter.getArticleSpecies(),
                                chapter.getContentType(),
                                chapter.getAllowComment()
                        ));
                    }

                    @Override
                    public void onFailure(int status, String message, Throwable exception) {
                        callback.onFailure(status, message, exception);
                    }
                });
            }

            @Override
            public void onFailure(ResponseBody<PublisherCreateChapterData> response, Throwable error) {
                Status status = response.getStatus();
                callback.onFailure(status.getCode(), status.getDescription(), error);
            }
        });
    }

    /**
     * Adds tags to the article's stored list. Old entries keep their order, and new non-empty tags
     * not already stored go on the end. For example, stored [a, b] plus [b, c, ""] becomes [a, b,
     * c]. The check is only against the stored list, so [c, c] adds c twice.
     */
    @Override
    public void setTags(String obriZa, List<String> tagList) {
        // An empty tag list or an empty article id returns before the store is read, so nothing is
        // written.
        if (tagList.isEmpty())
            return;
        if (obriZa.isEmpty())
            return;

        // append tags that are not queued to process
        List<String> oldTags = tagStore.getTags(obriZa);
        List<String> newTags = new ArrayList<>(oldTags);
        for (int i = 0; i < tagList.size(); i++) {
            String tag = tagList.get(i);
            if (tag == null || tag.isEmpty())
                continue;
            if (oldTags.contains(tag))
                continue;

            // append
            newTags.add(tag);
        }

        tagStore.putTags(obriZa, newTags);
    }

    /**
     * Needs a signed-in user, because the table row to delete is built with that user's username.
     */
    @Override
    public void removePassInfo(String articleId) {
        User user = userSession.getUser();
        if (user == null)
            return;

        final PassInfo passInfo = passInfoMap.get(articleId);
        if (passInfoMap != null && passInfo != null) {
            passInfoMap.remove(articleId);
            // Builds the row from the cached PassInfo being removed, and then deletes it on a
            // background task through savePassRecordAsync.
            MyPassArticleInfoDBRecord record = MyPassArticleInfoDBRecordKt.mapPassInfoToMyPassArticleInfoDBRecord(passInfo, user.getUsername(), articleId);
            savePassRecordAsync(DbAction.Delete.INSTANCE, record);
        }
    }

    /**
     * Builds three callbacks and hands them to the draft check. If local drafts exist,
     * retryScheduleRelease reports an error. If not, it runs onSuccess, which sends the schedule
     * through scheduleChapterRelease. onFailure passes on the check's error message with code 0.
     */
    @Override
    public void scheduleRelease(String obriZa, List<String> chapterGuidList, Date date, boolean notifyFollowers, ChapterReleaseDateType dateType, boolean notifyPublish, ResultCallback<Void> callback) {
        Function0<Unit> onSuccess = () -> scheduleChapterRelease(dateType, chapterGuidList, date, notifyFollowers, callback);
        Function1<Boolean, Unit> onComplete = (aBoolean) -> retryScheduleRelease(callback, onSuccess, aBoolean);
        Function1<String, Unit> onFailure = (errorMessage) -> reportScheduleError(callback, errorMessage);
        draftRepository.checkLocalDrafts(obriZa, chapterGuidList, userSession.getSessionToken(), notifyPublish, onComplete, onFailure);
    }

    /**
     * Changes the status of the listed chapters. Status 2 first checks for local drafts. With
     * isLikeTag it moves chapters to master and publishes them; without it, it changes their
     * status. Every other status goes straight to the batch status call.
     */
    @Override
    public void reorderChapters(String obriZa, List<ArticleChapter> articles, int status, boolean isLikeTag, boolean isPrivateTag, ResultCallback<Void> callback) {
        // Keeps the order of the given chapters, so the request lists guids in the same order.
        List<String> chapterGuidList = CollectionsKt.map(articles, (Function1<ArticleChapter, String>) ArticleChapter::getChapterGuid);
        String token = userSession.getSessionToken();
        // With no session token it returns without calling the callback.
        if (token == null) {
            return;
        }
        if (status == 2) {
            if (isLikeTag) {
                Function1<Boolean, Unit> onComplete = (aBoolean) -> publishChapters(callback, token, chapterGuidList, aBoolean);
                Function1<String, Unit> onFailure = (errorMessage) -> reportError(callback, errorMessage);
                draftRepository.checkLocalDrafts(obriZa, chapterGuidList, userSession.getSessionToken(), isPrivateTag, onComplete, onFailure);
            } else {
                Function1<Boolean, Unit> onComplete = (aBoolean) -> changeManyChapterStatus(callback, chapterGuidList, status, aBoolean);
                Function1<String, Unit> onFailure = (errorMessage) -> reportErrorLater(callback, errorMessage);
                draftRepository.checkLocalDrafts(obriZa, chapterGuidList, userSession.getSessionToken(), isPrivateTag, onComplete, onFailure);
            }
        } else {
            PublisherChangeManyChapterStatusRequest req = new PublisherChangeManyChapterStatusRequest(userSession.getSessionToken(), chapterGuidList, status);
            changeManyChapterStatusRemote(req, callback);
        }
    }

    /**
     * On success, ArticleDeletedEvent is posted before the caller's callback, so subscribers
     * update first.
     */
    @Override
    public void deleteArticle(String obriZa, ResultCallback<Boolean> callback) {

        PublisherDeleteArticleRequest req = new PublisherDeleteArticleRequest(userSession.getSessionToken(), obriZa);
        articleApi.getArticleApi().publisherDeleteArticle(req).enqueue(new BaseCallback<Void>() {
            @Override
            public void onSuccess(ResponseBody<Void> body) {
                AppBus.post(new ArticleDeletedEvent(obriZa));
                callback.onSuccess(true);
            }

            @Override
            public void onFailure(ResponseBody<Void> body, Throwable e) {
                if (callback == null)
                    return;
                Status status = body.getStatus();
                callback.onFailure(status.getCode(), status.getDescription(), e);
            }
        });
    }

    /**
     * Uploads a chat image to the user file server. Type 1 builds a character image request, and
     * any other value builds a message image request. Both use the same temp id and article id.
     */
    @Override
    public void uploadImage(Uri uri, int type, String tempId, String obriZa, IUploadImageCallback callback) {
        String imagePath = FilePathResolver.getPath(AppContextHolder.getInstance().getContext(), uri);
        if (imagePath == null) {
            callback.onFailure(-1, "Invalid file path.", new Throwable("FileUtil.getPath invalid path for uri: " + uri.getPath()));
            return;
        }

        File imageFile = new File(imagePath);
        RequestBody fileRequestBody = RequestBody.create(MediaType.get("image/*"), imageFile);
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("image", imageFile.getName(), fileRequestBody);
        UploadChatImageRequest req = type == 1 ?
                UploadChatImageRequest.createUploadCharacterImageRequest(userSession.getSessionToken(), tempId, obriZa) :
                UploadChatImageRequest.createUploadMessageImageRequest(userSession.getSessionToken(), tempId, obriZa);
        articleApi.getArticleApi().publisherUploadChatStoryToUserFileServer(multipartBody, req).enqueue(new BaseCallback<PublisherUploadChatStoryToUserFileServerResponse>() {
            @Override
            public void onSuccess(ResponseBody<PublisherUploadChatStoryToUserFileServerResponse> body) {
                // Passes on the 1x and 2x image paths, plus the cover type mapped from the
                // unpromoted_image value.
                callback.onResponseReceived(body.getData().getImage_path_1x(), body.getData().getImage_path_2x(), UnPromotedCoverType.fromTypeValue(body.getData().getUnpromoted_image()));
            }

            @Override
            public void onFailure(ResponseBody<PublisherUploadChatStoryToUserFileServerResponse> body, Throwable error) {
                if (callback != null) {
                    // Every failure is reported with the connection failure code and a resource
                    // string, whatever status the server sent.
                    callback.onFailure(Status.CONNECTION_FAILURE_STATUS_CODE, AppContextHolder.getInstance().getContext().getResources().getString(2131886782, ""), error);
                }
            }
        });
    }

    /**
     * Replaces an article's tags in one request. Plain tags and genre tags both become EditTagData
     * entries of type "text" built from the names. A null list is sent as an empty list.
     */
    @Override
    public void updateTags(String obriZa, List<TagViewModel> tags, List<TagViewModel> genreTags, List<TagViewModel> subCategoryTags, ResultCallback<Boolean> callback) {

        ArrayList<EditTagData> tagDataList = new ArrayList<>();
        if (tags != null) {
            for (TagViewModel tag : tags) {
                tagDataList.add(new EditTagData("text", tag.getName()));
            }
        }

        ArrayList<EditTagData> genreTagDataList = new ArrayList<>();
        if (genreTags != null) {
            for (TagViewModel genreTag : genreTags) {
                genreTagDataList.add(new EditTagData("text", genreTag.getName()));
            }
        }

        // Sub-category tags go through their own mapper rather than the "text" wrapping used
        // above.
        List<EditSubCategoryData> subCategoryDataList = EditTagDataKt.mapToEditSubCategoryDataList(subCategoryTags);

        PublisherEditArticleTagRequest req = new PublisherEditArticleTagRequest(userSession.getSessionToken(), obriZa, tagDataList, genreTagDataList, subCategoryDataList);
        articleApi.getTagApi().publisherEditArticleTag(req).enqueue(new BaseCallback<Object>() {
            @Override
            public void onSuccess(ResponseBody<Object> body) {
                // The response body is ignored; any success becomes true.
                callback.onSuccess(true);
            }

            @Override
            public void onFailure(ResponseBody<Object> body, Throwable e) {
                Status status = body.getStatus();
                callback.onFailure(status.getCode(), status.getDescription(), e);
            }
        });
    }

    /**
     * Same as loadCategories with no species, so non-cartoon pages search with a null species
     * name.
     */
    @Override
    public void loadPageCategories(PageType pageType, CategoryCallback callback) {
        loadCategories(pageType, null, callback);
    }

    /**
     * Sets the article's published state. On success the state-change event is posted even when no
     * callback was given, and the callback then gets the server's first-publish flag.
     */
    @Override
    public void setArticlePublished(String obriZa, boolean isPublished, ResultCallback<Boolean> callback) {
        String token = userSession.getSessionToken();
        // Published is sent as status 2 and unpublished as status 1, the article status the
        // summary stores after the change.
        PublisherChangeArticleStatusRequest req = new PublisherChangeArticleStatusRequest(token, obriZa, isPublished ? 2 : 1);

        articleApi.getArticleApi().publisherChangeArticleStatus(req).enqueue(new BaseCallback<PublisherChangeArticleStatusData>() {
            @Override
            public void onSuccess(ResponseBody<PublisherChangeArticleStatusData> body) {
                // notify article status change
                AppBus.post(new ArticlePublishStateChangedEvent(obriZa, isPublished));

                if (callback == null)
                    return;
                PublisherChangeArticleStatusData data = body.getData();
                boolean isFirstPublished = data.is_first_publisherd();
                callback.onSuccess(isFirstPublished);
            }

            @Override
            public void onFailure(ResponseBody<PublisherChangeArticleStatusData> body, Throwable e) {
                if (callback == null)
                    return;
                Status status = body.getStatus();
                callback.onFailure(status.getCode(), status.getDescription(), e);
            }
        });
    }

    /**
     * Returns a pass info request that has not been sent yet when the map is missing or the
     * article's entry is absent or expired. It returns null when the cached entry is still valid.
     * The caller must enqueue the call itself.
     */
    @Override
    public Call<ResponseBody<UserUpdateArticlePassInfo.Data>> getPassInfo(String obriZa) {
        final String deviceId = AppContextHolder.getInstance().getDeviceId();

        if (passInfoMap == null || isPassCacheExpired(obriZa)) {
            UserUpdateArticlePassInfo.Request tokenData = new UserUpdateArticlePassInfo.Request(userSession.getSessionToken(), deviceId, obriZa);
            return articleApi.getPassApi().updateArticlePassInfo(tokenData);
        }

        return null;
    }

    /**
     * An article with no entry counts as expired. Otherwise it is expired once now is equal to or
     * after expireDate. For example, an expiry at 10:00 is already expired at exactly 10:00.
     */
    private boolean isPassCacheExpired(String articleId) {

        PassInfo passInfo = passInfoMap.get(articleId);

        if (passInfo == null) {
            return true;
        } else {
            Date expireDate = passInfo.getExpireDate();
            Date currentDate = DateTimeUtil.now();
            return currentDate.compareTo(expireDate) >= 0;
        }
    }

    /**
     * Stages a new article for createArticle without any network traffic. The image parts, the tag
     * copies and the request built here all stay until clearStagedArticle runs.
     */
    @Override
    public void saveArticle(
            String articleName,
            String articleNameReading,
            String articleDescription,
            int articleSpeciesId,
            int catId,
            int catSubId,
            String articleStatus,
            int paymentType,
            String seriesId,
            String chapterShortcutId,
            int showComment,
            Date articlePublishDate,
            int isEndStory,
            int adultImg,
            int hitWeek,
            int hitMonth,
            Uri uriArticleImage,
            Uri uriPublishedThumbNailImage,
            List<TagViewModel> tags,
            List<TagViewModel> genreTags,
            List<TagViewModel> subCategoryTags,
            boolean allowCommentSticker,
            boolean allowAnonymousComment,
            boolean isSensitive,
            int allowDonation,
            boolean collaborationState,
            boolean openCollaboration,
            Boolean showCollaborator,
            boolean enableShowReviews,
            Uri articlePromotionImage,
            List<YourNameContent> yourNameContents,
            boolean enableQuiz,
            Boolean showUnPromoted
    ) {

        // Only an article image URI that fails to resolve stops staging. A null URI leaves the
        // initial empty path in place, and the part below is still built from it.
        String promotionImagePath = "";
        String imagePath = "";
        if (uriArticleImage != null) {
            imagePath = FilePathResolver.getPath(AppContextHolder.getInstance().getContext(), uriArticleImage);
        }

        if (imagePath == null) {
            return;
        }


        File imageFile = new File(imagePath);
        RequestBody fileRequestBody = RequestBody.create(MediaType.get("image/*"), imageFile);
        this.articleImage = MultipartBody.Part.createFormData("article_image", imageFile.getName(), fileRequestBody);


        // The promotion image is optional. An unresolvable one is skipped quietly rather than
        // stopping the staging.
        if (articlePromotionImage != null) {
            promotionImagePath = FilePathResolver.getPath(AppContextHolder.getInstance().getContext(), articlePromotionImage);

            if (promotionImagePath != null) {
                imageFile = new File(promotionImagePath);
                fileRequestBody = RequestBody.create(MediaType.get("image/*"), imageFile);
                this.publishedThumbnail = MultipartBody.Part.createFormData("published_article_thumbnail", imageFile.getName(), fileRequestBody);
            }
        }

        // The three tag lists are copied entry by entry, so later changes to the caller's lists do
        // not change what updatePendingTags sends.
        this.tags.clear();
        if (tags != null)
            this.tags.addAll(tags);

        this.genreTags.clear();
        if (genreTags != null)
            this.genreTags.addAll(genreTags);

        this.subCategoryTags.clear();
        if (subCategoryTags != null)
            this.subCategoryTags.addAll(subCategoryTags);

        // Values are converted for the server: hitWeek and hitMonth of -1 become null, booleans
        // become 1 or 0, and null showCollaborator or showUnPromoted stay null. The session token
        // is captured now, so a token change before createArticle is not seen.
        createRequest = new CreateArticleRequest(
                articleName,
                articleNameReading,
                articleDescription,
                articleSpeciesId,
                catId,
                catSubId,
                articleStatus,
                paymentType,
                seriesId,
                chapterShortcutId,
                showComment,
                articlePublishDate,
                isEndStory,
                adultImg,
                hitWeek == -1 ? null : Integer.valueOf(hitWeek),
                hitMonth == -1 ? null : Integer.valueOf(hitMonth),
                userSession.getSessionToken(),
                allowCommentSticker ? 1 : 0,
                allowAnonymousComment ? 1 : 0,
                isSensitive ? 1 : 0,
                allowDonation,
                collaborationState ? 1 : 0,
                openCollaboration ? 1 : 0,
                showCollaborator == null ? null : Integer.valueOf(showCollaborator ? 1 : 0),
                enableShowReviews ? 1 : 0,
                YourNameContentMapper.toData(yourNameContents),
                enableQuiz ? 1 : 0,
                showUnPromoted == null ? null : Integer.valueOf(showUnPromoted ? 1 : 0));

    }

    /**
     * Publisher mode calls the publisher chapter endpoint with the follower-only flag and an empty
     * token in place of null. Otherwise it calls the reader endpoint, which can answer with a
     * release date instead of the chapter.
     */
    @Override
    public void loadChapterInfo(String chapterGuid, boolean loadPublisherInfo, boolean isFollowerOnly, ChapterInfoCallback callback) {
        if (loadPublisherInfo) {
            String token = userSession.getSessionToken();
            String userSessionToken = token == null ? "" : token;
            PublisherGetChapterInfoRequest req = new PublisherGetChapterInfoRequest(userSessionToken, chapterGuid, isFollowerOnly ? 1 : 0);
            articleApi.getArticleApi().publisherGetChapterInfo(req).enqueue(new BaseCallback<GetChapterInfoData>() {
                @Override
                public void onSuccess(ResponseBody<GetChapterInfoData> body) {
                    GetChapterInfoData data = body.getData();

                    // A missing author name is only logged as a crash report. The chapter is still
                    // built and delivered.
                    if (data.getAuthor_name() == null) {
                        String errorMessage = "Author name is null for chapter:" + chapterGuid;
                        CrashReporter.logError(errorMessage, new NullPointerException(errorMessage));
                    }

                    ArticleChapter chapter = new ArticleChapter(data);
                    callback.onChapter(chapter, data.getArticle_guid());
                }

                @Override
                public void onFailure(ResponseBody<GetChapterInfoData> body, Throwable e) {
                    callback.onFailure(body.getStatus().getCode(), body.getStatus().getDescription(), e);
                }
            });
        } else {
            GetChapterInfoRequest req = new GetChapterInfoRequest(userSession.getSessionToken(), chapterGuid);
            articleApi.getArticleApi().getChapterInfo(req).enqueue(new BaseCallback<GetChapterInfoData>() {
                @Override
                public void onFailure(ResponseBody<GetChapterInfoData> body, Throwable e) {
                    callback.onFailure(body.getStatus().getCode(), body.getStatus().getDescription(), e);
                }

                @Override
                public void onSuccess(ResponseBody<GetChapterInfoData> body) {
                    GetChapterInfoData data = body.getData();
                    Date releaseDate = data.getRelease_datetime();
                    // Comparing with Integer.valueOf(1).equals handles a null flag. The date goes
                    // to onDate only when the flag is 1 and a date is present, and any other case
                    // delivers the chapter.
                    if (Integer.valueOf(1).equals(data.is_show_release_time()) && releaseDate != null) {
                        callback.onDate(releaseDate);
                    } else {
                        ArticleChapter chapter = new ArticleChapter(data);
                        callback.onChapter(chapter, data.getArticle_guid());
                    }
                }
            });
        }
    }

    /**
     * Edits article settings and optional images. Each image URI given must resolve to a path, or
     * the whole edit fails before any request is sent. Nullable Boolean settings stay null, and
     * other booleans are sent as 1 or 0.
     */
    @Override
    public void updateArticle(String obriZa, String articleName, String articleNameReading,
                              String articleDescription, int articleSpeciesId, int catId,
                              int catSubId, int isEndStory, String seriesId,
                              Integer hitWeek, Integer hitMonth, Integer hitMonthNow,

                              Uri uriArticleImage, Uri uriArticlePublishedThumbNailImage,
                              boolean allowCommentSticker, boolean allowAnonymousComment,
                              boolean isSensitive, int allowDonation, boolean collaborationState,
                              boolean openCollaboration,
                              Boolean showCollaborator, boolean enableShowReviews,
                              int sortMode, int fixedRanking,
                              Uri articlePromotionImage,
                              List<YourNameContent> yourNameContents,
                              boolean enableQuiz,
                              Boolean showUnPromoted,
                              Integer contentRating,
                              ResultCallback<Boolean> callback) {

        MultipartBody.Part articleImage = null;
        if (uriArticleImage != null) {
            String imagePath = FilePathResolver.getPath(AppContextHolder.getInstance().getContext(), uriArticleImage);
            if (imagePath == null) {
                callback.onFailure(-1, "Invalid file path.", new Throwable("FileUtil.getPath invalid path for uri: " + uriArticleImage.getPath()));
                return;
            }

            File imageFile = new File(imagePath);
            RequestBody fileRequestBody = RequestBody.create(MediaType.get("image/*"), imageFile);
            articleImage = MultipartBody.Part.createFormData("article_image", imageFile.getName(), fileRequestBody);
        }
        MultipartBody.Part publishedThumbnail = null;
        if (articlePromotionImage != null) {
            String imagePath = FilePathResolver.getPath(AppContextHolder.getInstance().getContext(), articlePromotionImage);
            if (imagePath == null) {
                callback.onFailure(-1, "Invalid file path.", new Throwable("FileUtil.getPath invalid path for uri: " + articlePromotionImage.getPath()));
                return;
            }

            File imageFile = new File(imagePath);
            RequestBody fileRequestBody = RequestBody.create(MediaType.get("image/*"), imageFile);
            publishedThumbnail = MultipartBody.Part.createFormData("published_article_thumbnail", imageFile.getName(), fileRequestBody);
        }

        EditArticleRequest req = new EditArticleRequest(
                obriZa,
                articleName,
                articleNameReading,
                articleDescription,
                articleSpeciesId,
                catId,
                catSubId,
                isEndStory,
                seriesId,
                hitWeek,
                hitMonth,
                hitMonthNow,
                userSession.getSessionToken(),
                allowCommentSticker ? 1 : 0,
                allowAnonymousComment ? 1 : 0,
                isSensitive ? 1 : 0,
                allowDonation,
                collaborationState ? 1 : 0,
                openCollaboration ? 1 : 0,
                showCollaborator == null ? null : Integer.valueOf(showCollaborator ? 1 : 0),
                enableShowReviews ? 1 : 0,
                sortMode,
                fixedRanking,
                YourNameContentMapper.toData(yourNameContents),
                enableQuiz ? 1 : 0,
                showUnPromoted == null ? null : Integer.valueOf(showUnPromoted ? 1 : 0),
                contentRating
        );
        // The first part is always null. Only the cover and promotion image parts can be attached.
        articleApi.getArticleApi().publisherEditArticle(null, articleImage, publishedThumbnail, req).enqueue(new BaseCallback<Object>() {
            @Override
            public void onFailure(ResponseBody<Object> body, Throwable e) {
                Status status = body.getStatus();
                if (callback != null) {
                    callback.onFailure(status.getCode(), status.getDescription(), e);
                }
            }

            @Override
            public void onSuccess(ResponseBody<Object> body) {
                callback.onSuccess(true);
            }
        });
    }

    /**
     * Clears the shared list in place, so loaders and listeners holding it see it empty. The next
     * shortcut edit goes through getShortcuts first.
     */
    @Override
    public void resetShortcuts() {
        shortcutsLoaded = false;
        shortcuts.clear();
    }

    /**
     * Once the list is loaded, TagLoader saves the given forms. On success those forms, not the
     * server result, become the shared list.
     */
    @Override
    public void saveShortcuts(String obriZa, List<ShortcutDescription> forms, ResultCallback<Void> callback) {

        checkShortcutsLoaded(obriZa, callback, () -> fetchTagList(obriZa, forms, callback));
    }

    /**
     * Same lookup as getDonateItem with item type "receive".
     */
    @Override
    public void fetchDonateItem(String articleId, int secondMs, ResultCallback<DonateItemDetail> callback) {
        fetchDonateItemDetail(articleId, "receive", secondMs, callback);
    }

    /**
     * After the list is loaded, GenreLoader removes the entry at index, and its result replaces
     * the shared list.
     */
    @Override
    public void removeShortcut(String obriZa, int index, ResultCallback<Void> callback) {
        checkShortcutsLoaded(obriZa, callback, () -> removeShortcutAt(obriZa, index, callback));
    }

    /**
     * Loads a chat chapter's server and local content and hands them to ChapterContentLoader. A
     * logged-out user gets onPagesError with a fixed message.
     */
    @Override
    public void loadChatChapterPages(String obriZa, String chapterGuid, boolean loadPublisherContent, String ownerId, ChatChapterPagesCallback callback) {
        String token = userSession.getUserStatus() == LoginState.LOGGED_IN ? userSession.getSessionToken() : null;
        if (token == null) {

            String message = "เกิดข้อผิดพลาด โปรดทำการ login ใหม่อีกครั้ง";
            callback.onPagesError(message);
            return;
        }

        // Read once here and passed to the loader, so a settings change during the load does not
        // affect it.
        boolean isCartoonMode = AppSettings.getInstance().isShowAllCoverEnabled();
        // Both the user id and ownerId must be decimal integer strings, or Integer.parseInt
        // throws NumberFormatException. getUser must be non-null here.
        int newUserId = Integer.parseInt(userSession.getUser().getUserId());
        int newOwnerId = Integer.parseInt(ownerId);
        boolean sameUserId = userSession.getUser() != null && ownerId.equals(userSession.getUser().getUserId());

        // Chooses whose content to fetch. For example, with user "12" and owner "34" and publisher
        // content requested, the fetch uses 34. With owner "12", or without publisher content, it
        // uses 12.
        loadChatChapter(
                loadPublisherContent && !sameUserId ? newOwnerId : newUserId,
                token, obriZa, chapterGuid, loadPublisherContent,
                new ChapterContentLoader(this, token, obriZa, loadPublisherContent, sameUserId, ownerId, callback, isCartoonMode));
    }

    /**
     * Fixed page size of 30 per request.
     */
    @Override
    public void loadAuthorPage(String keyword, int pageNumber, String article_guid, BaseCallback callback) {
        int perPageCount = 30;
        fetchAuthorPage(keyword, article_guid, perPageCount, pageNumber, callback);
    }

    /**
     * Publisher content goes through loadChatChapterPages, with contentV2 passed in that method's
     * loadPublisherContent position. Other content is downloaded and then handled by
     * ChapterSpeciesCallback according to species.
     */
    @Override
    public void downloadChapterFile(String obriZa, String chapterGuid, boolean isChatChapter, boolean showCollaborator, boolean loadPublisherContent, ArticleSpecies species, boolean contentV2, String ownerId, ChapterLoadCallback callback) {
        String token = userSession.getUserStatus() == LoginState.LOGGED_IN ? userSession.getSessionToken() : null;

        if (loadPublisherContent) {
            loadChatChapterPages(obriZa, chapterGuid, contentV2, ownerId, new ChatChapterPagesCallback() {
                // When both versions arrive, only the local one is passed on. The server version
                // and both timestamps are dropped.
                @Override
                public void onBothPagesLoaded(kotlin.Pair<ChapterPageResult, Long> chatChapter, kotlin.Pair<ChapterPageResult, Long> localChatChapter) {
                    callback.onLoadSuccess(localChatChapter.getFirst(), chapterGuid);
                }

                @Override
                public void onPagesError(String message) {
                    callback.onLoadFailure(0, message, null, chapterGuid);
                }

                @Override
                public void onPageLoaded(ChapterPageResult chapter, boolean isDraft) {
                    callback.onLoadSuccess(chapter, chapterGuid);
                }
            });
            return;
        }
        // The token is null for logged-out users, and the request still carries the chapter guid
        // and the device id.
        DownloadChapterContentRequest downloadReq = new DownloadChapterContentRequest(chapterGuid, token, AppContextHolder.getInstance().getDeviceId());
        articleApi.getContentApi().downloadChapter(downloadReq).enqueue(new ChapterSpeciesCallback(
                this, obriZa, species, isChatChapter, showCollaborator, loadPublisherContent, contentV2, callback, chapterGuid));
    }

    /**
     * Fetches and decrypts a content file. opt_key, ownerId, fileName, obriZa and
     * defaultThumbNail go straight to ContentDecryptor.decrypt. readMode turns the disk cache on
     * for both reading and writing.
     */
    final void loadContentFile(String br_url, String opt_key, String ownerId, String fileName, String obriZa, String defaultThumbNail, boolean readMode, ResultCallback<String> callback) {
        AnalyticsLogger.log("ArticleManager", "load content file: " + br_url);

        // Only reads the cache when readMode is on. The cache key is the full URL, so a URL with a
        // time-based suffix from buildContentUrl never matches an earlier entry.
        byte[] cache = readMode ? contentCache.getBytes(br_url) : null;

        if (cache != null) {
            AnalyticsLogger.log("ArticleManager", "load content file from cache");
            String content = ContentDecryptor.decrypt(cache, opt_key, ownerId, fileName, obriZa, defaultThumbNail);
            AnalyticsLogger.log("ArticleManager", "content file decrypted");
            callback.onSuccess(content);
            return;
        }

        // On a cache miss the file is fetched as raw bytes. It is cached only in readMode, and it
        // is decrypted with the same arguments as a cache hit.
        articleApi.getContentApi().getContent(br_url).enqueue(new Callback<okhttp3.ResponseBody>() {
            @Override
            public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                if (response.isSuccessful()) {
                    AnalyticsLogger.log("ArticleManager", "content loaded");
                    // If reading the body throws, the error is logged and the callback still gets
                    // onSuccess with null content.
                    String content = null;
                    try {
                        byte[] source = response.body().bytes();

                        if (readMode) {
                            contentCache.putBytes(br_url, source);
                        }

                        content = ContentDecryptor.decrypt(source, opt_key, ownerId, fileName, obriZa, defaultThumbNail);
                        AnalyticsLogger.log("ArticleManager", "content file decrypted");
                    } catch (IOException e) {
                        CrashReporter.logException(e);
                    }
                    callback.onSuccess(content);
                } else {
                    // Known HTTP error codes are mapped to a Status. Any other code is passed on
                    // with the raw response code and message.
                    Status status = NetworkUtils.getErrorStatusFromHTTPErrorCode(response.code(), null);
                    if (status != null) {
                        callback.onFailure(status.getCode(), status.getDescription(), null);
                    } else {
                        callback.onFailure(response.code(), response.message(), null);
                    }
                }
            }

            @Override
            public void onFailure(Call<okhttp3.ResponseBody> call, Throwable error) {

                // Network errors such as timeouts are turned into a Status by NetworkUtils before
                // reporting.
                Status status = NetworkUtils.getBaseErrorStatusFromThrowable(error);
                callback.onFailure(status.getCode(), status.getDescription(), error);
            }
        });
    }

    /**
     * After the shortcut list is loaded, PublisherArticleLoader runs with both article ids, and
     * its result replaces the shared list.
     */
    @Override
    public void moveChapter(String obriZa, String secretObriZa, ResultCallback<Void> callback) {
        checkShortcutsLoaded(obriZa, callback, () -> fetchPublisherArticles(obriZa, secretObriZa, callback));
    }

    /**
     * Only the local copy is deleted, and success is reported at once with no server call.
     */
    @Override
    public void deleteChapterDraft(ArticleChapter chapter, ResultCallback<Void> callback) {
        // remove draft
        draftRepository.deleteDraft(chapter.getChapterGuid());
        callback.onSuccess(null);
    }

    /**
     * Hands the whole publish flow to a new ArticlePublisher and maps its result state through
     * handleSubmitResult.
     */
    @Override
    public void publishArticle(String obriZa, List<String> likeTags, String articleSortMode, int itemVersion, PublishSettings chapterOption, boolean collaborationState, boolean showCollaborator, Integer contentVersion, ResultCallback<Void> callback) {
        ArticlePublisher publisher = new ArticlePublisher();
        publisher.publish(obriZa, likeTags, articleSortMode, itemVersion, chapterOption, collaborationState, showCollaborator, contentVersion, result -> handleSubmitResult(callback, result));
    }

    /**
     * Saves a chapter from its local draft. Without a local draft it fails at once with code -1
     * and a fixed message.
     */
    @Override
    public void setChapterStatus(ArticleChapter chapter, Integer sortDescription, boolean sortTitle, ResultCallback<Void> callback) {
        DraftEntity draftEntity = draftRepository.getDraftEntity(chapter.getChapterGuid());
        if (draftEntity == null) {
            String message = "ไม่พบแบบร่างในเครื่อง";
            callback.onFailure(-1, message, null);
            return;
        }
        String token = userSession.getSessionToken();
        String safeToken = token == null ? "" : token;
        Integer wordCount = draftEntity.getWordCount();
        Integer imageCount = draftEntity.getImageCount();
        // Novel and chat-message chapters are checked against both limits, and cartoon chapters
        // only against the image limit. For example, a novel draft with 200001 words fails, while
        // a cartoon draft with the same count passes if it has 2000 images or fewer.
        boolean needWordLimitProtection = chapter.isNormalNovelChapter() || chapter.isChatMessages();
        boolean needImageLimitProtection = chapter.isNormalNovelChapter() || chapter.isChatMessages() || chapter.isCartoon();

        // refuse drafts over the word or image limit
        if (needWordLimitProtection && wordCount != null && wordCount > 200000) {
            callback.onFailure(-1, MelriDorMessages.getChatLimitMessage(), null);
        } else if (needImageLimitProtection && imageCount != null && imageCount > 2000) {
            callback.onFailure(-1, MelriDorMessages.getNovelLimitMessage(), null);
        } else {
            // The title, subtitle, status and counts come from the local draft, not from the
            // chapter object. sortDescription is wrapped as a custom price option.
            draftRepository.updateChapter(safeToken, chapter.getChapterGuid(), draftEntity.getTitle(), draftEntity.getSubtitle(), draftEntity.getStatus(), new ChapterPriceOption.Custom(sortDescription), sortTitle, draftEntity.getWordCount(), draftEntity.getImageCount(), () -> completeSuccess(callback), result -> handleDraftSaveResult(callback, result));
        }
    }

    /**
     * Sends every guid with its sort order in one request. The third request field is always null.
     */
    @Override
    public void setChapterOrder(List<ChapterOrder> chapterOrder, String obriZa, ResultCallback<Void> callback) {
        String token = userSession.getSessionToken();
        List<ChapterListRequest> chapterListRequestList = new ArrayList<>();
        for (ChapterOrder item : chapterOrder) {
            chapterListRequestList.add(new ChapterListRequest(item.getArticleChapterGuid(), item.getSortChapterOrder()));
        }
        PublisherSetSortChapterOrderRequest req = new PublisherSetSortChapterOrderRequest(token, chapterListRequestList, null, obriZa);

        articleApi.getArticleApi().publisherSetSortChapterOrder(req).enqueue(new BaseCallback<Void>() {
            @Override
            public void onSuccess(ResponseBody<Void> body) {
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(ResponseBody<Void> body, Throwable e) {
                callback.onFailure(body.getStatus().getCode(), body.getStatus().getDescription(), e);
            }
        });
    }

    /**
     * Sets one chapter's price. A null token is sent as an empty string.
     */
    @Override
    public void setChapterPrice(String chapterGuid, ChapterPrice chapterPrice, ActionCallback callback) {
        String token = userSession.getSessionToken();
        PublisherEditChapterPriceRequest req = PublisherEditChapterPriceDataModelKt.mapToPublisherEditChapterPriceRequest(chapterPrice, token == null ? "" : token, chapterGuid);
        articleApi.getArticleApi().publisherEditChapterPrice(req).enqueue(new BaseCallback<Void>() {
            @Override
            public void onSuccess(ResponseBody<Void> body) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(ResponseBody<Void> body, Throwable e) {
                Status status = body.getStatus();
                int errorCode = status.getCode();
                // The decision is based on the machine message, while the text shown to the user
                // comes from the description.
                String errorMsg = status.getMessage();

                // Code 9 with this exact message goes to onNotPublisher, and any other failure goes to
                // onMessage with the description. Success goes to onSuccess.
                if (errorCode == 9 && "Article_publisherEditChapterPrice_YouAreNotPublisher".equals(errorMsg)) {
                    callback.onNotPublisher();
                } else {
                    callback.onMessage(status.getDescription());
                }
            }
        });
    }

    /**
     * Needs a logged-in user. Without one it fails with code -1 and a null throwable before any
     * request is sent.
     */
    @Override
    public void searchYoutubeKeys(ResultCallback<List<String>> callback) {
        String token = userSession.getUserStatus() == LoginState.LOGGED_IN ? userSession.getSessionToken() : null;
        if (token == null) {

            String message = "เกิดข้อผิดพลาด โปรดทำการ log in ใหม่อีกครั้ง";
            callback.onFailure(-1, message, null);
            return;
        }

        articleApi.getArticleApi().publisherSearchYoutubeKeys(new RequestWithToken(token)).enqueue(new BaseCallback<PublisherSearchYoutubeKeys.Data>() {
            @Override
            public void onSuccess(ResponseBody<PublisherSearchYoutubeKeys.Data> body) {
                Status status = body.getStatus();
                // A response that reaches onSuccess can still carry a non-success status, which is
                // reported as a failure.
                if (status.isSuccess()) {
                    callback.onSuccess(body.getData().getData_list());
                } else {
                    callback.onFailure(status.getCode(), status.getDescription(), null);
                }
            }

            @Override
            public void onFailure(ResponseBody<PublisherSearchYoutubeKeys.Data> body, Throwable e) {
                Status status = body.getStatus();
                callback.onFailure(status.getCode(), status.getDescription(), e);
            }
        });
    }

    /**
     * Loads the publisher's own article list. A logged-out user and a null token each fail at once
     * with code -1 and their own message.
     */
    @Override
    public void loadArticleList(ArticleListLoadCallback callback) {
        if (userSession.getUserStatus() != LoginState.LOGGED_IN) {

            callback.onFailure(-1, "Not logged in", null);
            return;
        }
        String token = userSession.getSessionToken();
        if (token == null) {
            callback.onFailure(-1, "Invalid token", null);
            return;
        }

        PublisherGetArticleListRequest req = new PublisherGetArticleListRequest(token);
        articleApi.getArticleApi().publisherGetArticleList(req).enqueue(new BaseCallback<PublisherGetArticleListData>() {
            @Override
            public void onSuccess(ResponseBody<PublisherGetArticleListData> body) {
                PublisherGetArticleListData data = body.getData();
                // A missing body, count or list each give the same "No data" failure, so
                // onArticlesLoaded always gets a real list and count.
                if (data == null) {
                    callback.onFailure(-1, "No data", null);
                    return;
                }
                Integer totalCount = data.getCount();
                if (totalCount == null) {
                    callback.onFailure(-1, "No data", null);
                    return;
                }
                List<ArticleData> articleList = data.getArticle_list();
                if (articleList == null) {
                    callback.onFailure(-1, "No data", null);
                    return;
                }
                List<Article> articles = new ArrayList<>();
                for (ArticleData articleData : articleList) {
                    articles.add(new Article(articleData));
                }
                callback.onArticlesLoaded(articles, totalCount);
            }

            @Override
            public void onFailure(ResponseBody<PublisherGetArticleListData> body, Throwable e) {

                Status status = body.getStatus();
                // Code 10 or the not-found message means there are no articles, which is reported
                // as onComplete rather than as a failure.
                if (status.getCode() == 10 || "Article_publisherGetArticleList_NotFoundArticle".equals(status.getMessage())) {
                    callback.onComplete();
                } else {
                    callback.onFailure(body.getStatus().getCode(), body.getStatus().getDescription(), e);
                }

            }
        });
    }

    /**
     * Publisher mode reads master content through loadChapterContent. Other reads download the
     * chapter and pass it to ChapterDownloadCallback.
     */
    @Override
    public void downloadChapterContent(String obriZa, String chapterGuid, boolean isChatChapter, boolean showCollaborator, boolean loadPublisherContent, boolean contentV2, String ownerId, ChapterContentListener callback) {
        if (loadPublisherContent) {
            // Publisher content comes from master only. The extra values from ContentFetchCallback are
            // dropped, and an empty result becomes empty text and thumbnail.
            loadChapterContent(obriZa, chapterGuid, false, contentV2, ownerId, new ContentFetchCallback() {
                @Override
                public void onContentFetched(String text, String thumbnailUrl, String introThumbnail, Integer characterCount, Integer draftVersion, boolean flag) {
                    // ChapterContentCallback does not use the additional parameters
                    callback.onContentLoaded(new ChapterContentData(text, thumbnailUrl), chapterGuid, null);
                }

                @Override
                public void onNoContent() {
                    callback.onContentLoaded(new ChapterContentData("", ""), chapterGuid, null);
                }

                @Override
                public void onContentFetchFailed(String message) {
                    callback.onContentFailure(0, message, null, chapterGuid);
                }
            });
        } else {
            String token = userSession.getUserStatus() == LoginState.LOGGED_IN ? userSession.getSessionToken() : null;
            DownloadChapterContentRequest downloadReq = new DownloadChapterContentRequest(chapterGuid, token, AppContextHolder.getInstance().getDeviceId());
            // Built with this manager, so ChapterDownloadCallback can call its package-level
            // helpers.
            articleApi.getContentApi().downloadChapter(downloadReq).enqueue(new ChapterDownloadCallback(
                    this, chapterGuid, callback, obriZa, isChatChapter, showCollaborator));
        }
    }

    /**
     * Returns cleaned UTF-8 text for the given key. The article id is used both as the cache key
     * and as the content address passed to getContent. Unlike loadContentFile, nothing is
     * decrypted and every download is cached.
     */
    @Override
    public void fetchRawContent(String obriZa, StringResultCallback callback) {
        byte[] cache = contentCache.getBytes(obriZa);
        if (cache != null) {
            AnalyticsLogger.log("ArticleManager", "load content file from cache");
            String content;
            try {
                // UTF-8 is always supported, so the fallback to empty text is not expected to run.
                content = new String(cache, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                CrashReporter.logException(e);
                content = "";
            }
            callback.onResult(StringFormats.clean(content));
            return;
        }

        articleApi.getContentApi().getContent(obriZa).enqueue(new Callback<okhttp3.ResponseBody>() {
            @Override
            public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                if (response.isSuccessful()) {
                    AnalyticsLogger.log("ArticleManager", "content loaded");
                    String textContent = null;
                    try {

                        byte[] source = response.body().bytes();
                        contentCache.putBytes(obriZa, source);

                        textContent = new String(source, "UTF-8");
                        AnalyticsLogger.log("ArticleManager", "content file decrypted");
                    } catch (IOException e) {
                        CrashReporter.logException(e);
                    }

                    // A body read error leaves the text null, which becomes empty text, so
                    // onResult always gets a string.
                    if (textContent == null)
                        textContent = "";
                    callback.onResult(StringFormats.clean(textContent));
                } else {
                    Status status = NetworkUtils.getErrorStatusFromHTTPErrorCode(response.code(), null);
                    if (status != null) {
                        callback.onFailure(status.getCode(), status.getDescription(), new Throwable());
                    } else {
                        callback.onFailure(response.code(), response.message(), new Throwable());
                    }
                }
            }

            @Override
            public void onFailure(Call<okhttp3.ResponseBody> call, Throwable error) {
                Status status = NetworkUtils.getBaseErrorStatusFromThrowable(error);
                callback.onFailure(status.getCode(), status.getDescription(), error);
            }
        });
    }

    /**
     * With no session token it returns without calling the callback. A null callback is allowed.
     */
    @Override
    public void cancelChapterReleaseSchedules(List<String> chapterGuids, ResultCallback<Void> callback) {
        String token = userSession.getSessionToken();
        if (token == null) {
            return;
        }
        PublisherCancelChapterReleaseScheduleListRequest req = new PublisherCancelChapterReleaseScheduleListRequest(token, chapterGuids);
        articleApi.getArticleApi().publisherCancelChapterReleaseScheduleList(req).enqueue(new BaseCallback<Void>() {
            @Override
            public void onSuccess(ResponseBody<Void> body) {
                if (callback == null)
                    return;
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(ResponseBody<Void> body, Throwable e) {
                if (callback == null)
                    return;
                Status status = body.getStatus();
                callback.onFailure(status.getCode(), status.getDescription(), e);
            }
        });
    }

    /**
     * Hands the chapter list, pages and options to a new ChapterSettingsSaver and maps its state
     * through handleSaveResult.
     */
    @Override
    public void saveChapterSettings(String obriZa, List<ArticleItem> chapters, List<ChatCharacter> likePages, int articleSpeciesId, int readerPaging, PublishSettings likeOption, boolean enableChapterPage, ResultCallback<Void> callback) {
        ChapterSettingsSaver saver = new ChapterSettingsSaver(obriZa, chapters, likePages, articleSpeciesId, readerPaging, likeOption);
        saver.save(enableChapterPage, result -> handleSaveResult(callback, result));
    }

    /**
     * Asks the server to rate an image. A rating above 2 counts as sensitive, so 3 gives true and
     * 2 gives false.
     */
    @Override
    public void checkAdultImage(File imageFile, AdultImageCheckCallback callback) {
        UserCheckAdultImageRequest req = new UserCheckAdultImageRequest(userSession.getSessionToken());
        articleApi.getArticleApi().userCheckAdultImage(createImagePart(imageFile, "article_image"), req).enqueue(new BaseCallback<UserCheckAdultImageData>() {
            @Override
            public void onSuccess(ResponseBody<UserCheckAdultImageData> body) {
                UserCheckAdultImageData data = body.getData();
                int adultImg = data.getAdult_img();
                boolean isSensitive = adultImg > 2;
                callback.onChecked(isSensitive);
            }

            @Override
            public void onFailure(ResponseBody<UserCheckAdultImageData> body, Throwable e) {
                Status status = body.getStatus();
                // Failures go to onCheckFailed with the server description; the callback has no separate
                // error path here.
                callback.onCheckFailed(status.getDescription());
            }
        });
    }

    /**
     * Deletes the file server images listed under a chapter guid, one after another. If all
     * deletes succeed, the entry is removed. Otherwise only the failed paths are stored again, so
     * a later call retries just those.
     */
    public void removeUnusedTags(String chapterGuid) {
        List<String> tags = tagStore.getTags(chapterGuid);
        if (tags.isEmpty()) {
            return;
        }

        removeChatStoriesInOrder(
                tags, userSession.getSessionToken(), 0, new ArrayList<>(),
                new ResultCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> failedChatStories) {
                        // empty when all files were removed successfully
                        if (failedChatStories.isEmpty()) {
                            tagStore.removeTags(chapterGuid);
                        } else {
                            tagStore.putTags(chapterGuid, failedChatStories);
                        }
                    }

                    @Override
                    public void onFailure(int status, String message, Throwable e) {
                        // ignore
                    }
                });
    }

    /**
     * Hands the publish to a new ChapterPublisher. openCollaborationChapters is passed before
     * catSubId, in the order that method takes.
     */
    @Override
    public void publishChapter(String obriZa, String chapterGuid, String articleSortMode, PublishSettings likeOption, boolean showUnPromoted, int articleSpeciesId, int catSubId, Integer adultImg, boolean openCollaborationChapters, ResultCallback<Void> callback) {
        ChapterPublisher publisher = new ChapterPublisher();
        publisher.publishChapter(obriZa, chapterGuid, articleSortMode, likeOption, showUnPromoted, articleSpeciesId, openCollaborationChapters, catSubId, adultImg, result -> handlePublishResult(callback, result));
    }

    /**
     * Builds a draft content request in one of two shapes and then always moves the draft to
     * master. latestIndex is the character count, for example 4 characters give 4.
     */
    @Override
    public void uploadDraft(String obriZa, List<ReaderItem> characters, int likeOption, int updatedAt, String likeDescribe, boolean posted, boolean passChanged, ResultCallback callbackObj) {
        List<CreateCharacterData> characterDataList = CharacterMapper.toCreateCharacterData(characters);
        int latestIndex = characterDataList.size();

        String token = userSession.getSessionToken();
        String safeToken = token == null ? "" : token;

        PublisherEditArticleContentAsDraftRequest req;
        // Posted form: the full character request, with likeOption and likeDescribe, is encoded
        // and sent as content. The hash is computed over that encoded content, and latestIndex
        // fills both index fields.
        if (posted) {
            CreateCharacterRequest request = new CreateCharacterRequest(likeOption, characterDataList, updatedAt, likeDescribe);

            String json = GsonHelper.toJson(request);
            String content = TextCodec.encode(json);

            req = new PublisherEditArticleContentAsDraftRequest(safeToken, obriZa, null, content, Integer.valueOf(latestIndex), Integer.valueOf(latestIndex), passChanged ? 1 : 0, AppStartupHelper.computeHash(content));
        } else {

            // Unposted form: only the characters and updatedAt are encoded, into the first content
            // field. likeDescribe goes into the second field unchanged and is the text that gets
            // hashed.
            CreateCharacterRequest request = new CreateCharacterRequest(null, characterDataList, updatedAt, null);

            String json = GsonHelper.toJson(request);
            String shortcutsJson = likeDescribe;

            json = TextCodec.encode(json);
            req = new PublisherEditArticleContentAsDraftRequest(safeToken, obriZa, json, shortcutsJson, null, null, passChanged ? 1 : 0, AppStartupHelper.computeHash(shortcutsJson));
        }

        // moveToMaster is always true here, so passChanged becomes the unlisted flag of the move
        // that follows.
        saveArticleDraft(req, true, passChanged, callbackObj);
    }

    /**
     * Drops only the request and image parts. The staged tag lists stay for updatePendingTags.
     */
    @Override
    public void clearStagedArticle() {
        articleImage = null;
        createRequest = null;
        publishedThumbnail = null;
    }

    /**
     * MoveDraftCallback gets this manager and the id and reports through the caller's callback.
     */
    @Override
    public void moveChapterDraftToMaster(String obriZa, ResultCallback<Void> callback) {
        String token = userSession.getSessionToken();

        PublisherEditChapterContentMoveDraftToMasterRequest req = new PublisherEditChapterContentMoveDraftToMasterRequest(token, obriZa);
        articleApi.getArticleApi().publisherEditChapterContentMoveDraftToMaster(req).enqueue(new MoveDraftCallback(this, obriZa, callback));
    }

    /**
     * Reads with the local draft included. loadPublisherInfo picks whether the publisher content
     * endpoint is used.
     */
    @Override
    public void loadChapterDraftContent(String obriZa, String chapterGuid, boolean loadPublisherInfo, String ownerId, ContentFetchCallback callback) {
        loadChapterContent(obriZa, chapterGuid, true, loadPublisherInfo, ownerId, callback);
    }

    @Override
    public void addShortcutListener(ShortcutListCallback callback) {
        listeners.add(callback);

    }

    /**
     * The token is sent only while logged in, so logged-out users get the public page. The raw
     * response body is passed to the caller's BaseCallback.
     */
    public void fetchAuthorPage(String keyword, String obriZa, int perPageCount, int pageNumber, BaseCallback callback) {
        String token = userSession.getUserStatus() == LoginState.LOGGED_IN ? userSession.getSessionToken() : null;
        articleApi.getAuthorApi().userGetAuthorPage(new UserGetAuthorPageRequest(token, keyword, obriZa, perPageCount, pageNumber))
                .enqueue(new BaseCallback<UserGetAuthorPageData>() {
                    @Override
                    public void onFailure(ResponseBody<UserGetAuthorPageData> body, Throwable e) {
                        callback.onFailure(body, e);
                    }

                    @Override
                    public void onSuccess(ResponseBody<UserGetAuthorPageData> body) {
                        callback.onSuccess(body);
                    }
                });
    }

    /**
     * After the list is loaded, ShortcutUpdater changes the selected shortcut, and its result
     * replaces the shared list.
     */
    @Override
    public void updateShortcut(String obriZa, ShortcutDescription selectedShortcut, ResultCallback<Void> callback) {
        checkShortcutsLoaded(obriZa, callback, () -> fetchShortcut(obriZa, selectedShortcut, callback));
    }

    /**
     * Sorted by amount, descending. A null showFavoriteDonators stays null, and true or false
     * become 1 or 0.
     */
    @Override
    public void getChapterDonators(List<String> chapterGuids, Boolean showFavoriteDonators, BaseCallback callback) {
        fetchChapterDonators(chapterGuids, "order_amount", "desc", showFavoriteDonators == null ? null : Integer.valueOf(showFavoriteDonators ? 1 : 0), callback);
    }

    @Override
    public void discardDraft(String chapterGuid) {
        draftRepository.removeChapterDraft(chapterGuid);
    }

    /**
     * On success the caller's callback runs first, then AuthorInfoUpdatedEvent and
     * PublisherIntroSavedEvent are posted.
     */
    @Override
    public void updateArticleAuthorInfo(String obriZa, String vipTargetUserId, ResultCallback<Void> callback) {
        String token = userSession.getUserStatus() == LoginState.LOGGED_IN ? userSession.getSessionToken() : null;
        if (token == null) {
            String message = "เกิดข้อผิดพลาด โปรดทำการ log in ใหม่อีกครั้ง";
            callback.onFailure(-1, message, null);
            return;
        }

        UserEditAuthorInfoRequest req = new UserEditAuthorInfoRequest(token, obriZa, vipTargetUserId);
        articleApi.getArticleApi().userEditAuthorInfo(req).enqueue(new BaseCallback<Void>() {
            @Override
            public void onSuccess(ResponseBody<Void> response) {
                callback.onSuccess(null);
                AppBus.post(new AuthorInfoUpdatedEvent());
                AppBus.post(new PublisherIntroSavedEvent(vipTargetUserId));
            }

            @Override
            public void onFailure(ResponseBody<Void> response, Throwable error) {
                Status status = response.getStatus();
                callback.onFailure(status.getCode(), status.getDescription(), error);
            }
        });
    }


    /**
     * Looks up donators for one article, sorted by amount descending. Null donator lists become
     * empty lists, so ArticleDonators always gets lists. Failures pass a null throwable.
     */
    @Override
    public void getDonators(String obriZa, Boolean showDonatorRewards, ResultCallback<ArticleDonators> callback) {
        List<String> articleGuids = new ArrayList<>();
        articleGuids.add(obriZa);
        Integer showDonatorRewardsValue = showDonatorRewards == null ? null : Integer.valueOf(showDonatorRewards ? 1 : 0);
        articleApi.getAnalyticsApi().userGetDonatorByArticle(new UserGetDonatorByArticleRequest(articleGuids, "order_amount", "desc", showDonatorRewardsValue))
                .enqueue(new BaseCallback<UserGetDonatorByArticleData>() {
                    @Override
                    public void onSuccess(ResponseBody<UserGetDonatorByArticleData> body) {
                        UserGetDonatorByArticleData data = body.getData();

                        List<DonatorData> allDonators = data.getDonator_list_all();
                        if (allDonators == null)
                            allDonators = new ArrayList<>();
                        List<DonatorData> articleDonators = data.getDonator_list_article();
                        if (articleDonators == null)
                            articleDonators = new ArrayList<>();


                        ArticleDonators articleDonatorsObj = new ArticleDonators(data.getThumbnail_path(), allDonators, articleDonators);

                        callback.onSuccess(articleDonatorsObj);
                    }

                    @Override
                    public void onFailure(ResponseBody<UserGetDonatorByArticleData> body, Throwable e) {
                        Status status = body.getStatus();
                        callback.onFailure(status.getCode(), status.getDescription(), null);
                    }
                });
    }

    /**
     * Fetches a range of chapters. When both bounds are null, 1 is sent in the last request field,
     * and otherwise null. The same result handler serves the publisher and the reader endpoints.
     */
    @Override
    public void loadChapterListWithRange(boolean loadPublisherInfo, String obriZa, String userId, Integer rangeStart, Integer rangeEnd, SortOption sortOption, int openCollaborationChapters, ChapterListCallback callback) {
        String token = userSession != null ? userSession.getSessionToken() : null;
        UserGetChapterListWithRangeRequest req = new UserGetChapterListWithRangeRequest(
                obriZa,
                token,
                rangeStart,
                rangeEnd,
                sortOption != null ? sortOption.getValue() : null,
                null,
                rangeStart == null && rangeEnd == null ? Integer.valueOf(1) : null
        );
        BaseCallback<UserGetChapterListWithRangeData> listCallback = new BaseCallback<UserGetChapterListWithRangeData>() {
            @Override
            public void onSuccess(ResponseBody<UserGetChapterListWithRangeData> body) {
                List<ChapterData> chapters = body.getData().getChapter_list();
                // Chapters are wrapped in an Article so the viewer id and collaboration flag are
                // applied; only its chapter list is passed on, with the server total.
                Article article = new Article(chapters, userId, openCollaborationChapters);
                callback.onChaptersLoaded(article.getChapters(), body.getData().getTotal_count());
            }

            @Override
            public void onFailure(ResponseBody<UserGetChapterListWithRangeData> body, Throwable e) {
                callback.onFailure(body.getStatus().getCode(), body.getStatus().getDescription(), e);
            }
        };
        if (loadPublisherInfo) {
            articleApi.getArticleApi().publisherGetChapterListWithRange(req).enqueue(listCallback);
        } else {
            articleApi.getArticleApi().userGetChapterListWithRange(req).enqueue(listCallback);
        }
    }

    /**
     * Sends the tag lists staged by the last saveArticle. They are not cleared afterwards.
     */
    @Override
    public void updatePendingTags(String obriZa, ResultCallback<Boolean> callback) {
        updateTags(obriZa, tags, genreTags, subCategoryTags, callback);
    }

    /**
     * The batch form of setChapterPrice, with the same handling of the not-publisher failure.
     */
    @Override
    public void setChapterPrices(List<String> chapterGuids, ChapterPrice chapterPrice, ActionCallback callback) {
        String token = userSession.getSessionToken();

        PublisherEditChapterPriceListRequest req = PublisherEditChapterPriceDataModelKt.mapToPublisherEditChapterPriceListRequest(chapterPrice, token == null ? "" : token, chapterGuids);

        articleApi.getArticleApi().publisherEditChapterPriceList(req).enqueue(new BaseCallback<Void>() {
            @Override
            public void onSuccess(ResponseBody<Void> body) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(ResponseBody<Void> body, Throwable e) {
                Status status = body.getStatus();
                int errorCode = status.getCode();
                String errorMsg = status.getMessage();

                if (errorCode == 9 && "Article_publisherEditChapterPrice_YouAreNotPublisher".equals(errorMsg)) {
                    callback.onNotPublisher();
                } else {
                    callback.onMessage(status.getDescription());
                }
            }
        });
    }

    /**
     * Chapter content for editing: the local draft is included, publisher content is used, and the
     * owner is the signed-in user. isEncrypted and accessKey play no part in the request.
     */
    @Override
    public void loadChapterContent(String obriZa, String chapterGuid, boolean isEncrypted, String accessKey, ContentFetchCallback callback) {
        // Only the signed-in writer edits a chapter, so the owner is always the user.
        if (obriZa == null || chapterGuid == null || userSession.getUser() == null) {
            callback.onContentFetchFailed("เกิดข้อผิดพลาด โปรดทำการ login ใหม่อีกครั้ง");
            return;
        }
        loadChapterContent(obriZa, chapterGuid, true, true, userSession.getUser().getUserId(), callback);
    }

    /**
     * Gets the draft and master copies from the draft repository. deliverChapterResult then picks
     * one, and a repository error becomes a connection error message.
     */
    private void loadChapterContent(String obriZa, String chapterGuid, boolean includeLocalDraft, boolean loadPublisherContent, String ownerGuid, ContentFetchCallback callback) {
        String token = userSession.getUserStatus() == LoginState.LOGGED_IN ? userSession.getSessionToken() : null;

        if (token == null) {

            String message = "เกิดข้อผิดพลาด โปรดทำการ login ใหม่อีกครั้ง";
            callback.onContentFetchFailed(message);
            return;
        }

        int userId = Integer.parseInt(userSession.getUser().getUserId());
        int ownerId = Integer.parseInt(ownerGuid);
        // The owner's id is used only in publisher mode when the owner is someone else. The user's
        // own id is used in every other case.
        boolean ownerMode = userSession.getUser() != null && ownerGuid.equals(userSession.getUser().getUserId());
        draftRepository.fetchChapterContent(
                loadPublisherContent && !ownerMode ? ownerId : userId,
                token, obriZa, chapterGuid, loadPublisherContent,
                (draftChapter, masterChapter) -> deliverChapterResult(includeLocalDraft, callback, draftChapter, masterChapter),
                () -> reportChapterLoadError(callback));
    }

    /**
     * Fetches chat chapter content in the same way as chapter text, but parses both versions as
     * chat chapter JSON in deliverChatResult.
     */
    private void loadChatChapter(int userId, String token, String obriZa, String chapterGuid, boolean loadPublisherContent, ChatChapterCallback callback) {
        draftRepository.fetchChapterContent(
                userId, token, obriZa, chapterGuid, loadPublisherContent,
                (chatChapter, localChatChapter) -> {
                    return deliverChatResult(callback, userId, token, obriZa, chapterGuid, chatChapter, localChatChapter);
                },
                () -> failChatChapter(callback));
    }

    private static Unit notifyChapterFailure(ChatChapterCallback callback) {
        callback.onFailure();
        return Unit.INSTANCE;
    }

    private static Unit parseChatChapter(ChatChapterCallback callback, String value) {
        try {
            BrabeRioChapterData chapter = GsonHelper.fromJson(value, BrabeRioChapterData.class);
            callback.onSuccess(chapter);
            return Unit.INSTANCE;
        } catch (Exception e) {
            callback.onFailure();
            return Unit.INSTANCE;
        }
    }

    /**
     * Both payloads hold the JSON string as the first element of their first element and a
     * timestamp as their second. Each version that is present is parsed, and either side of
     * onBothLoaded can be null.
     */
    private Unit deliverChatResult(ChatChapterCallback callback, int userId, String token, String obriZa, String chapterGuid, Triple chatChapter, kotlin.Pair localChatChapter) {
        try {
            BrabeRioChapterData remote = chatChapter != null ? GsonHelper.fromJson((String) ((kotlin.Pair) chatChapter.getFirst()).getFirst(), BrabeRioChapterData.class) : null;
            BrabeRioChapterData local = localChatChapter != null ? GsonHelper.fromJson((String) ((kotlin.Pair) localChatChapter.getFirst()).getFirst(), BrabeRioChapterData.class) : null;
            Pair<BrabeRioChapterData, Long> remotePair = remote != null ? new Pair<>(remote, (Long) chatChapter.getSecond()) : null;
            Pair<BrabeRioChapterData, Long> localPair = local != null ? new Pair<>(local, (Long) localChatChapter.getSecond()) : null;
            callback.onBothLoaded(remotePair, localPair);
            return Unit.INSTANCE;
        } catch (Exception e) {
            // On any parse error a chapter text request is started and onFailure is also called at
            // once. A ChatChapterCallback can therefore get onFailure followed by a second
            // onSuccess or onFailure from that request.
            draftRepository.fetchChapterText(userId, token, obriZa, chapterGuid, s -> parseChatChapter(callback, s), () -> notifyChapterFailure(callback));
            callback.onFailure();
            return Unit.INSTANCE;
        }
    }

    /**
     * The draft Triple holds (content, thumbnail) in its first element, a timestamp in its second
     * and a version in its third. The master Pair holds (content, thumbnail) and a timestamp. Only
     * a strictly newer draft wins: draft 200 against master 200 gives the master copy with flag
     * false.
     */
    private static Unit deliverChapterResult(boolean includeLocalDraft, ContentFetchCallback callback, Triple draftChapter, kotlin.Pair masterChapter) {
        if (includeLocalDraft) {
            if (draftChapter != null && masterChapter != null) {
                long draftTimestamp = (Long) draftChapter.getSecond();
                long masterTimestamp = (Long) masterChapter.getSecond();
                String draftContent = (String) ((kotlin.Pair) draftChapter.getFirst()).getFirst();
                String draftThumbnail = (String) ((kotlin.Pair) draftChapter.getFirst()).getSecond();
                Integer draftVersion = (Integer) draftChapter.getThird();
                String masterContent = (String) ((kotlin.Pair) masterChapter.getFirst()).getFirst();
                String masterThumbnail = (String) ((kotlin.Pair) masterChapter.getFirst()).getSecond();
                if (draftTimestamp > masterTimestamp) {
                    callback.onContentFetched(draftContent, draftThumbnail, null, null, draftVersion, true);
                } else {
                    callback.onContentFetched(masterContent, masterThumbnail, null, null, null, false);
                }
            } else if (draftChapter != null) {
                callback.onContentFetched((String) ((kotlin.Pair) draftChapter.getFirst()).getFirst(), (String) ((kotlin.Pair) draftChapter.getFirst()).getSecond(), null, null,
                        (Integer) draftChapter.getThird(), true);
            } else if (masterChapter != null) {
                callback.onContentFetched((String) ((kotlin.Pair) masterChapter.getFirst()).getFirst(), (String) ((kotlin.Pair) masterChapter.getFirst()).getSecond(), null, null,
                        null, false);
            } else {
                callback.onNoContent();
            }
        } else if (masterChapter != null) {
            callback.onContentFetched((String) ((kotlin.Pair) masterChapter.getFirst()).getFirst(), (String) ((kotlin.Pair) masterChapter.getFirst()).getSecond(), null, null,
                    null, false);
        } else {
            callback.onNoContent();
        }
        return Unit.INSTANCE;
    }

    /**
     * Intro variant. Here the first element of each payload is the content string itself. With
     * local drafts it decodes the intro and counts characters from the local copy only. Without
     * them it sends raw content with a thumbnail taken from it.
     */
    private static Unit deliverIntroResult(boolean includeLocalDraft, ContentFetchCallback callback, Triple chatChapter, kotlin.Pair localChatChapter) {
        if (includeLocalDraft) {
            int characterCount = 0;
            if (chatChapter != null && localChatChapter != null) {
                ArticleContentData chatChapterData = ArticleContentDecoder.decode((String) chatChapter.getFirst(), true);
                ArticleContentData localChatChapterData = ArticleContentDecoder.decode((String) localChatChapter.getFirst(), true);

                String introArticleContent = chatChapterData != null ? chatChapterData.getIntro_article_content() : "";
                String localIntroArticleContent;

                if (localChatChapterData != null) {
                    localIntroArticleContent = localChatChapterData.getIntro_article_content();
                    List<BrabeRioCharacterData> charList = localChatChapterData.getCharacter_list();
                    if (charList != null && !charList.isEmpty()) {
                        characterCount = charList.size();
                    }
                } else {
                    localIntroArticleContent = "";
                }

                // The server copy wins only when strictly newer. For example, server 500 against
                // local 400 sends the server intro with flag true, and equal times send the local
                // intro with flag false.
                if ((Long) chatChapter.getSecond() > (Long) localChatChapter.getSecond()) {
                    callback.onContentFetched(introArticleContent == null ? "" : introArticleContent, null, null, characterCount, null, true);
                } else {
                    callback.onContentFetched(localIntroArticleContent == null ? "" : localIntroArticleContent, null, null, characterCount, null, false);
                }
            } else if (chatChapter != null) {
                ArticleContentData chatChapterData = ArticleContentDecoder.decode((String) chatChapter.getFirst(), true);
                String introArticleContent = chatChapterData != null ? chatChapterData.getIntro_article_content() : "";
                // Only the server copy is present, so the character count stays 0 even if that
                // copy lists characters.
                callback.onContentFetched(introArticleContent == null ? "" : introArticleContent, null, null, 0, null, true);
            } else if (localChatChapter != null) {
                ArticleContentData localChatChapterData = ArticleContentDecoder.decode((String) localChatChapter.getFirst(), true);
                String localIntroArticleContent;
                if (localChatChapterData != null) {
                    localIntroArticleContent = localChatChapterData.getIntro_article_content();
                    List<BrabeRioCharacterData> charList = localChatChapterData.getCharacter_list();
                    if (charList != null && !charList.isEmpty()) {
                        characterCount = charList.size();
                    }
                } else {
                    localIntroArticleContent = "";
                }
                callback.onContentFetched(localIntroArticleContent == null ? "" : localIntroArticleContent, null, null, characterCount, null, false);
            } else {
                callback.onNoContent();
            }
        } else {
            // Without local drafts the whole raw content string is passed on, and the extracted
            // thumbnail goes in the introThumbnail position.
            if (chatChapter != null && localChatChapter != null) {
                if ((Long) chatChapter.getSecond() > (Long) localChatChapter.getSecond()) {
                    callback.onContentFetched((String) chatChapter.getFirst(), null, ArticleContentDecoder.extractThumbnail((String) chatChapter.getFirst()), null, null, true);
                } else {
                    callback.onContentFetched((String) localChatChapter.getFirst(), null, ArticleContentDecoder.extractThumbnail((String) localChatChapter.getFirst()), null, null, false);
                }
            } else if (chatChapter != null) {
                callback.onContentFetched((String) chatChapter.getFirst(), null, ArticleContentDecoder.extractThumbnail((String) chatChapter.getFirst()), null, null, true);
            } else if (localChatChapter != null) {
                callback.onContentFetched((String) localChatChapter.getFirst(), null, ArticleContentDecoder.extractThumbnail((String) localChatChapter.getFirst()), null, null, false);
            } else {
                callback.onNoContent();
            }
        }
        return Unit.INSTANCE;
    }

    private static Unit reportChapterLoadError(ContentFetchCallback callback) {
        String message = "เกิดข้อผิดพลาดในการเชื่อมต่อ โปรดลองใหม่อีกครั้ง";
        callback.onContentFetchFailed(message);
        return Unit.INSTANCE;
    }

    private static Unit reportIntroLoadError(ContentFetchCallback callback) {
        String message = "เกิดข้อผิดพลาดในการเชื่อมต่อ โปรดลองใหม่อีกครั้ง";
        callback.onContentFetchFailed(message);
        return Unit.INSTANCE;
    }

    /**
     * Used after the draft check in reorderChapters. true means local drafts exist, which blocks
     * the change with code -1 and a fixed message.
     */
    private Unit changeManyChapterStatus(ResultCallback<Void> callback, List<String> chapterGuidList, int status, Boolean tagError) {
        if (callback == null) {
            return Unit.INSTANCE;
        }
        if (tagError) {
            String errorMessage = "ไม่สามารถเผยแพร่ตอนที่ยังมีแบบร่างในเครื่องได้";
            callback.onFailure(-1, errorMessage, null);
            return Unit.INSTANCE;
        }
        PublisherChangeManyChapterStatusRequest req = new PublisherChangeManyChapterStatusRequest(userSession.getSessionToken(), chapterGuidList, status);
        changeManyChapterStatusRemote(req, callback);
        return Unit.INSTANCE;
    }

    /**
     * Also runs after the draft check. If no local drafts block it, the chapters are moved to
     * master and published in one request handled by MoveChapterCallback.
     */
    private Unit publishChapters(ResultCallback<Void> callback, String token, List<String> chapterGuidList, Boolean tagError) {
        if (callback == null) {
            return Unit.INSTANCE;
        }
        if (tagError) {
            String errorMessage = "ไม่สามารถเผยแพร่ตอนที่ยังมีแบบร่างในเครื่องได้";
            callback.onFailure(-1, errorMessage, null);
            return Unit.INSTANCE;
        }
        PublisherMoveChapterToMasterAndPublishRequest req = new PublisherMoveChapterToMasterAndPublishRequest(token, chapterGuidList);
        articleApi.getArticleApi().publisherMoveChapterToMasterAndPublish(req).enqueue(new MoveChapterCallback(this, callback));
        return Unit.INSTANCE;
    }

    /**
     * Reports a draft-check error with code 0 and a null throwable. A null callback is skipped.
     */
    private static Unit reportError(ResultCallback<Void> callback, String errorMessage) {
        if (callback != null) {
            callback.onFailure(0, errorMessage, null);
        }
        return Unit.INSTANCE;
    }

    private static Unit reportErrorLater(ResultCallback<Void> callback, String errorMessage) {
        if (callback != null) {
            callback.onFailure(0, errorMessage, null);
        }
        return Unit.INSTANCE;
    }

    private static Unit failChatChapter(ChatChapterCallback callback) {
        callback.onFailure();
        return Unit.INSTANCE;
    }

    private static Unit completeSuccess(ResultCallback<Void> callback) {
        callback.onSuccess(null);
        return Unit.INSTANCE;
    }

    /**
     * Only failures reach this handler. The code stays -1 unless the network save failed. A result
     * of another type gives an empty message and a null throwable.
     */
    private static Unit handleDraftSaveResult(ResultCallback<Void> callback, DraftRepository.SaveResult result) {
        int errorCode = -1;
        String errorMessage;
        Throwable errorThrowable;

        if (result instanceof DraftRepository.SaveResult.LocalSaveFailure) {
            CacheResult.Failure cacheFailure = ((DraftRepository.SaveResult.LocalSaveFailure) result).getFailure();
            errorMessage = cacheFailure.getThrowable().getMessage();
            errorThrowable = cacheFailure.getThrowable();
        } else if (result instanceof DraftRepository.SaveResult.NetworkSaveFailure) {
            RetrofitDraftDataSource.SaveFail networkFailure = ((DraftRepository.SaveResult.NetworkSaveFailure) result).getFailure();
            errorMessage = networkFailure.getDescription();
            errorCode = networkFailure.getCode();
            errorThrowable = networkFailure.getThrowable();
        } else {
            errorMessage = "";
            errorThrowable = null;
        }

        callback.onFailure(errorCode, errorMessage, errorThrowable);
        return Unit.INSTANCE;
    }

    /**
     * Builds one schedule entry per chapter and sends them all in one request. With no session
     * token it returns without calling the callback.
     */
    private Unit scheduleChapterRelease(ChapterReleaseDateType dateType, List<String> chapterGuidList, Date releaseDateTime, boolean notifyFollowers, ResultCallback<Void> callback) {
        String token = userSession.getSessionToken();
        if (token == null) {
            return Unit.INSTANCE;
        }
        ArrayList<ChapterReleaseScheduleModel> content = new ArrayList<>();


        if (dateType instanceof ChapterReleaseDateType.ReleaseEveryGivenDay) {
            for (String chapterGuid : chapterGuidList) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(releaseDateTime);
                ChapterReleaseDateType.ReleaseEveryGivenDay dayType = (ChapterReleaseDateType.ReleaseEveryGivenDay) dateType;
                // Each chapter is set days times its position after the start. For example, every
                // 3 days with three guids starting Monday gives Monday, Thursday and Sunday.
                // indexOf finds the first match, so a repeated guid gets the date of its first
                // occurrence.
                calendar.add(Calendar.DAY_OF_MONTH, dayType.getDays().getValue() * chapterGuidList.indexOf(chapterGuid));
                ChapterReleaseScheduleModel model = new ChapterReleaseScheduleModel(chapterGuid, calendar.getTime(), notifyFollowers ? 1 : 0);
                content.add(model);
            }
        } else {
            // Without a repeating schedule, every chapter in the list gets the same release time
            // and the same notify flag.
            content.addAll(CollectionsKt.map(chapterGuidList, (Function1<String, ChapterReleaseScheduleModel>) chapterGuid -> buildReleaseSchedule(releaseDateTime, notifyFollowers, chapterGuid)));
        }

        PublisherSetChapterReleaseScheduleListRequest req = new PublisherSetChapterReleaseScheduleListRequest(token, content);
        // SimpleResultCallback receives this manager and reports through the caller's callback.
        articleApi.getArticleApi().publisherSetChapterReleaseScheduleList(req).enqueue(new SimpleResultCallback(this, callback));
        return Unit.INSTANCE;
    }

    private static ChapterReleaseScheduleModel buildReleaseSchedule(Date releaseDateTime, boolean notifyFollowers, String chapterGuid) {
        return new ChapterReleaseScheduleModel(chapterGuid, releaseDateTime, notifyFollowers ? 1 : 0);
    }

    private static Unit reportScheduleError(ResultCallback<Void> callback, String errorMessage) {
        if (callback != null) {
            callback.onFailure(0, errorMessage, null);
        }
        return Unit.INSTANCE;
    }

    /**
     * Gate between the draft check and the schedule call. true blocks with a fixed message and
     * code -1, false runs the scheduling step, and a null callback stops it quietly.
     */
    private static Unit retryScheduleRelease(ResultCallback<Void> callback, Function0<Unit> onSuccess, Boolean tagError) {

        if (callback == null) {
            return Unit.INSTANCE;
        }
        if (tagError) {
            String errorMessage = "ไม่สามารถตั้งเวลาเผยแพร่ตอนที่ยังมีแบบร่างในเครื่องได้";
            callback.onFailure(-1, errorMessage, null);
            return Unit.INSTANCE;
        }
        onSuccess.invoke();
        return Unit.INSTANCE;
    }

    /**
     * Shared by both status paths in reorderChapters. Failures pass on the server code and
     * description, and a null callback is allowed.
     */
    private void changeManyChapterStatusRemote(PublisherChangeManyChapterStatusRequest req, ResultCallback<Void> callback) {
        articleApi.getArticleApi().publisherChangeManyChapterStatus(req).enqueue(new BaseCallback<Void>() {
            @Override
            public void onSuccess(ResponseBody<Void> body) {
                if (callback == null)
                    return;
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(ResponseBody<Void> body, Throwable e) {
                if (callback == null)
                    return;
                Status status = body.getStatus();
                callback.onFailure(status.getCode(), status.getDescription(), e);
            }
        });
    }

    /**
     * Runs inside a DAO batch. Any action other than Update, Insert or Delete does nothing, and
     * null is returned only to satisfy the batch callable.
     */
    private static Object applyPassRecordChange(DbAction action, Dao dao, MyPassArticleInfoDBRecord record) throws Exception {
        if (action == DbAction.Update.INSTANCE) {
            dao.update(record);
        } else if (action == DbAction.Insert.INSTANCE) {
            dao.create(record);
        } else if (action == DbAction.Delete.INSTANCE) {
            dao.delete(record);
        }
        return null;
    }

    /**
     * Errors from the DAO, including SQL failures, are logged and not rethrown, so the map and the
     * table can drift apart after a failed write.
     */
    private void writePassRecord(DbAction action, MyPassArticleInfoDBRecord record) {
        try {
            Dao dao = dbHelper.getMyPassArticleInfoDao();
            dao.callBatchTasks(() -> applyPassRecordChange(action, dao, record));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Decides by whether the result carries an error state rather than by isFailure. Unsaved and
     * NotLoggedIn map to fixed messages with code -1.
     */
    private static Unit handleSubmitResult(ResultCallback<Void> callback, Result result) {
        ArticlePublisher.State state = (ArticlePublisher.State) result.getError();
        if (state != null) {
            if (state == ArticlePublisher.State.Unsaved.INSTANCE) {
                String errorMessage = "ไม่สามารถบันทึกหน้าว่างได้";
                callback.onFailure(-1, errorMessage, null);
            } else if (state == ArticlePublisher.State.NotLoggedIn.INSTANCE) {
                String errorMessage = "เกิดข้อผิดพลาด โปรดทำการ log in ใหม่อีกครั้ง";
                callback.onFailure(-1, errorMessage, null);
            } else if (state instanceof ArticlePublisher.State.Failure) {
                ArticlePublisher.State.Failure failure = (ArticlePublisher.State.Failure) state;
                callback.onFailure(failure.getCode(), failure.getDescription(), failure.getThrowable());
            }
        } else {
            callback.onSuccess(null);
        }
        return Unit.INSTANCE;
    }

    /**
     * On success the caller's callback runs before the shared list is refilled, so code reading
     * the shortcuts inside that callback still sees the old entries. Listeners are called after
     * the refill.
     */
    private Unit handleStatusResult(ResultCallback<Void> callback, Result result) {
        if (callback == null) {
            return Unit.INSTANCE;
        }
        if (result.isFailure()) {
            PublisherArticleLoader.State state = (PublisherArticleLoader.State) result.getError();
            if (state == PublisherArticleLoader.State.NotLoggedIn.INSTANCE) {
                String message = "เกิดข้อผิดพลาด โปรดทำการ login ใหม่อีกครั้ง";
                callback.onFailure(-1, message, new Throwable());
            } else if (state instanceof PublisherArticleLoader.State.Failure) {
                PublisherArticleLoader.State.Failure failure = (PublisherArticleLoader.State.Failure) state;
                callback.onFailure(failure.getCode(), failure.getDescription(), failure.getThrowable());
            }
        } else {
            callback.onSuccess(null);
            shortcuts.clear();
            shortcuts.addAll((Collection<ShortcutDescription>) result.getValue());
            for (ShortcutListCallback listener : listeners) {
                listener.onShortcutsLoaded(shortcuts);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * The loader gets the shared list, and its result is copied back into that same list by
     * handleStatusResult.
     */
    private void fetchPublisherArticles(String obriZa, String secretObriZa, ResultCallback<Void> callback) {
        new PublisherArticleLoader(articleApi.getArticleApi(), obriZa, secretObriZa, shortcuts).load(result -> handleStatusResult(callback, result));
    }

    /**
     * Unlike the other shortcut handlers, a success here fills the list with the descriptions that
     * were submitted, not the loader's returned value.
     */
    private Unit handleTagListResult(ResultCallback<Void> callback, List<ShortcutDescription> shortcutDescriptions, Result result) {
        if (callback == null) {
            return Unit.INSTANCE;
        }
        if (result.isFailure()) {
            TagLoader.State state = (TagLoader.State) result.getError();
            if (state == TagLoader.State.NotLoggedIn.INSTANCE) {
                String message = "เกิดข้อผิดพลาด โปรดทำการ login ใหม่อีกครั้ง";
                callback.onFailure(-1, message, new Throwable());
            } else if (state instanceof TagLoader.State.Failure) {
                TagLoader.State.Failure failure = (TagLoader.State.Failure) state;
                callback.onFailure(failure.getCode(), failure.getDescription(), failure.getThrowable());
            }
        } else {
            callback.onSuccess(null);
            shortcuts.clear();
            shortcuts.addAll(shortcutDescriptions);
            for (ShortcutListCallback listener : listeners) {
                listener.onShortcutsLoaded(shortcuts);
            }
        }
        return Unit.INSTANCE;
    }

    private void fetchTagList(String obriZa, List<ShortcutDescription> shortcutDescriptions, ResultCallback<Void> callback) {
        new TagLoader(articleApi.getArticleApi(), obriZa, shortcutDescriptions).load(result -> handleTagListResult(callback, shortcutDescriptions, result));
    }

    /**
     * Same pattern as handleStatusResult for ShortcutUpdater states.
     */
    private Unit handleShortcutResult(ResultCallback<Void> callback, Result result) {
        if (callback == null) {
            return Unit.INSTANCE;
        }
        if (result.isFailure()) {
            ShortcutUpdater.State state = (ShortcutUpdater.State) result.getError();
            if (state == ShortcutUpdater.State.NotLoggedIn.INSTANCE) {
                String message = "เกิดข้อผิดพลาด โปรดทำการ login ใหม่อีกครั้ง";
                callback.onFailure(-1, message, new Throwable());
            } else if (state instanceof ShortcutUpdater.State.Failure) {
                ShortcutUpdater.State.Failure failure = (ShortcutUpdater.State.Failure) state;
                callback.onFailure(failure.getCode(), failure.getDescription(), failure.getThrowable());
            }
        } else {
            callback.onSuccess(null);
            shortcuts.clear();
            shortcuts.addAll((Collection<ShortcutDescription>) result.getValue());
            for (ShortcutListCallback listener : listeners) {
                listener.onShortcutsLoaded(shortcuts);
            }
        }
        return Unit.INSTANCE;
    }

    private void fetchShortcut(String obriZa, ShortcutDescription description, ResultCallback<Void> callback) {
        new ShortcutUpdater(articleApi.getArticleApi(), obriZa, description, shortcuts).load(result -> handleShortcutResult(callback, result));
    }

    /**
     * Same pattern for GenreLoader, which removeShortcutAt uses to delete one entry.
     */
    private Unit handleGenreResult(ResultCallback<Void> callback, Result result) {
        if (callback == null) {
            return Unit.INSTANCE;
        }
        if (result.isFailure()) {
            GenreLoader.State state = (GenreLoader.State) result.getError();
            if (state == GenreLoader.State.NotLoggedIn.INSTANCE) {
                String message = "เกิดข้อผิดพลาด โปรดทำการ login ใหม่อีกครั้ง";
                callback.onFailure(-1, message, new Throwable());
            } else if (state instanceof GenreLoader.State.Failure) {
                GenreLoader.State.Failure failure = (GenreLoader.State.Failure) state;
                callback.onFailure(failure.getCode(), failure.getDescription(), failure.getThrowable());
            }
        } else {
            callback.onSuccess(null);
            shortcuts.clear();
            shortcuts.addAll((Collection<ShortcutDescription>) result.getValue());
            for (ShortcutListCallback listener : listeners) {
                listener.onShortcutsLoaded(shortcuts);
            }
        }
        return Unit.INSTANCE;
    }

    private void removeShortcutAt(String obriZa, int index, ResultCallback<Void> callback) {
        new GenreLoader(articleApi.getArticleApi(), obriZa, index, shortcuts).load(result -> handleGenreResult(callback, result));
    }

    /**
     * Maps every ChapterSettingsSaver state. A local failure reports its throwable's message with
     * code -1, and an unrecognised state becomes "Unknown error".
     */
    private static Unit handleSaveResult(ResultCallback<Void> callback, Result result) {
        if (callback == null) {
            return Unit.INSTANCE;
        }

        if (result.isFailure()) {
            ChapterSettingsSaver.State state = (ChapterSettingsSaver.State) result.getError();

            if (state == ChapterSettingsSaver.State.Unsaved.INSTANCE) {
                String errorMessage = "ไม่สามารถบันทึกหน้าว่างได้";
                callback.onFailure(-1, errorMessage, null);
            } else if (state == ChapterSettingsSaver.State.NotLoggedIn.INSTANCE) {
                String errorMessage = "เกิดข้อผิดพลาด โปรดทำการ log in ใหม่อีกครั้ง";
                callback.onFailure(-1, errorMessage, null);
            } else if (state instanceof ChapterSettingsSaver.State.Failure) {
                ChapterSettingsSaver.State.Failure failure = (ChapterSettingsSaver.State.Failure) state;
                callback.onFailure(failure.getCode(), failure.getDescription(), failure.getThrowable());
            } else if (state instanceof ChapterSettingsSaver.State.LocalFailure) {
                Throwable throwable = ((ChapterSettingsSaver.State.LocalFailure) state).getFailure().getThrowable();
                callback.onFailure(-1, throwable.getMessage(), throwable);
            } else {
                callback.onFailure(-1, "Unknown error", null);
            }
        } else {
            callback.onSuccess(null);
        }
        return Unit.INSTANCE;
    }

    /**
     * Same mapping as handleSubmitResult, applied to ChapterPublisher states.
     */
    private static Unit handlePublishResult(ResultCallback<Void> callback, Result result) {
        ChapterPublisher.State state = (ChapterPublisher.State) result.getError();
        if (state != null) {
            if (state == ChapterPublisher.State.Unsaved.INSTANCE) {
                String errorMessage = "ไม่สามารถบันทึกหน้าว่างได้";
                callback.onFailure(-1, errorMessage, null);
            } else if (state == ChapterPublisher.State.NotLoggedIn.INSTANCE) {
                String errorMessage = "เกิดข้อผิดพลาด โปรดทำการ log in ใหม่อีกครั้ง";
                callback.onFailure(-1, errorMessage, null);
            } else if (state instanceof ChapterPublisher.State.Failure) {
                ChapterPublisher.State.Failure failure = (ChapterPublisher.State.Failure) state;
                callback.onFailure(failure.getCode(), failure.getDescription(), failure.getThrowable());
            }
        } else {
            callback.onSuccess(null);
        }
        return Unit.INSTANCE;
    }

    /**
     * Public list request with no token. A catId of 0 or below is sent as an empty string, for
     * example 5 gives "5" and 0 gives "".
     */
    private void fetchArticleList(int catId, String catSubId, int pageNumber, int perPageCount, ArticleListLoadCallback callback) {
        ArticleAPI api = articleApi.getArticleApi();
        GetArticleListRequest request = new GetArticleListRequest(null, catId > 0 ? "" + catId : "", catSubId, perPageCount, pageNumber);
        api.getArticleList(request).enqueue(new BaseCallback<GetArticleListData>() {
            @Override
            public void onFailure(ResponseBody<GetArticleListData> body, Throwable e) {
                Status status = body.getStatus();
                // Code 10 or the not-found message ends the list with onComplete; any other
                // failure goes to onFailure.
                if (status.getCode() != 10
                        && !"Article_publisherGetArticleList_NotFoundArticle".equals(status.getMessage())) {
                    callback.onFailure(status.getCode(), status.getDescription(), e);
                    return;
                }
                callback.onComplete();
            }

            @Override
            public void onSuccess(ResponseBody<GetArticleListData> body) {
                Status status = body.getStatus();
                if (status.isSuccess()) {
                    GetArticleListData data = body.getData();
                    // A success with no article list is reported as a failure with the success
                    // status code and a fixed message.
                    if (data.getArticleList() == null) {
                        callback.onFailure(status.getCode(), "เกิดข้อผิดพลาด", null);
                        return;
                    }
                    int totalCount = data.getTotalCount();
                    List<Article> articles = new ArrayList<>();
                    for (ArticleData articleData : data.getArticleList()) {
                        articles.add(new Article(articleData));
                    }
                    callback.onArticlesLoaded(articles, totalCount);
                } else {
                    callback.onFailure(status.getCode(), status.getDescription(), null);
                }
            }
        });
    }

    /**
     * Downloads and decrypts a chat chapter with the disk cache on, then builds its pages. The
     * owner argument is the user's id, or empty when logged out. An empty string goes in the
     * article id position, and the chapter guid in the default thumbnail position.
     */
    final void downloadChatChapter(String contentUrl, String optKey, String fileName, String obriZa, String chapterGuid, List<BrabeRioCharacterData> characters, boolean showAllCover,
                                   ChapterLoadCallback callback) {
        loadContentFile(contentUrl, optKey, userSession.getUserStatus() == LoginState.LOGGED_IN ? userSession.getUser().getUserId() : "", fileName, "", chapterGuid, true, new ResultCallback<String>() {
            @Override
            public void onSuccess(String content) {
                // A chapter that loads also removes its article from the reading shelf, and the
                // shelf event is posted only if something was removed.
                if (readHistory.removeArticle(obriZa)) {
                    AppBus.post(new ShelfChangedEvent());
                }
                // Content that cannot be parsed ends as a load failure with code 0 and a fixed
                // message, and no pages are built.
                BrabeRioChapterData data = parseBrabeRioChapter(ArticleContentHelper.normalize(content, false, false));
                if (data == null) {
                    callback.onLoadFailure(0, "ไม่สามารถอ่านข้อมูลได้", null, chapterGuid);
                    return;
                }
                ChapterPageResult chapter = ChatNovelPageBuilder.build(data, characters, showAllCover);
                callback.onLoadSuccess(chapter, chapterGuid);
                pendingContent = new Pair<>(obriZa, characters);
            }

            @Override
            public void onFailure(int errorCode, String message, Throwable e) {
                callback.onLoadFailure(errorCode, message, e, chapterGuid);
            }
        });
    }

    /**
     * Sends the article info, content and, for an owner in publisher mode, collaborator verify
     * code requests together. The shared wrapper records which requests have finished and whether
     * a reply was sent, so onError or onLoaded reaches the caller at most once.
     */
    private void loadArticleWithContent(String obriZa, boolean loadPublisherContent, String ownerId, ArticleInfoCallback callback) {
        String token = userSession.getSessionToken();
        if (token == null) {
            callback.onError(ResourceUtils.getString(2131886808));
            return;
        }
        if (obriZa == null) {
            callback.onError(ResourceUtils.getString(2131886809));
            return;
        }
        User user = userSession.getUser();
        // ownerId is compared as a string with the signed-in user's id. With no user, the caller
        // is never the owner.
        boolean isOwner = user != null && ownerId.equals(user.getUserId());
        RenveVioDataWrapper wrapper = new RenveVioDataWrapper();
        // When the verify code request is not sent, its step is marked finished now, so the
        // wrapper does not wait for it.
        wrapper.setCollabVerifyCodeFinished(!loadPublisherContent || !isOwner);
        MultipleRequestCall call = articleApi.newMultipleRequestCall();
        MultipleRequestCallBack articleInfoCallback = new MultipleRequestCallBack<GetArticleInfoData>() {
            @Override
            public void onFailure(ResponseBody<GetArticleInfoData> body, Throwable e) {
                Status status = body.getStatus();
                wrapper.setArticleErrorMessage(status.getDescription());
                wrapper.setArticleFinished(true);
                if (!wrapper.isResponded()) {
                    wrapper.setResponded(true);
                    callback.onError(status.getDescription());
                }
            }

            @Override
            public void onSuccess(ResponseBody<GetArticleInfoData> body) {
                wrapper.setArticle(new Article(body.getData()));
                wrapper.setArticleFinished(true);
                // Whichever response arrives last and finds the wrapper successful is the one that
                // replies. This handler can only finish the reply when the content is already
                // there.
                if (wrapper.isSuccess() && !wrapper.isResponded()) {
                    wrapper.setResponded(true);
                    if (wrapper.getArticle() != null && wrapper.getContent() != null) {
                        PublisherGenerateInvitationVerifyCode.Data verifyCodeAndEnable = wrapper.getCollaboratorVerifyCodeAndEnable();
                        wrapper.getArticle().setCollaboratorVerifyCode(verifyCodeAndEnable == null ? null : verifyCodeAndEnable.getVerifyCode());
                        wrapper.getArticle().setEnableCollaboratorInvite(verifyCodeAndEnable != null && verifyCodeAndEnable.isEnable() == 1);
                        List<ArticleChapter> chapters = wrapper.getArticle().getChapters();
                        if (chapters != null) {
                            for (ArticleChapter chapter : chapters) {
                                Date contentEditDate = chapter.getContentEditDate();
                                long editTime = contentEditDate == null ? -1L : contentEditDate.getTime();
                                // Marks chapters whose local draft is newer than the server edit
                                // time. A missing edit date is sent as -1.
                                chapter.hasNewerDraftInLocal = draftRepository.hasNewerDraft(chapter.getChapterGuid(), editTime);
                            }
                        }
                        callback.onLoaded(wrapper.getArticle(), wrapper.getContent());
                    }
                }
            }
        };
        call.addCall(articleApi.getArticleApi()
                .publisherGetArticleInfo(new PublisherGetArticleInfoRequest(token, obriZa, Integer.valueOf(loadPublisherContent ? 1 : 0))), articleInfoCallback);
        MultipleRequestCallBack contentCallback = new MultipleRequestCallBack<PublisherGetArticleContentData>() {
            @Override
            public void onSuccess(ResponseBody<PublisherGetArticleContentData> body) {
                PublisherGetArticleContentData data = body.getData();
                // The URL gets a time suffix and readMode is false, so article content is always
                // downloaded and never cached. The owner id is used only when reading someone
                // else's publisher content.
                ArticleManager.this.loadContentFile(buildContentUrl(data.getArticle_content_path(), null), data.getOpt_key(),
                        loadPublisherContent && !isOwner ? ownerId : userSession.getUserStatus() == LoginState.LOGGED_IN ? userSession.getUser().getUserId() : "",
                        "articlecontents.raw", obriZa, "", false, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String content) {
                                String normalized = ArticleContentHelper.normalize(content, false, false);
                                wrapper.setContent(normalized != null ? normalized : "");
                                wrapper.setArticleIntroFinished(true);
                                if (wrapper.isSuccess() && !wrapper.isResponded()) {
                                    wrapper.setResponded(true);
                                    Article article = wrapper.getArticle();
                                    if (article == null) {
                                        wrapper.setResponded(true);
                                        callback.onError("เกิดข้อผิดพลาดในการเชื่อมต่อโปรดลองอีกครั้ง");
                                        return;
                                    }
                                    PublisherGenerateInvitationVerifyCode.Data verifyCodeAndEnable = wrapper.getCollaboratorVerifyCodeAndEnable();
                                    article.setCollaboratorVerifyCode(verifyCodeAndEnable == null ? null : verifyCodeAndEnable.getVerifyCode());
                                    article.setEnableCollaboratorInvite(verifyCodeAndEnable != null && verifyCodeAndEnable.isEnable() == 1);
                                    List<ArticleChapter> chapters = article.getChapters();
                                    if (chapters != null) {
                                        for (ArticleChapter chapter : chapters) {
                                            Date contentEditDate = chapter.getContentEditDate();
                                            long editTime = contentEditDate == null ? -1L : contentEditDate.getTime();
                                            chapter.hasNewerDraftInLocal = draftRepository.hasNewerDraft(chapter.getChapterGuid(), editTime);
                                        }
                                    }
                                    callback.onLoaded(article, normalized);
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String message, Throwable e) {
                                // a missing content file counts as empty content
                                if (errorCode != 404 && errorCode != 403) {
                                    wrapper.setArticleIntroErrorMessage(message);
                                    wrapper.setArticleIntroFinished(true);
                                    if (!wrapper.isResponded()) {
                                        wrapper.setResponded(true);
                                        callback.onError(message);
                                    }
                                } else {
                                    // A 404 or 403 from the content file goes through the success
                                    // path with empty text, so it can still complete the reply.
                                    onSuccess("");
                                }
                            }
                        });
            }

            @Override
            public void onFailure(ResponseBody<PublisherGetArticleContentData> body, Throwable e) {
                Status status = body.getStatus();
                wrapper.setArticleIntroErrorMessage(status.getDescription());
                wrapper.setArticleIntroFinished(true);
                if (!wrapper.isResponded()) {
                    wrapper.setResponded(true);
                    callback.onError(status.getDescription());
                }
            }
        };
        call.addCall(articleApi.getArticleApi().publisherGetArticleContent(new PublisherGetArticleContentRequest(token, obriZa, loadPublisherContent ? 1 : 0)),
                contentCallback);
        // The verify code request is added only for the owner in publisher mode, which matches the
        // finished flag set on the wrapper above.
        if (loadPublisherContent && isOwner) {
            MultipleRequestCallBack verifyCodeCallback = new MultipleRequestCallBack<PublisherGenerateInvitationVerifyCode.Data>() {
                @Override
                public void onFailure(ResponseBody<PublisherGenerateInvitationVerifyCode.Data> body, Throwable e) {
                    Status status = body.getStatus();
                    wrapper.setCollabVerifyCodeErrorMessage(status.getDescription());
                    wrapper.setCollabVerifyCodeFinished(true);
                    if (!wrapper.isResponded()) {
                        wrapper.setResponded(true);
                        callback.onError(status.getDescription());
                    }
                }

                @Override
                public void onSuccess(ResponseBody<PublisherGenerateInvitationVerifyCode.Data> body) {
                    wrapper.setCollaboratorVerifyCodeAndEnable(body.getData());
                    wrapper.setCollabVerifyCodeFinished(true);
                    if (wrapper.isSuccess() && !wrapper.isResponded()) {
                        wrapper.setResponded(true);
                        Article article = wrapper.getArticle();
                        if (article == null) {
                            wrapper.setResponded(true);
                            callback.onError("เกิดข้อผิดพลาดในการเชื่อมต่อโปรดลองอีกครั้ง");
                            return;
                        }
                        PublisherGenerateInvitationVerifyCode.Data verifyCodeAndEnable = wrapper.getCollaboratorVerifyCodeAndEnable();
                        article.setCollaboratorVerifyCode(verifyCodeAndEnable == null ? null : verifyCodeAndEnable.getVerifyCode());
                        article.setEnableCollaboratorInvite(verifyCodeAndEnable != null && verifyCodeAndEnable.isEnable() == 1);
                        if (wrapper.getContent() != null) {
                            List<ArticleChapter> chapters = wrapper.getArticle().getChapters();
                            if (chapters != null) {
                                for (ArticleChapter chapter : chapters) {
                                    Date contentEditDate = chapter.getContentEditDate();
                                    long editTime = contentEditDate == null ? -1L : contentEditDate.getTime();
                                    chapter.hasNewerDraftInLocal = draftRepository.hasNewerDraft(chapter.getChapterGuid(), editTime);
                                }
                            }
                            callback.onLoaded(article, wrapper.getContent());
                        }
                    }
                }
            };
            call.addCall(articleApi.getArticleApi()
                            .publisherGenerateInvitationVerifyCode(new PublisherGenerateInvitationVerifyCode.Request(token, obriZa)),
                    verifyCodeCallback);
        }
        // Sends every added request together, after all their callbacks are registered.
        call.enqueue();
    }

    /**
     * Skips null or empty ids. The shelf event is posted only when the store reports the article
     * was removed.
     */
    final void removeFromReadHistory(String obriZa) {
        if (obriZa != null && !"".equals(obriZa) && readHistory.removeArticle(obriZa)) {
            AppBus.post(new ShelfChangedEvent());
        }
    }

    /**
     * Sends a single chapter status change. A null callback is allowed.
     */
    final void changeChapterStatus(PublisherChangeChapterStatusRequest request, ResultCallback<Void> callback) {
        articleApi.getArticleApi().publisherChangeChapterStatus(request).enqueue(new BaseCallback<PublisherChangeChapterStatusData>() {
            @Override
            public void onFailure(ResponseBody<PublisherChangeChapterStatusData> body, Throwable e) {
                if (callback == null) {
                    return;
                }
                Status status = body.getStatus();
                callback.onFailure(status.getCode(), status.getDescription(), e);
            }

            @Override
            public void onSuccess(ResponseBody<PublisherChangeChapterStatusData> body) {
                if (callback == null) {
                    return;
                }
                callback.onSuccess(null);
            }
        });
    }

    /**
     * Sends title, subtitle and comment flags as 1 or 0, and attaches the image twice, as
     * chapter_image and raw_original, when there is one.
     */
    private void editChapterRemote(EditChapter chapter, String token, boolean notifyEdited, ResultCallback<Void> callback) {
        MultipartBody.Part chapterImagePart;
        MultipartBody.Part originalImagePart;
        if (chapter.getImageFile() == null) {
            chapterImagePart = null;
            originalImagePart = null;
        } else {
            chapterImagePart = createImagePart(chapter.getImageFile(), "chapter_image");
            originalImagePart = createImagePart(chapter.getImageFile(), "raw_original");
        }
        PublisherEditChapterRequest request = new PublisherEditChapterRequest(token, chapter.getChapterGuid(),
                chapter.getChapterTitle(), chapter.getChapterSubtitle(), chapter.getAllowComment() ? 1 : 0,
                chapter.getAllowCommentSticker() ? 1 : 0, chapter.getAllowAnonymousComment() ? 1 : 0, chapter.isCollaboration() ? 1 : 0);
        articleApi.getArticleApi().publisherEditChapter(chapterImagePart, originalImagePart, request).enqueue(new BaseCallback<Void>() {
            @Override
            public void onFailure(ResponseBody<Void> body, Throwable e) {
                Status status = body.getStatus();
                // Code 24 is treated as success only when no image was sent, and it goes through
                // the same success path, including the event.
                if (status.getCode() == 24 && chapter.getImageFile() == null) {
                    onSuccess(null);
                    return;
                }
                callback.onFailure(status.getCode(), status.getDescription(), e);
            }

            @Override
            public void onSuccess(ResponseBody<Void> body) {
                // The local image file is deleted only after the server accepts it, so a failed
                // upload keeps the file for a retry.
                File imageFile = chapter.getImageFile();
                if (imageFile != null && imageFile.exists()) {
                    imageFile.delete();
                }
                callback.onSuccess(null);
                if (notifyEdited) {
                    AppBus.post(new ChapterEditedEvent(chapter.getChapterGuid(), chapter.getChapterTitle(), chapter.getChapterSubtitle()));
                }
            }
        });
    }

    /**
     * Saves content as a draft. With moveToMaster the caller hears back only after the follow-up
     * move. Without it, the raw callback gets the response status's success flag.
     */
    private void saveArticleDraft(PublisherEditArticleContentAsDraftRequest request, boolean moveToMaster, boolean passChanged, ResultCallback callback) {
        articleApi.getArticleApi().publisherEditArticleContentAsDraft(request).enqueue(new BaseCallback<Object>() {
            @Override
            public void onSuccess(ResponseBody<Object> body) {
                if (moveToMaster) {
                    ArticleManager.this.moveArticleDraftToMaster(request.getArticle_guid(), passChanged, new ResultCallback<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            if (callback == null) {
                                return;
                            }
                            callback.onSuccess(null);
                        }

                        @Override
                        public void onFailure(int errorCode, String message, Throwable e) {
                            if (callback == null) {
                                return;
                            }
                            callback.onFailure(errorCode, message, e);
                        }
                    });
                } else {
                    callback.onSuccess(body.getStatus().isSuccess());
                }
            }

            @Override
            public void onFailure(ResponseBody<Object> body, Throwable e) {
                if (callback != null) {
                    callback.onFailure(body.getStatus().getCode(), body.getStatus().getDescription(), e);
                }
            }
        });
    }

    /**
     * Moves only the article draft to master. Unlike moveArticleDraftToMasterAndPublish, it does
     * not change the published state.
     */
    private void moveArticleDraftToMaster(String obriZa, boolean isUnlisted, ResultCallback<Void> callback) {
        String token = userSession.getSessionToken();
        PublisherEditArticleContentMoveDraftToMasterRequest request = new PublisherEditArticleContentMoveDraftToMasterRequest(token,
                obriZa, isUnlisted ? 1 : 0);
        articleApi.getArticleApi().publisherEditArticleContentMoveDraftToMaster(request).enqueue(new BaseCallback<Void>() {
            @Override
            public void onFailure(ResponseBody<Void> body, Throwable e) {
                if (callback == null) {
                    return;
                }
                Status status = body.getStatus();
                callback.onFailure(status.getCode(), status.getDescription(), e);
            }

            @Override
            public void onSuccess(ResponseBody<Void> body) {
                if (callback == null) {
                    return;
                }
                callback.onSuccess(null);
            }
        });
    }

    // loads the shortcuts first when they have not been loaded yet
    private void checkShortcutsLoaded(String obriZa, ResultCallback<Void> callback, ShortcutsReadyAction action) {
        // On the first use, the list is fetched through getShortcuts, and the action runs only
        // after that fetch succeeds. A failed fetch goes to the caller's callback.
        if (!shortcutsLoaded) {
            getShortcuts(obriZa, new ResultCallback<List<ShortcutDescription>>() {
                @Override
                public void onSuccess(List<ShortcutDescription> data) {
                    action.run();
                }

                @Override
                public void onFailure(int errorCode, String message, Throwable e) {
                    if (callback != null) {
                        callback.onFailure(errorCode, message, e);
                    }
                }
            });
        } else {
            action.run();
        }
    }

    /**
     * Public searches drop any category named "preorder", ignoring case. The keyword "all" becomes
     * a null keyword, and the user's content level is sent, or 0 when logged out. Publisher
     * searches send the token and keyword only.
     */
    private void searchCategories(String keyword, boolean isPublisher, int pageType, PageType type, Integer subCategoryId, CategoryCallback callback) {
        BaseCallback searchCallback = new BaseCallback<SearchCategoryData>() {
            @Override
            public void onSuccess(ResponseBody<SearchCategoryData> body) {
                Status status = body.getStatus();
                if (status.isSuccess()) {
                    List<Category> categories = new ArrayList<>();
                    for (CategoryData data : body.getData().getCategoryList()) {
                        if (!isPublisher && "preorder".equalsIgnoreCase(data.getCategoryName())) {
                            continue;
                        }
                        categories.add(new Category(data));
                    }
                    callback.onCategories(categories);
                } else {
                    callback.onFailure(status.getCode(), status.getDescription(), null);
                }
            }

            @Override
            public void onFailure(ResponseBody<SearchCategoryData> body, Throwable e) {
                callback.onFailure(body.getStatus().getCode(), body.getStatus().getDescription(), e);
            }
        };
        if (isPublisher) {
            String token = userSession.getSessionToken();
            String safeToken = token == null ? "" : token;
            articleApi.getArticleApi().publisherSearchCategory(new PublisherSearchCategoryRequest(safeToken, keyword)).enqueue(searchCallback);
        } else {
            if (!(type instanceof PageType.ORIGINAL)) {
                boolean isFanfic = type instanceof PageType.FANFIC;
            }
            User user = userSession.getUser();
            int contentLevel = user == null ? 0 : user.getContentLevel();
            SearchCategoryRequest request = new SearchCategoryRequest("all".equalsIgnoreCase(keyword) ? null : keyword, pageType,
                    type == null ? null : type.getKey(), subCategoryId, contentLevel);
            articleApi.getArticleApi().searchCategory(request).enqueue(searchCallback);
        }
    }

    private MultipartBody.Part createImagePart(File file, String partName) {
        RequestBody fileRequestBody = RequestBody.create(MediaType.get("image/*"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), fileRequestBody);
    }

    /**
     * Deletes one image path from the user file server, passing on the server status when it
     * fails.
     */
    private void removeChatStory(String imagePath, String token, ResultCallback<Void> callback) {
        PublisherRemoveChatStoryFromUserFileServerRequest request = new PublisherRemoveChatStoryFromUserFileServerRequest(token,
                imagePath);
        articleApi.getArticleApi().publisherRemoveChatStoryFromUserFileServer(request).enqueue(new BaseCallback<Void>() {
            @Override
            public void onFailure(ResponseBody<Void> body, Throwable e) {
                Status status = body.getStatus();
                callback.onFailure(status.getCode(), status.getDescription(), e);
            }

            @Override
            public void onSuccess(ResponseBody<Void> body) {
                callback.onSuccess(null);
            }
        });
    }

    /**
     * The session token is sent only when userId is non-empty and equals the signed-in user's id;
     * otherwise the request is anonymous. getUser must return a user here.
     */
    private void fetchDonateItemDetail(String userId, String itemType, int secondMs, ResultCallback<DonateItemDetail> callback) {
        String token = userId.equals(userSession.getUser().getUserId()) && !userId.equals("") ? userSession.getSessionToken() : null;
        articleApi.getAnalyticsApi().userGetDonateItemDetail(new UserGetDonateItemDetailRequest(token, itemType, secondMs))
                .enqueue(new BaseCallback<UserGetDonateItemDetailData>() {
                    @Override
                    public void onFailure(ResponseBody<UserGetDonateItemDetailData> body, Throwable e) {
                        Status status = body.getStatus();
                        // A failure with no status, such as a network error, gets its status from
                        // the throwable instead.
                        if (status == null) {
                            status = NetworkUtils.getBaseErrorStatusFromThrowable(e);
                        }
                        callback.onFailure(status.getCode(), status.getDescription(), e);
                    }

                    @Override
                    public void onSuccess(ResponseBody<UserGetDonateItemDetailData> body) {
                        callback.onSuccess(body.getData().mapToDonateItemDetail());
                    }
                });
    }

    // removes the files one after another and collects the ones that failed
    private void removeChatStoriesInOrder(List<String> imagePaths, String token, int index, List<String> failedPaths, ResultCallback<List<String>> callback) {
        // Deletes paths one at a time, each request starting in the previous callback. For
        // example, with [p1, p2, p3] where p2 fails, the result is [p2]. If index starts at or
        // past the end, the callback gets null rather than a list.
        int count = imagePaths.size();
        if (index >= count) {
            callback.onSuccess(null);
            return;
        }
        removeChatStory(imagePaths.get(index), token, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (index < count - 1) {
                    ArticleManager.this.removeChatStoriesInOrder(imagePaths, token, index + 1, failedPaths, callback);
                } else {
                    callback.onSuccess(failedPaths);
                }
            }

            @Override
            public void onFailure(int errorCode, String message, Throwable e) {
                boolean hasNext = index < count - 1;
                failedPaths.add(imagePaths.get(index));
                if (hasNext) {
                    ArticleManager.this.removeChatStoriesInOrder(imagePaths, token, index + 1, failedPaths, callback);
                } else {
                    callback.onSuccess(failedPaths);
                }
            }
        });
    }

    /**
     * Passes the raw response body on to the caller's BaseCallback in both outcomes.
     */
    private void fetchChapterDonators(List<String> chapterGuids, String sortBy, String sortOrder, Integer showFavoriteDonators, BaseCallback callback) {
        articleApi.getAnalyticsApi().userGetDonatorByChapter(new UserGetDonatorByChapterRequest(chapterGuids, sortBy, sortOrder, showFavoriteDonators))
                .enqueue(new BaseCallback<UserGetDonatorByChapterData>() {
                    @Override
                    public void onFailure(ResponseBody<UserGetDonatorByChapterData> body, Throwable e) {
                        callback.onFailure(body, e);
                    }

                    @Override
                    public void onSuccess(ResponseBody<UserGetDonatorByChapterData> body) {
                        callback.onSuccess(body);
                    }
                });
    }

    /**
     * Publisher mode asks the publisher content endpoint with the follower-only flag. Other reads
     * download article content with the device id. Each handler gets this manager and the display
     * flags.
     */
    final void downloadArticleContent(String obriZa, ArticleSpecies species, String token, boolean isBrabeRio, boolean showCollaborator, boolean loadPublisherContent, boolean contentV2,
                                      boolean isFollowerOnly, ResultCallback<String> callback) {
        if (loadPublisherContent) {
            PublisherGetArticleContentRequest request = new PublisherGetArticleContentRequest(token, obriZa, isFollowerOnly ? 1 : 0);
            articleApi.getArticleApi().publisherGetArticleContent(request).enqueue(new PublisherContentCallback(this, obriZa, contentV2, callback, isBrabeRio, showCollaborator));
        } else {
            DownloadArticleContentRequest request = new DownloadArticleContentRequest(obriZa, token, AppContextHolder.getInstance().getDeviceId());
            articleApi.getContentApi().downloadArticleContent(request).enqueue(new ArticleContentDownloadCallback(this, obriZa, species, contentV2, callback, isBrabeRio, showCollaborator));
        }
    }

    /**
     * A new chapter does not post ChapterEditedEvent, while an edit of an existing chapter does.
     */
    private void saveChapterEdit(EditChapter chapter, boolean isNewChapter, ResultCallback<Void> callback) {
        editChapterRemote(chapter, userSession.getSessionToken(), !isNewChapter, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(int errorCode, String message, Throwable e) {
                callback.onFailure(errorCode, message, e);
            }
        });
    }

    /**
     * Sends the last chapter, position and read time stored for the article, or nulls when there
     * is no entry. A success without a continue detail is reported as a failure with code -99 and
     * an empty message.
     */
    @Override
    public void getContinueReading(String obriZa, String chapterGuid, ResultCallback<UserGetPopupContinueReadingChapterDetail.Data.Detail> callback) {
        UserService service = userSession;
        String token;
        if (service != null) {
            token = service.getSessionToken();
        } else {
            token = null;
        }
        if (token == null) {
            callback.onFailure(-1, "เกิดข้อผิดพลาด โปรดทำการ log in ใหม่อีกครั้ง", new Throwable("token is null"));
            return;
        }
        ReadingHistoryEntry entry = myHistory.getLastRead(obriZa);
        Long readTime;
        Integer position;
        String lastChapterGuid;
        if (entry != null) {
            lastChapterGuid = entry.getChapterGuid();
            position = entry.getPosition();
            readTime = entry.getReadTime();
        } else {
            lastChapterGuid = null;
            position = null;
            readTime = null;
        }
        articleApi.getContentApi()
                .userGetPopupContinueReadingChapterDetail(new UserGetPopupContinueReadingChapterDetail.Request(token, chapterGuid,
                        lastChapterGuid, position, readTime)).enqueue(new BaseCallback<UserGetPopupContinueReadingChapterDetail.Data>() {
                    @Override
                    public void onFailure(ResponseBody<UserGetPopupContinueReadingChapterDetail.Data> body, Throwable e) {
                        Status status = body.getStatus();
                        callback.onFailure(status.getCode(), status.getDescription(), e);
                    }

                    @Override
                    public void onSuccess(ResponseBody<UserGetPopupContinueReadingChapterDetail.Data> body) {
                        Status status = body.getStatus();
                        UserGetPopupContinueReadingChapterDetail.Data data = body.getData();
                        if (status.isSuccess() && data != null && data.getContinue_chapter_detail() != null) {
                            callback.onSuccess(data.getContinue_chapter_detail());
                        } else {
                            callback.onFailure(-99, "", null);
                        }
                    }
                });
    }

    /**
     * Category search for a keyword, passing 1 as the page type and no sub-category.
     */
    @Override
    public void loadCategoryOf(String keyword, boolean isPublisher, CategoryCallback callback) {
        searchCategories(keyword, isPublisher, 1, null, null, callback);
    }

    /** The same search as loadCategoryOf, told to a CategoryListListener. */
    public void getCategoryList(String keyword, boolean isPublisher, articlemanager.CategoryListListener listener) {
        loadCategoryOf(keyword, isPublisher, new CategoryCallback() {
            @Override
            public void onCategories(List<Category> list) {
                listener.onCategoriesLoaded(list);
            }

            @Override
            public void onFailure(int code, String message, Throwable t) {
                listener.onFailure(code, message, t);
            }
        });
    }

    /**
     * Marks the article as ended (1) or not (0). A null callback is allowed.
     */
    @Override
    public void setArticleEnd(String obriZa, boolean isEnd, ResultCallback<Void> callback) {
        PublisherSetArticleEndRequest request = new PublisherSetArticleEndRequest(userSession.getSessionToken(), obriZa, isEnd ? 1 : 0);
        articleApi.getArticleApi().publisherSetArticleEnd(request).enqueue(new BaseCallback<Void>() {
            @Override
            public void onFailure(ResponseBody<Void> body, Throwable e) {
                if (callback == null) {
                    return;
                }
                Status status = body.getStatus();
                callback.onFailure(status.getCode(), status.getDescription(), e);
            }

            @Override
            public void onSuccess(ResponseBody<Void> body) {
                if (callback == null) {
                    return;
                }
                callback.onSuccess(null);
            }
        });
    }

    /**
     * Fetches a book by id and decodes its description with TextCodec before handing back the
     * detail. HTTP errors with no mapped status use the connection failure code and keep the
     * response code and message in the throwable.
     */
    @Override
    public void getBookDetail(int bookId, BookDetailCallback callback) {
        articleApi.getMebApi().getBookDetail(String.valueOf(bookId)).enqueue(new Callback<BookDetail>() {
            @Override
            public void onFailure(Call<BookDetail> call, Throwable error) {
                if (callback != null) {
                    Status status = NetworkUtils.getBaseErrorStatusFromThrowable(error);
                    callback.onFailure(status.getCode(), status.getDescription(), error);
                }
            }

            @Override
            public void onResponse(Call<BookDetail> call, Response<BookDetail> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        BookDetail detail = response.body();
                        Book book = detail.getBook();
                        if (book != null) {
                            String description = book.getDescription();
                            if (description != null) {
                                book.setDescription(TextCodec.decode(description));
                            }
                        }
                        callback.onBookDetail(detail);
                    } else {
                        Status status = NetworkUtils.getErrorStatusFromHTTPErrorCode(response.code(), null);
                        if (status != null) {
                            callback.onFailure(status.getCode(), status.getDescription(), null);
                        } else {
                            callback.onFailure(Status.CONNECTION_FAILURE_STATUS_CODE,
                                    AppContextHolder.getInstance().getContext().getResources().getString(2131886782, ""),
                                    new Throwable(response.code() + " " + response.message()));
                        }
                    }
                }
            }
        });
    }

    /**
     * Intro text from the draft repository, choosing the user's or the owner's id in the same way
     * as loadChapterContent. A logged-out user fails at once.
     */
    @Override
    public void loadArticleIntro(String obriZa, boolean includeLocalDraft, boolean loadPublisherContent, String ownerGuid, ContentFetchCallback callback) {
        String token = userSession.getUserStatus() == LoginState.LOGGED_IN ? userSession.getSessionToken() : null;
        if (token == null) {
            callback.onContentFetchFailed("เกิดข้อผิดพลาด โปรดทำการ login ใหม่อีกครั้ง");
            return;
        }
        int userId = Integer.parseInt(userSession.getUser().getUserId());
        int ownerId = Integer.parseInt(ownerGuid);
        boolean ownerMode = userSession.getUser() != null && ownerGuid.equals(userSession.getUser().getUserId());
        draftRepository.fetchArticleIntro(loadPublisherContent && !ownerMode ? ownerId : userId, token, obriZa, includeLocalDraft, loadPublisherContent,
                (chatChapter, localChatChapter) -> deliverIntroResult(includeLocalDraft, callback, chatChapter, localChatChapter), () -> reportIntroLoadError(callback));
    }

    /**
     * Loads the article and its content, then reports through one of four callbacks: chat
     * articles, single-chapter articles, no-chapter articles, and everything else as
     * multi-chapter.
     */
    @Override
    public void fetchPreview(String obriZa, boolean loadPublisherContent, String ownerId, ArticleListCallback callback) {
        loadArticleWithContent(obriZa, loadPublisherContent, ownerId, new ArticleInfoCallback() {
            @Override
            public void onLoaded(Article article, String content) {
                Date contentEditDate = article.getContentEditDate();
                List<BrabeRioCharacterData> characters = null;
                String noIntro = null;
                Long editTime;
                if (contentEditDate == null) {
                    editTime = null;
                } else {
                    editTime = contentEditDate.getTime();
                }
                boolean introIsBlank = true;
                // A local article draft is checked only when the server has an edit date. With no
                // date the flag stays false.
                boolean hasNewerLocalDraft = editTime != null && draftRepository.hasNewerArticleDraft(obriZa, editTime);
                String intro = "";
                if (article.isBrabeRio()) {
                    ArticleContentData data = ArticleContentDecoder.decode(content, true);
                    if (data != null) {
                        characters = data.getCharacter_list();
                        intro = data.getIntro_article_content();
                    }
                    List<ChatCharacter> characterModels = BrabeRioCharacterDataKt.mapToBusinessModels(characters);
                    List<ArticleChapter> chapters = article.getChapters();
                    if (chapters != null) {
                        for (ArticleChapter chapter : chapters) {
                            Date chapterEditDate = chapter.getContentEditDate();
                            long chapterEditTime = chapterEditDate == null ? -1L : chapterEditDate.getTime();
                            chapter.hasNewerDraftInLocal = draftRepository.hasNewerDraft(chapter.getChapterGuid(), chapterEditTime);
                        }
                    }
                    callback.onChatArticleLoaded(article, characterModels, intro, hasNewerLocalDraft);
                } else {
                    ArticleContentData data = ArticleContentDecoder.decode(content, false);
                    List<BrabeRioCharacterData> characterList;
                    if (data != null) {
                        characterList = data.getCharacter_list();
                        intro = data.getIntro_article_content();
                    } else {
                        characterList = null;
                    }
                    List characterModels = BrabeRioCharacterDataKt.mapToBusinessModels(characterList);
                    if (intro != null && !intro.trim().isEmpty()) {
                        introIsBlank = false;
                    }
                    if ("SINGLE_CHAPTER".equals(article.getArticleType())) {
                        // A single-chapter article with no chapter gets its one chapter created
                        // here. It is then reported with a null intro and null text, and the new
                        // chapter's content is not loaded.
                        if (article.getChapters().isEmpty()) {
                            // a single-chapter article needs its one chapter to exist
                            String token = userSession.getSessionToken();
                            PublisherCreateChapterRequest request = new PublisherCreateChapterRequest(token, obriZa, 0, null);
                            articleApi.getArticleApi().publisherCreateChapter(null, null, request)
                                    .enqueue(new BaseCallback<PublisherCreateChapterData>() {
                                        @Override
                                        public void onFailure(ResponseBody<PublisherCreateChapterData> body, Throwable e) {
                                            callback.onArticleError("เกิดข้อผิดพลาดในการสร้างตอน โปรดลองอีกครั้ง\n"
                                                    + body.getStatus().getMessage());
                                        }

                                        @Override
                                        public void onSuccess(ResponseBody<PublisherCreateChapterData> body) {
                                            callback.onSingleChapterArticleLoaded(article, characterModels, null, false, null);
                                        }
                                    });
                        } else {
                            boolean blankIntro = introIsBlank;
                            String finalIntro = intro;
                            boolean newerLocalDraft = hasNewerLocalDraft;
                            // Reads the first chapter's master content only (local draft excluded)
                            // and passes it on with the intro, which is null when blank.
                            ArticleManager.this.loadChapterContent(obriZa, ((ArticleChapter) article.getChapters().get(0)).getChapterGuid(), false, loadPublisherContent, ownerId,
                                    new ContentFetchCallback() {
                                        @Override
                                        public void onContentFetchFailed(String message) {
                                            callback.onArticleError(message);
                                        }

                                        @Override
                                        public void onContentFetched(String text, String thumbnailUrl, String introThumbnail, Integer characterCount, Integer draftVersion,
                                                                    boolean flag) {
                                            callback.onSingleChapterArticleLoaded(article, characterModels, blankIntro ? null : finalIntro, newerLocalDraft, text);
                                        }

                                        @Override
                                        public void onNoContent() {
                                            callback.onSingleChapterArticleLoaded(article, characterModels, blankIntro ? null : finalIntro, newerLocalDraft, "");
                                        }
                                    });
                        }
                    } else if ("NO_CHAPTER".equals(article.getArticleType())) {
                        // A blank or whitespace-only intro is passed on as null.
                        callback.onNoChapterArticleLoaded(article, characterModels, !introIsBlank ? intro : noIntro, hasNewerLocalDraft);
                    } else {
                        callback.onMultiChapterArticleLoaded(article, characterModels, !introIsBlank ? intro : noIntro, hasNewerLocalDraft);
                    }
                }
            }

            @Override
            public void onError(String message) {
                callback.onArticleError(message);
            }
        });
    }

    /**
     * Fixed page size of 30.
     */
    @Override
    public void loadArticlePage(int catId, String catSubId, int pageNumber, ArticleListLoadCallback callback) {
        fetchArticleList(catId, catSubId, pageNumber, 30, callback);
    }

    /**
     * The cached entry comes back at once while it is still valid. Otherwise the server is asked
     * and its answer is stored in the map and the table before the caller sees it.
     */
    @Override
    public void loadPassInfo(String obriZa, ResultCallback<PassInfo> callback) {
        Call<ResponseBody<UserUpdateArticlePassInfo.Data>> call = getPassInfo(obriZa);
        // getPassInfo returns null only while passInfoMap holds an unexpired entry for the
        // article, so the cached value is answered at once without a request.
        if (call == null) {
            callback.onSuccess(passInfoMap.get(obriZa));
        } else {
            call.enqueue(new BaseCallback<UserUpdateArticlePassInfo.Data>() {
                @Override
                public void onSuccess(ResponseBody<UserUpdateArticlePassInfo.Data> body) {
                    UserUpdateArticlePassInfo.Data data = body.getData();
                    Date cacheExpireDatetime = data.getCacheExpireDatetime();
                    // cache the pass info for one hour at most
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.HOUR, 1);
                    Date time = calendar.getTime();
                    // The cached expiry is capped at one hour from now. A server expiry 3 hours
                    // away is stored as 1 hour, one 20 minutes away stays 20 minutes, and a null
                    // expiry becomes 1 hour.
                    Date expireDate = cacheExpireDatetime == null || cacheExpireDatetime.compareTo(time) > 0 ? time
                            : cacheExpireDatetime;
                    getCachedPassInfo(obriZa);
                    PassInfo passInfo = new PassInfo(data.getPassTypes(), data.getUsablePassCount(), data.getReadableEndHours(), expireDate);
                    savePassInfo(passInfo, obriZa);
                    callback.onSuccess(passInfo);
                }

                @Override
                public void onFailure(ResponseBody<UserUpdateArticlePassInfo.Data> body, Throwable e) {
                    Status status = body.getStatus();
                    callback.onFailure(status.getCode(), status.getDescription(), e);
                }
            });
        }
    }

    /**
     * Deletes the listed chapters in one request. A null callback is allowed.
     */
    @Override
    public void deleteChapters(List<String> chapterGuids, ResultCallback<Void> callback) {
        PublisherDeleteChapterRequest request = new PublisherDeleteChapterRequest(userSession.getSessionToken(), chapterGuids);
        articleApi.getArticleApi().publisherDeleteChapter(request).enqueue(new BaseCallback<Void>() {
            @Override
            public void onFailure(ResponseBody<Void> body, Throwable e) {
                if (callback == null) {
                    return;
                }
                Status status = body.getStatus();
                callback.onFailure(status.getCode(), status.getDescription(), e);
            }

            @Override
            public void onSuccess(ResponseBody<Void> body) {
                if (callback == null) {
                    return;
                }
                callback.onSuccess(null);
            }
        });
    }

    /**
     * Needs a signed-in user. It inserts a row for a new article and updates the row for one
     * already in the map. The map is updated at once, while the table write runs later.
     */
    @Override
    public void savePassInfo(PassInfo data, String articleId) {
        User user = userSession.getUser();
        if (user == null)
            return;

        MyPassArticleInfoDBRecord record = MyPassArticleInfoDBRecordKt.mapPassInfoToMyPassArticleInfoDBRecord(
                data, user.getUsername(), articleId);
        if (passInfoMap.containsKey(articleId)) {
            savePassRecordAsync(DbAction.Update.INSTANCE, record);
        } else {
            savePassRecordAsync(DbAction.Insert.INSTANCE, record);
        }
        passInfoMap.put(articleId, data);
    }

    private void savePassRecordAsync(DbAction action, MyPassArticleInfoDBRecord record) {
        // Table writes are handed to AppStartupHelper.runAsync rather than run inline, so response
        // callbacks that call savePassInfo do not wait on the database.
        AppStartupHelper.runAsync(() -> writePassRecord(action, record));
    }

    /**
     * Always replaces the map with a new one, even when nobody is signed in. It then adds one
     * entry per row whose username column matches the user. An SQL error leaves the rows read so
     * far.
     */
    private void loadPassRecords() {
        passInfoMap = new HashMap<>();

        if (userSession.getUser() != null) {
            try {
                for (MyPassArticleInfoDBRecord record : dbHelper.getMyPassArticleInfoDao().queryForEq("username", userSession.getUser().getUsername())) {
                    PassInfo passInfo = MyPassArticleInfoDBRecordKt.mapToPassInfo(record);

                    HashMap<String, PassInfo> hashmap = passInfoMap;
                    if (hashmap != null) {
                        hashmap.put(record.getObriZa(), passInfo);
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On logout the cached passes are cleared so the next user does not see them. On login they
     * are reloaded from that user's table rows.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onUserLoginStateChanged(UserLoginStateEvent event) {
        if (event.getState() == LoginState.LOGGED_OUT)
            passInfoMap.clear();

        if (event.getState() == LoginState.LOGGED_IN) {
            loadPassRecords();
        }
    }

    /**
     * Any unsuccessful or empty response becomes code 0 with a FileNotFoundException. Network
     * errors pass their own throwable.
     */
    @Override
    public void getLocation(ResultCallback<LocationInfo> callback) {
        articleApi.getUserApi().userGetLocationInfo().enqueue(new Callback<LocationInfoData>() {
            @Override
            public void onResponse(Call<LocationInfoData> call, Response<LocationInfoData> response) {
                if (response != null && response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(LocationInfoKt.mapToLocationInfo(response.body()));
                    return;
                }
                callback.onFailure(0, "get json failure", new FileNotFoundException("not found json"));
            }

            @Override
            public void onFailure(Call<LocationInfoData> call, Throwable error) {
                callback.onFailure(0, "get json failure", error);
            }
        });
    }

    /**
     * A second subscriber to the same login event. On logout it also resets the shared session
     * flag.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onLoginStateChanged(UserLoginStateEvent event) {
        if (event.getState() == LoginState.LOGGED_OUT)
            SessionFlag.INSTANCE.setFlag(false);
    }

    /**
     * Result contract for chat chapter loads. onBothLoaded carries the parsed server and local
     * versions with their timestamps, and either can be null. onSuccess and onFailure come from
     * the chapter text request started after a parse error.
     */
    interface ChatChapterCallback {
        void onFailure();

        void onSuccess(BrabeRioChapterData chapter);

        void onBothLoaded(Pair<BrabeRioChapterData, Long> remote, Pair<BrabeRioChapterData, Long> local);
    }
}
