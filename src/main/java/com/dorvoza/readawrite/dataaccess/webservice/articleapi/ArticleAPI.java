/*
 * Declares the Retrofit calls of the Article web API. Every method posts to the same relative
 * path, index.php, and its query fields api=Article and method pick the server operation, so the
 * host comes from the Retrofit client that builds this interface. A method only builds a Call, and
 * nothing is sent until the caller enqueues or executes it, for example through await in
 * CallAwait, which turns the ResponseBody status into a WebServiceResult. Several calls share
 * request or data classes, so changing one of those classes changes how each call using it sends
 * or parses.
 */
package com.dorvoza.readawrite.dataaccess.webservice.articleapi;

import com.dorvoza.readawrite.dataaccess.webservice.UserGetRelateArticleRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.CreateCharacterData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.CreateCharacterRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.EditArticleRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.PublisherCreateArticleData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.PublisherEditArticleContentAsDraftRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.PublisherEditArticleContentMoveDraftToMasterRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.PublisherSetArticleEndRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.UploadChatImageRequest;
import com.dorvoza.readawrite.dataaccess.webservice.common.RequestWithToken;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Article endpoints: reading articles and chapters, the writer's side (creating and editing
 * articles, chapters, prices, schedules), collaboration articles and paragraph comments. Calls
 * that upload pictures are multipart: the pictures as parts (a null part is left out) and the
 * request as the JSON part "data".
 */
public interface ArticleAPI {

    /**
     * The data type is Void, so await resolves a success with null data; callers read isError or
     * getFlag, not the data.
     */
    @POST("index.php?api=Article&method=publisherEditArticleContentMoveDraftToMaster")
    Call<ResponseBody<Void>> publisherEditArticleContentMoveDraftToMaster(@Body PublisherEditArticleContentMoveDraftToMasterRequest request);

    @Multipart
    @POST("index.php?api=Article&method=publisherCreateArticle")
    Call<ResponseBody<PublisherCreateArticleData>> publisherCreateArticle(@Part MultipartBody.Part articleImage, @Part MultipartBody.Part articleImageOriginal, @Part MultipartBody.Part publishedThumbnail, @Part("data") CreateArticleRequest request);

    /**
     * Two picture parts, the chapter image and then its original, come before the data part;
     * publisherEditChapter takes the same two in the same order.
     */
    @Multipart
    @POST("index.php?api=Article&method=publisherCreateChapter")
    Call<ResponseBody<PublisherCreateChapterData>> publisherCreateChapter(@Part MultipartBody.Part chapterImage, @Part MultipartBody.Part chapterImageOriginal, @Part("data") PublisherCreateChapterRequest request);

    /**
     * The outcome is only the status; any status other than success reaches await callers as a
     * failed WebServiceResult.
     */
    @POST("index.php?api=Article&method=publisherDeleteArticle")
    Call<ResponseBody<Void>> publisherDeleteArticle(@Body PublisherDeleteArticleRequest request);

    /**
     * Sends one picture part only, with no original-size part like the article and chapter uploads
     * have.
     */
    @Multipart
    @POST("index.php?api=Article&method=publisherUploadChatStoryToUserFileServer")
    Call<ResponseBody<PublisherUploadChatStoryToUserFileServerResponse>> publisherUploadChatStoryToUserFileServer(@Part MultipartBody.Part image, @Part("data") UploadChatImageRequest request);

    /**
     * Returns typed data, unlike publisherChangeManyChapterStatus, whose reply data is Void.
     */
    @POST("index.php?api=Article&method=publisherChangeArticleStatus")
    Call<ResponseBody<PublisherChangeArticleStatusData>> publisherChangeArticleStatus(@Body PublisherChangeArticleStatusRequest request);

    /**
     * Parses into the same GetChapterInfoData as getChapterInfo, so a field added there is read by
     * both calls.
     */
    @POST("index.php?api=Article&method=publisherGetChapterInfo")
    Call<ResponseBody<GetChapterInfoData>> publisherGetChapterInfo(@Body PublisherGetChapterInfoRequest request);

    /**
     * The Java name drops the server's user prefix; the method query in the URL decides which
     * operation runs, not this name.
     */
    @POST("index.php?api=Article&method=userGetChapterInfo")
    Call<ResponseBody<GetChapterInfoData>> getChapterInfo(@Body GetChapterInfoRequest request);

    /**
     * The picture order differs from publisherCreateArticle: the original comes first, then the
     * image, then the thumbnail, so arguments must follow this signature. The Object data leaves
     * the reply untyped.
     */
    @Multipart
    @POST("index.php?api=Article&method=publisherEditArticle")
    Call<ResponseBody<Object>> publisherEditArticle(@Part MultipartBody.Part articleImageOriginal, @Part MultipartBody.Part articleImage, @Part MultipartBody.Part publishedThumbnail, @Part("data") EditArticleRequest request);

    @POST("index.php?api=Article&method=publisherSetSortChapterOrder")
    Call<ResponseBody<Void>> publisherSetSortChapterOrder(@Body PublisherSetSortChapterOrderRequest request);

    @POST("index.php?api=Article&method=publisherEditChapterPrice")
    Call<ResponseBody<Void>> publisherEditChapterPrice(@Body PublisherEditChapterPriceRequest request);

    /**
     * The body is the shared RequestWithToken type rather than a request class for this call, so
     * only what that type holds is sent.
     */
    @POST("index.php?api=Article&method=publisherSearchYoutubeKeys")
    Call<ResponseBody<PublisherSearchYoutubeKeys.Data>> publisherSearchYoutubeKeys(@Body RequestWithToken request);

    /**
     * Parses into PublisherGetArticleListData, a separate type from the GetArticleListData of
     * getArticleList.
     */
    @POST("index.php?api=Article&method=publisherGetArticleList")
    Call<ResponseBody<PublisherGetArticleListData>> publisherGetArticleList(@Body PublisherGetArticleListRequest request);

    @POST("index.php?api=Article&method=publisherCancelChapterReleaseScheduleList")
    Call<ResponseBody<Void>> publisherCancelChapterReleaseScheduleList(@Body PublisherCancelChapterReleaseScheduleListRequest request);

    /**
     * Multipart with one picture; the answer comes back as typed UserCheckAdultImageData rather
     * than as a status alone.
     */
    @Multipart
    @POST("index.php?api=Article&method=userCheckAdultImage")
    Call<ResponseBody<UserCheckAdultImageData>> userCheckAdultImage(@Part MultipartBody.Part image, @Part("data") UserCheckAdultImageRequest request);

    /**
     * Returns Void, whereas publisherMoveChapterToMasterAndPublish further down returns typed
     * data.
     */
    @POST("index.php?api=Article&method=publisherEditChapterContentMoveDraftToMaster")
    Call<ResponseBody<Void>> publisherEditChapterContentMoveDraftToMaster(@Body PublisherEditChapterContentMoveDraftToMasterRequest request);

    @POST("index.php?api=Article&method=userEditAuthorInfo")
    Call<ResponseBody<Void>> userEditAuthorInfo(@Body UserEditAuthorInfoRequest request);

    /**
     * Takes the same UserGetChapterListWithRangeRequest and parses into the same data type as
     * userGetChapterListWithRange; only the server method differs.
     */
    @POST("index.php?api=Article&method=publisherGetChapterListWithRange")
    Call<ResponseBody<UserGetChapterListWithRangeData>> publisherGetChapterListWithRange(@Body UserGetChapterListWithRangeRequest request);

    @POST("index.php?api=Article&method=userGetChapterListWithRange")
    Call<ResponseBody<UserGetChapterListWithRangeData>> userGetChapterListWithRange(@Body UserGetChapterListWithRangeRequest request);

    /**
     * Has its own request class, separate from publisherEditChapterPrice, though both reply with
     * Void data.
     */
    @POST("index.php?api=Article&method=publisherEditChapterPriceList")
    Call<ResponseBody<Void>> publisherEditChapterPriceList(@Body PublisherEditChapterPriceListRequest request);

    @POST("index.php?api=Article&method=publisherMoveChapterToMasterAndPublish")
    Call<ResponseBody<PublisherMoveChapterToMasterAndPublishData>> publisherMoveChapterToMasterAndPublish(@Body PublisherMoveChapterToMasterAndPublishRequest request);

    /**
     * The data is Object here, while publisherCancelChapterReleaseScheduleList replies with Void.
     */
    @POST("index.php?api=Article&method=publisherSetChapterReleaseScheduleList")
    Call<ResponseBody<Object>> publisherSetChapterReleaseScheduleList(@Body PublisherSetChapterReleaseScheduleListRequest request);

    @POST("index.php?api=Article&method=publisherChangeManyChapterStatus")
    Call<ResponseBody<Void>> publisherChangeManyChapterStatus(@Body PublisherChangeManyChapterStatusRequest request);

    @POST("index.php?api=Article&method=publisherGetArticleInfo")
    Call<ResponseBody<GetArticleInfoData>> publisherGetArticleInfo(@Body PublisherGetArticleInfoRequest request);

    @POST("index.php?api=Article&method=publisherGetArticleContent")
    Call<ResponseBody<PublisherGetArticleContentData>> publisherGetArticleContent(@Body PublisherGetArticleContentRequest request);

    /**
     * The request and data types are nested in PublisherGenerateInvitationVerifyCode, as with the
     * other calls named after one holder class.
     */
    @POST("index.php?api=Article&method=publisherGenerateInvitationVerifyCode")
    Call<ResponseBody<PublisherGenerateInvitationVerifyCode.Data>> publisherGenerateInvitationVerifyCode(@Body PublisherGenerateInvitationVerifyCode.Request request);

    @POST("index.php?api=Article&method=publisherChangeChapterStatus")
    Call<ResponseBody<PublisherChangeChapterStatusData>> publisherChangeChapterStatus(@Body PublisherChangeChapterStatusRequest request);

    /**
     * The reply data is Void, unlike publisherCreateChapter, which returns
     * PublisherCreateChapterData.
     */
    @Multipart
    @POST("index.php?api=Article&method=publisherEditChapter")
    Call<ResponseBody<Void>> publisherEditChapter(@Part MultipartBody.Part chapterImage, @Part MultipartBody.Part chapterImageOriginal, @Part("data") PublisherEditChapterRequest request);

    /**
     * With Object data, the reply is parsed with no fixed type.
     */
    @POST("index.php?api=Article&method=publisherEditArticleContentAsDraft")
    Call<ResponseBody<Object>> publisherEditArticleContentAsDraft(@Body PublisherEditArticleContentAsDraftRequest request);

    @POST("index.php?api=Article&method=publisherSearchCategory")
    Call<ResponseBody<SearchCategoryData>> publisherSearchCategory(@Body PublisherSearchCategoryRequest request);

    /**
     * Like getChapterInfo, the Java name drops the user prefix; it shares SearchCategoryData with
     * publisherSearchCategory.
     */
    @POST("index.php?api=Article&method=userSearchCategory")
    Call<ResponseBody<SearchCategoryData>> searchCategory(@Body SearchCategoryRequest request);

    /**
     * Takes a plain JSON body, unlike the multipart upload
     * publisherUploadChatStoryToUserFileServer.
     */
    @POST("index.php?api=Article&method=publisherRemoveChatStoryFromUserFileServer")
    Call<ResponseBody<Void>> publisherRemoveChatStoryFromUserFileServer(@Body PublisherRemoveChatStoryFromUserFileServerRequest request);

    @POST("index.php?api=Article&method=publisherSetArticleEnd")
    Call<ResponseBody<Void>> publisherSetArticleEnd(@Body PublisherSetArticleEndRequest request);

    @POST("index.php?api=Article&method=publisherDeleteChapter")
    Call<ResponseBody<Void>> publisherDeleteChapter(@Body PublisherDeleteChapterRequest request);

    /**
     * The reply is typed CreateCharacterData from the braberio package, as is its request.
     */
    @POST("index.php?api=Article&method=publisherCreateCharacter")
    Call<ResponseBody<CreateCharacterData>> publisherCreateCharacter(@Body CreateCharacterRequest request);

    @POST("index.php?api=Article&method=userGetArticleList")
    Call<ResponseBody<GetArticleListData>> getArticleList(@Body GetArticleListRequest request);

    /**
     * The request class lives in the webservice package, not articleapi, yet the reply parses into
     * the same GetArticleListData as getArticleList.
     */
    @POST("index.php?api=Article&method=userGetRelateArticle")
    Call<ResponseBody<GetArticleListData>> getRelateArticle(@Body UserGetRelateArticleRequest request);

    /**
     * Has its own data type, separate from the plain chapter-range calls above.
     */
    @POST("index.php?api=Article&method=userGetSellChapterListWithRange")
    Call<ResponseBody<UserGetSellChapterListWithRangeData>> userGetSellChapterListWithRange(@Body UserGetSellChapterListWithRangeRequest request);

    @POST("index.php?api=Article&method=publisherCheckPurchaseInChangedChapter")
    Call<ResponseBody<PublisherCheckPurchaseInChangedChapter.Data>> publisherCheckPurchaseInChangedChapter(@Body PublisherCheckPurchaseInChangedChapter.Request request);

    /**
     * The data is Object, while publisherGenerateInvitationVerifyCode returns typed Data.
     */
    @POST("index.php?api=Article&method=publisherSetEnableInvitationVerifyCode")
    Call<ResponseBody<Object>> publisherSetEnableInvitationVerifyCode(@Body PublisherSetEnableInvitationVerifyCode.Request request);

    /**
     * The publisher and user collaboration searches each have their own nested Request and Data
     * classes, so their fields can differ.
     */
    @POST("index.php?api=Article&method=publisherSearchCollaborationList")
    Call<ResponseBody<PublisherSearchCollaborationList.Data>> publisherSearchCollaborationList(@Body PublisherSearchCollaborationList.Request request);

    @POST("index.php?api=Article&method=userSearchCollaborationList")
    Call<ResponseBody<UserSearchCollaborationList.Data>> userSearchCollaborationList(@Body UserSearchCollaborationList.Request request);

    /**
     * From here to userRemoveCollaborator, every call replies with Object data except
     * userVerifyInvitationVerifyCode and lockCollaboratedChapter.
     */
    @POST("index.php?api=Article&method=publisherAcceptQueueCollaborator")
    Call<ResponseBody<Object>> publisherAcceptQueueCollaborator(@Body PublisherAcceptQueueCollaborator.Request request);

    @POST("index.php?api=Article&method=publisherRemoveCollaborator")
    Call<ResponseBody<Object>> publisherRemoveCollaborator(@Body PublisherRemoveCollaborator.Request request);

    @POST("index.php?api=Article&method=publisherRemoveQueueCollaborator")
    Call<ResponseBody<Object>> publisherRemoveQueueCollaborator(@Body PublisherRemoveQueueCollaborator.Request request);

    @POST("index.php?api=Article&method=userVerifyInvitationVerifyCode")
    Call<ResponseBody<UserVerifyInvitationVerifyCode.Data>> userVerifyInvitationVerifyCode(@Body UserVerifyInvitationVerifyCode.Request request);

    @POST("index.php?api=Article&method=userCancelQueueCollaborator")
    Call<ResponseBody<Object>> userCancelQueueCollaborator(@Body UserCancelQueueCollaborator.Request request);

    /**
     * Sends the same UserLockCollaboratedChapter.Request as lockCollaboratedChapter; only the
     * method query differs.
     */
    @POST("index.php?api=Article&method=userUnlockCollaboratedChapter")
    Call<ResponseBody<Object>> unlockCollaboratedChapter(@Body UserLockCollaboratedChapter.Request request);

    /**
     * The data type is FailureWithData. awaitFailureWithData keeps the whole failed ResponseBody,
     * so this data can also be read when the call fails.
     */
    @POST("index.php?api=Article&method=userLockCollaboratedChapter")
    Call<ResponseBody<UserLockCollaboratedChapter.FailureWithData>> lockCollaboratedChapter(@Body UserLockCollaboratedChapter.Request request);

    /**
     * Uses a separate server method from publisherRemoveCollaborator, with its own nested request
     * type.
     */
    @POST("index.php?api=Article&method=userRemoveCollaborator")
    Call<ResponseBody<Object>> userRemoveCollaborator(@Body UserRemoveCollaborator.Request request);

    @POST("index.php?api=Article&method=publisherCheckContentWordCount")
    Call<ResponseBody<PublisherCheckContentWordCount.Data>> publisherCheckContentWordCount(@Body PublisherCheckContentWordCount.Request request);

    /**
     * The two paragraph calls each define nested Request and Data types in their own holder class.
     */
    @POST("index.php?api=Article&method=userGetEmojiParagraph")
    Call<ResponseBody<UserGetEmojiParagraph.Data>> userGetEmojiParagraph(@Body UserGetEmojiParagraph.Request request);

    @POST("index.php?api=Article&method=userGetReplyCommentParagraph")
    Call<ResponseBody<UserGetReplyCommentParagraph.Data>> userGetReplyCommentParagraph(@Body UserGetReplyCommentParagraph.Request request);


    /**
     * Reading and editing the shortcut list share one ArticleShortcutList.Request; the read
     * replies with ArticleShortcutList.Data.
     */
    @POST("index.php?api=Article&method=publisherGetArticleShortcutList")
    Call<ResponseBody<ArticleShortcutList.Data>> publisherGetArticleShortcutList(@Body ArticleShortcutList.Request request);

    /**
     * The edit replies with untyped Object data rather than ArticleShortcutList.Data.
     */
    @POST("index.php?api=Article&method=publisherEditArticleShortcutList")
    Call<ResponseBody<Object>> publisherEditArticleShortcutList(@Body ArticleShortcutList.Request request);
}
