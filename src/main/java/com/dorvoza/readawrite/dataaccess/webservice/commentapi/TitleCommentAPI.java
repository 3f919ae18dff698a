package com.dorvoza.readawrite.dataaccess.webservice.commentapi;

import ac.Request;

import cc.Body;
import cc.POST;

import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

import java.util.List;

import xa.Unit;

/**
 * Comment, reply, vote and rating calls, all posted to index.php with api=Comment, where the
 * method query value picks the operation. Calls typed Object leave the reply data unmapped.
 */
public interface TitleCommentAPI {
    @POST("index.php?api=Comment&method=userDeleteRatingInArticle")
    Request<ResponseBody<Object>> userDeleteRatingInArticle(@Body UserDeleteRatingInArticleRequest body);

    /**
     * userAddRating and userAddCommentArticle take the same request type but reach different
     * server methods, so choosing the wrong call still compiles.
     */
    @POST("index.php?api=Comment&method=userAddRating")
    Request<ResponseBody<Object>> userAddRating(@Body UserAddCommentArticleRequest body);

    @POST("index.php?api=Comment&method=userGetComment")
    Request<ResponseBody<GetCommentArticleData>> getCommentsArticle(@Body GetCommentArticleRequest body);

    @POST("index.php?api=Comment&method=userGetReplyComment")
    Request<ResponseBody<GetReplyCommentArticleData>> getReplyCommentsArticle(@Body ReplyCommentRequest replyCommentsArticleBodyRequest);

    @POST("index.php?api=Comment&method=userVoteList")
    Request<ResponseBody<UserVoteListData>> userVoteList(@Body UserVoteListRequest body);

    @POST("index.php?api=Comment&method=userVoteComment")
    Request<ResponseBody<UserVoteCommentData>> userVoteComment(@Body UserVoteCommentRequest body);

    @POST("index.php?api=Comment&method=userDeleteComment")
    Request<ResponseBody<Object>> userDeleteComment(@Body UserDeleteCommentRequest body);

    @POST("index.php?api=Comment&method=userAddComment")
    Request<ResponseBody<GetUserAddCommentArticleData>> userAddCommentArticle(@Body UserAddCommentArticleRequest body);

    @POST("index.php?api=Comment&method=userGetUserComment")
    Request<ResponseBody<UserGetUserCommentData>> userGetUserComment(@Body UserGetUserCommentRequest body);

    @POST("index.php?api=Comment&method=userDeleteReplyComment")
    Request<ResponseBody<Object>> userDeleteReplyComment(@Body UserDeleteReplyRequest body);

    @POST("index.php?api=Comment&method=userAddReplyComment")
    Request<ResponseBody<UserAddReplyCommentResponse>> userAddReplyComment(@Body AddReplyCommentRequest body);

    /**
     * This returns the same UserGetRatingResponse type as the deprecated CommentAPI.userGetRating.
     */
    @POST("index.php?api=Comment&method=userGetUserRating")
    Request<ResponseBody<UserGetRatingResponse>> userGetUserRating(@Body UserGetUserRatingRequest body);

    @POST("index.php?api=Comment&method=userEditComment")
    Request<ResponseBody<Object>> userEditComment(@Body UserEditCommentRequest body);

    @POST("index.php?api=Comment&method=userEditReplyComment")
    Request<ResponseBody<Object>> userEditReplyComment(@Body UserEditReplyCommentRequest body);

    @POST("index.php?api=Comment&method=userSearchPickedComment")
    Request<ResponseBody<UserGetTopCommentData>> userSearchPickedComment(@Body UserSearchPickedCommentRequest body);

    @POST("index.php?api=Comment&method=publisherGetPublisherArticleComment")
    Request<ResponseBody<PublisherGetPublisherArticleCommentData>> publisherGetPublisherArticleComment(@Body PublisherGetPublisherArticleCommentRequest body);

    /**
     * Pick and unpick share PublisherPickCommentRequest, but only pick types its data as Unit;
     * unpick leaves it as Object.
     */
    @POST("index.php?api=Comment&method=publisherPickComment")
    Request<ResponseBody<Unit>> publisherPickComment(@Body PublisherPickCommentRequest body);

    @POST("index.php?api=Comment&method=publisherUnPickComment")
    Request<ResponseBody<Object>> publisherUnPickComment(@Body PublisherPickCommentRequest body);

    @POST("index.php?api=Comment&method=publisherManagePickedComment")
    Request<ResponseBody<Object>> publisherManagePickedComment(@Body PublisherManagePickedCommentRequest body);

    /**
     * Hide and unhide share UserHideCommentRequest, and only the server method tells them apart.
     */
    @POST("index.php?api=Comment&method=userHideComment")
    Request<ResponseBody<Object>> userHideComment(@Body UserHideCommentRequest body);

    @POST("index.php?api=Comment&method=userUnHideComment")
    Request<ResponseBody<Object>> userUnHideComment(@Body UserHideCommentRequest body);

    /**
     * The data here is a List of PublisherBlockUserCommentData, not a single data object as in the
     * other calls.
     */
    @POST("index.php?api=Comment&method=publisherGetUserCommentBlockList")
    Request<ResponseBody<List<PublisherBlockUserCommentData>>> publisherGetUserCommentBlockList(@Body PublisherGetUserCommentBlockListRequest body);

    @POST("index.php?api=Comment&method=publisherBlockUserComment")
    Request<ResponseBody<Object>> publisherBlockUserComment(@Body PublisherBlockUserCommentRequest body);

    @POST("index.php?api=Comment&method=publisherUnblockUserComment")
    Request<ResponseBody<Object>> publisherUnblockUserComment(@Body PublisherUnblockUserCommentRequest body);

    /**
     * This call has its own request type, separate from publisherBlockUserComment.
     */
    @POST("index.php?api=Comment&method=publisherBlockAnonComment")
    Request<ResponseBody<Object>> publisherBlockAnonComment(@Body PublisherBlockAnonCommentRequest body);
}
