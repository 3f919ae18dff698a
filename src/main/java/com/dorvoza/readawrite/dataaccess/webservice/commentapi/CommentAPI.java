/*
 * Declares Retrofit POST endpoints for article reviews and ratings. Each call posts its request
 * object as the body to a comment action named in the query string, and returns a Call that runs
 * once when it is executed or enqueued.
 */
package com.dorvoza.readawrite.dataaccess.webservice.commentapi;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

public interface CommentAPI {
    @POST("index.php?api=Comment&method=userAddReviewArticle")
    Call<ResponseBody<GetUserAddReviewArticleData>> userAddReview(@Body UserAddReviewArticleRequest body);

    @POST("index.php?api=Comment&method=userSearchReviewArticle")
    Call<ResponseBody<SearchReviewArticleData>> searchReviewArticle(@Body SearchReviewArticleRequest body);

    @POST("index.php?api=Comment&method=userAddRatingArticle")
    @Deprecated
    Call<ResponseBody<UserAddRatingResponse>> userAddRating(@Body UserAddRatingRequest body);

    @POST("index.php?api=Comment&method=userGetRatingArticle")
    @Deprecated
    Call<ResponseBody<UserGetRatingResponse>> userGetRating(@Body UserGetRatingRequest body);

    @POST("index.php?api=Comment&method=userCheckAlreadyCommentArticle")
    Call<ResponseBody<UserCheckAlreadyCommentArticleData>> userCheckAlreadyCommentArticle(@Body UserCheckAlreadyCommentArticleRequest body);

    @POST("index.php?api=Comment&method=userEditRatingArticle")
    @Deprecated
    Call<ResponseBody<UserEditRatingResponse>> userEditRating(@Body UserEditRatingRequest body);

    @POST("index.php?api=Comment&method=userEditReviewArticle")
    Call<ResponseBody<Object>> userEditReviewArticle(@Body UserEditReviewRequest body);
}
