/*
 * Declares Retrofit POST endpoints for comments and replies. They cover reading, adding, editing,
 * deleting, voting and hiding, plus the publisher actions for picking, managing and blocking. Each
 * method posts its request object as the body to a comment action chosen by the method value in
 * the path, and returns a Call that sends nothing until it is executed or enqueued. Many actions
 * return ResponseBody<Object>, so their payload is not bound to a data class.
 */
package com.dorvoza.readawrite.dataaccess.webservice.commentapi;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

import java.util.List;

import kotlin.Unit;

public interface TitleCommentAPI {
    @POST("index.php?api=Comment&method=userDeleteRatingInArticle")
    Call<ResponseBody<Object>> userDeleteRatingInArticle(@Body UserDeleteRatingInArticleRequest body);

    /**
     * Takes the same UserAddCommentArticleRequest as userAddCommentArticle but posts to the
     * userAddRating action and leaves the result untyped. userAddCommentArticle decodes
     * GetUserAddCommentArticleData instead.
     */
    @POST("index.php?api=Comment&method=userAddRating")
    Call<ResponseBody<Object>> userAddRating(@Body UserAddCommentArticleRequest body);

    @POST("index.php?api=Comment&method=userGetComment")
    Call<ResponseBody<GetCommentArticleData>> getCommentsArticle(@Body GetCommentArticleRequest body);

    @POST("index.php?api=Comment&method=userGetReplyComment")
    Call<ResponseBody<GetReplyCommentArticleData>> getReplyCommentsArticle(@Body ReplyCommentRequest replyCommentsArticleBodyRequest);

    @POST("index.php?api=Comment&method=userVoteList")
    Call<ResponseBody<UserVoteListData>> userVoteList(@Body UserVoteListRequest body);

    @POST("index.php?api=Comment&method=userVoteComment")
    Call<ResponseBody<UserVoteCommentData>> userVoteComment(@Body UserVoteCommentRequest body);

    @POST("index.php?api=Comment&method=userDeleteComment")
    Call<ResponseBody<Object>> userDeleteComment(@Body UserDeleteCommentRequest body);

    @POST("index.php?api=Comment&method=userAddComment")
    Call<ResponseBody<GetUserAddCommentArticleData>> userAddCommentArticle(@Body UserAddCommentArticleRequest body);

    @POST("index.php?api=Comment&method=userGetUserComment")
    Call<ResponseBody<UserGetUserCommentData>> userGetUserComment(@Body UserGetUserCommentRequest body);

    @POST("index.php?api=Comment&method=userDeleteReplyComment")
    Call<ResponseBody<Object>> userDeleteReplyComment(@Body UserDeleteReplyRequest body);

    @POST("index.php?api=Comment&method=userAddReplyComment")
    Call<ResponseBody<UserAddReplyCommentResponse>> userAddReplyComment(@Body AddReplyCommentRequest body);

    @POST("index.php?api=Comment&method=userGetUserRating")
    Call<ResponseBody<UserGetRatingResponse>> userGetUserRating(@Body UserGetUserRatingRequest body);

    @POST("index.php?api=Comment&method=userEditComment")
    Call<ResponseBody<Object>> userEditComment(@Body UserEditCommentRequest body);

    @POST("index.php?api=Comment&method=userEditReplyComment")
    Call<ResponseBody<Object>> userEditReplyComment(@Body UserEditReplyCommentRequest body);

    @POST("index.php?api=Comment&method=userSearchPickedComment")
    Call<ResponseBody<UserGetTopCommentData>> userSearchPickedComment(@Body UserSearchPickedCommentRequest body);

    @POST("index.php?api=Comment&method=publisherGetPublisherArticleComment")
    Call<ResponseBody<PublisherGetPublisherArticleCommentData>> publisherGetPublisherArticleComment(@Body PublisherGetPublisherArticleCommentRequest body);

    /**
     * Pick and unpick both take PublisherPickCommentRequest, so one request object can be sent to
     * either action. Only the pick call types its payload as Kotlin Unit; unpick uses Object.
     */
    @POST("index.php?api=Comment&method=publisherPickComment")
    Call<ResponseBody<Unit>> publisherPickComment(@Body PublisherPickCommentRequest body);

    @POST("index.php?api=Comment&method=publisherUnPickComment")
    Call<ResponseBody<Object>> publisherUnPickComment(@Body PublisherPickCommentRequest body);

    @POST("index.php?api=Comment&method=publisherManagePickedComment")
    Call<ResponseBody<Object>> publisherManagePickedComment(@Body PublisherManagePickedCommentRequest body);

    /**
     * Hide and unhide post the same UserHideCommentRequest; only the method value in the path
     * tells them apart.
     */
    @POST("index.php?api=Comment&method=userHideComment")
    Call<ResponseBody<Object>> userHideComment(@Body UserHideCommentRequest body);

    @POST("index.php?api=Comment&method=userUnHideComment")
    Call<ResponseBody<Object>> userUnHideComment(@Body UserHideCommentRequest body);

    /**
     * The block list comes back as a List inside the ResponseBody wrapper rather than as its own
     * data class.
     */
    @POST("index.php?api=Comment&method=publisherGetUserCommentBlockList")
    Call<ResponseBody<List<PublisherBlockUserCommentData>>> publisherGetUserCommentBlockList(@Body PublisherGetUserCommentBlockListRequest body);

    @POST("index.php?api=Comment&method=publisherBlockUserComment")
    Call<ResponseBody<Object>> publisherBlockUserComment(@Body PublisherBlockUserCommentRequest body);

    @POST("index.php?api=Comment&method=publisherUnblockUserComment")
    Call<ResponseBody<Object>> publisherUnblockUserComment(@Body PublisherUnblockUserCommentRequest body);

    /**
     * Uses its own action and request type, separate from publisherBlockUserComment.
     */
    @POST("index.php?api=Comment&method=publisherBlockAnonComment")
    Call<ResponseBody<Object>> publisherBlockAnonComment(@Body PublisherBlockAnonCommentRequest body);
}
