/*
 * Declares Retrofit endpoints for a user's own data: bookmarks, reading history, purchases,
 * follows, shortcut settings, pinned tags, the SelsaNor list and content downloads. Most calls
 * POST a request object to index.php with api=My and the server method in the query, and parse a
 * ResponseBody wrapper whose type argument names the payload. getContent and userGetRatingInfo
 * differ: they use GET and skip the wrapper. Each method only builds a Call; nothing is sent until
 * the caller executes or enqueues it.
 */
package com.dorvoza.readawrite.dataaccess.webservice.myapi;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.RatingInfoData;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

import kotlin.Unit;

public interface MyAPI {

    /**
     * Interface fields are implicitly public static final, so this code is readable as
     * MyAPI.ERROR_NEED_VERIFY_ID_CARD without an instance.
     */
    int ERROR_NEED_VERIFY_ID_CARD = 13;


    @POST("index.php?api=My&method=userSyncMyBookmark")
    Call<ResponseBody<UserSyncMyBookmarkData>> userSyncMyBookmark(@Body UserSyncMyBookmarkRequest request);

    @POST("index.php?api=My&method=userSearchBookmark")
    Call<ResponseBody<UserSearchBookmarkData>> userSearchBookmark(@Body UserSearchBookmarkRequest request);

    /**
     * Object as the payload type leaves the data untyped; code that needs it must cast or inspect
     * it.
     */
    @POST("index.php?api=My&method=userDeleteBookmark")
    Call<ResponseBody<Object>> userDeleteBookmark(@Body UserDeleteBookmarkRequest request);

    @POST("index.php?api=My&method=userAddBookmark")
    Call<ResponseBody<Object>> userAddBookmark(@Body UserAddBookmarkRequest request);

    @POST("index.php?api=My&method=userGetReadingHistory")
    Call<ResponseBody<GetReadingHistoryData>> getReadingHistory(@Body GetReadingHistoryRequest request);

    @POST("index.php?api=My&method=userSyncMyPurchase")
    Call<ResponseBody<UserSyncMyPurchaseData>> userSyncMyPurchase(@Body UserSyncMyPurchaseRequest request);

    @POST("index.php?api=My&method=userSyncMyFollow")
    Call<ResponseBody<UserSyncMyFollowData>> userSyncMyFollow(@Body UserSyncMyFollowRequest request);

    @POST("index.php?api=My&method=userDeleteReadingHistory")
    Call<ResponseBody<Object>> userDeleteReadingHistory(@Body UserDeleteReadingHistoryRequest request);

    @POST("index.php?api=My&method=userSaveReadingHistory")
    Call<ResponseBody<Object>> saveReadingHistory(@Body SaveReadingHistoryRequest request);

    @POST("index.php?api=My&method=userSearchReadingHistory")
    Call<ResponseBody<UserSearchReadingHistoryData>> userSearchReadingHistory(@Body UserSearchReadingHistoryRequest request);

    /**
     * Replies with the same data type as userSearchContinueReadingArticles, so both replies parse
     * into one shape.
     */
    @POST("index.php?api=My&method=userResetViewChatArticle")
    Call<ResponseBody<UserSearchContinueReadingArticlesData>> userResetViewChatArticle(@Body UserResetViewChatArticleRequest request);

    @POST("index.php?api=My&method=userSearchContinueReadingArticles")
    Call<ResponseBody<UserSearchContinueReadingArticlesData>> userSearchContinueReadingArticles(@Body UserSearchContinueReadingArticlesRequest request);

    @POST("index.php?api=My&method=userSearchMyPurchaseChapterGroupByArticle")
    Call<ResponseBody<UserSearchMyPurchaseChapterGroupByArticleData>> userSearchMyPurchaseChapterGroupByArticle(@Body UserSearchMyPurchaseChapterGroupByArticleRequest request);

    @POST("index.php?api=My&method=userGetShortcutSetting")
    Call<ResponseBody<UserGetShortcutSetting.Data>> userGetShortcutSetting(@Body UserGetShortcutSetting.Request request);

    /**
     * Shares both request and reply types with userGetShortcutSetting; only the server method in
     * the path differs.
     */
    @POST("index.php?api=My&method=userGetShortcutDefault")
    Call<ResponseBody<UserGetShortcutSetting.Data>> userGetShortcutDefault(@Body UserGetShortcutSetting.Request request);

    @POST("index.php?api=My&method=userEditShortcutSetting")
    Call<ResponseBody<Object>> userEditShortcutSetting(@Body UserEditShortcutSetting.Request request);

    @POST("index.php?api=My&method=userGetShortcutFanficSetting")
    Call<ResponseBody<UserGetShortcutFanficSetting.Data>> userGetShortcutFanficSetting(@Body UserGetShortcutFanficSetting.Request request);

    @POST("index.php?api=My&method=userGetShortcutFanficDefault")
    Call<ResponseBody<UserGetShortcutFanficSetting.Data>> userGetShortcutFanficDefault(@Body UserGetShortcutFanficSetting.Request request);

    /**
     * Takes UserEditShortcutSetting.Request, the same body type as userEditShortcutSetting, and
     * differs from it only in the server method.
     */
    @POST("index.php?api=My&method=userEditShortcutFanficSetting")
    Call<ResponseBody<Object>> userEditShortcutFanficSetting(@Body UserEditShortcutSetting.Request request);

    @POST("index.php?api=My&method=userEditCatGroupShortcutSetting")
    Call<ResponseBody<Object>> userEditCatGroupShortcutSetting(@Body UserEditCatGroupShortcutSettingRequest request);

    @POST("index.php?api=My&method=userDeleteArticleFromSelsaNor")
    Call<ResponseBody<Object>> deleteArticleFromSelsaNor(@Body DeleteArticleFromSelsaNorRequest request);

    @POST("index.php?api=My&method=userAddArticleToSelsaNor")
    Call<ResponseBody<Object>> addArticleToSelsaNor(@Body AddArticleToSelsaNorRequest request);

    @POST("index.php?api=My&method=userSearchArticleInSelsaNor")
    Call<ResponseBody<SearchArticleInSelsaNorData>> searchArticleInSelsaNor(@Body SearchArticleInSelsaNorRequest request);

    /**
     * The request computes its app_secure_key when constructed, so build it with the final guid,
     * token and device id before passing it here.
     */
    @POST("index.php?api=My&method=userStartDownloadArticleContents")
    Call<ResponseBody<DownloadArticleContentData>> downloadArticleContent(@Body DownloadArticleContentRequest request);

    /**
     * DownloadChapterContentRequest fixes its app_secure_key in its constructor; setters called
     * afterwards do not refresh it.
     */
    @POST("index.php?api=My&method=userStartDownloadChapter")
    Call<ResponseBody<DownloadChapterContentData>> downloadChapter(@Body DownloadChapterContentRequest request);

    @GET
    @Headers("Referer:https://www.comics.example")
    Call<okhttp3.ResponseBody> getContent(@Url String url);

    @POST("index.php?api=My&method=userSyncSelsaNor")
    Call<ResponseBody<SyncSelsaNorData>> syncSelsaNor(@Body SyncSelsaNorRequest request);

    @POST("index.php?api=My&method=userGetUserPageInfo")
    Call<ResponseBody<GetUserPageInfoData>> getUserPageInfo(@Body GetUserPageInfoRequest request);

    /**
     * The payload parses as a Boolean rather than a data object.
     */
    @POST("index.php?api=My&method=userEditMyTag")
    Call<ResponseBody<Boolean>> editMyPinTag(@Body EditMyPinTag.Request request);

    @POST("index.php?api=My&method=userEditMyFantag")
    Call<ResponseBody<Boolean>> editMyPinFanTag(@Body EditMyPinFanTag.Request request);

    @POST("index.php?api=My&method=userGetMyTag")
    Call<ResponseBody<GetMyPinTag.Data>> getMyPinTag(@Body GetMyPinTag.Request request);

    @POST("index.php?api=My&method=userGetMyFantag")
    Call<ResponseBody<GetMyPinFanTag.Data>> getMyPinFanTag(@Body GetMyPinFanTag.Request request);

    /**
     * kotlin.Unit as the payload type means the wrapper's data holds no value to read.
     */
    @POST("index.php?api=My&method=userSaveBatchReadingHistory")
    Call<ResponseBody<Unit>> userSaveBatchReadingHistory(@Body UserSaveBatchReadingHistoryRequest request);

    //for pop up that ask if the user want to continue reading or not
    @POST("index.php?api=My&method=userGetPopupContinueReadingChapterDetail")
    Call<ResponseBody<UserGetPopupContinueReadingChapterDetail.Data>> userGetPopupContinueReadingChapterDetail(@Body UserGetPopupContinueReadingChapterDetail.Request request);

    /**
     * The rating icons in force; the reply is the data itself. v changes once an hour, so caches
     * keep the reply for an hour.
     */
    @GET("apicache/?api=My&method=userGetRatingInfo")
    Call<RatingInfoData> userGetRatingInfo(@Query("v") long v);

}
