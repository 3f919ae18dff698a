/*
 * Declares Retrofit endpoints for donation analytics and for tracking chat-article views. Each one
 * is a POST to index.php, with the api and method chosen by fixed query parameters and the request
 * object sent as the body. Every method returns a Call whose result is wrapped in the shared
 * ResponseBody type. Nothing is sent until the caller executes or enqueues that Call.
 */
package com.dorvoza.readawrite.dataaccess.webservice.analyticsapi;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserUpdateViewChatArticleRequest;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

public interface AnalyticsAPI {
    @POST("index.php?api=Analytics&method=userGetDonateDetail")
    Call<ResponseBody<UserGetDonateDetailData>> userGetDonateDetail(@Body UserGetDonateDetailRequest request);

    @POST("index.php?api=Analytics&method=userGetDonateItemBookData")
    Call<ResponseBody<UserGetDonateItemBookData>> userGetDonateItemBookData(@Body UserGetDonateItemBookDataRequest request);

    @POST("index.php?api=Analytics&method=userGetDonateItemDetail")
    Call<ResponseBody<UserGetDonateItemDetailData>> userGetDonateItemDetail(@Body UserGetDonateItemDetailRequest request);

    @POST("index.php?api=Analytics&method=userGetDonatorByArticle")
    Call<ResponseBody<UserGetDonatorByArticleData>> userGetDonatorByArticle(@Body UserGetDonatorByArticleRequest request);

    @POST("index.php?api=Analytics&method=userGetDonatorByChapter")
    Call<ResponseBody<UserGetDonatorByChapterData>> userGetDonatorByChapter(@Body UserGetDonatorByChapterRequest request);

    @POST("index.php?api=Analytics&method=userGetReceivedDonateCard")
    Call<ResponseBody<UserGetReceivedDonateCardData>> userGetReceivedDonateCard(@Body UserGetReceivedDonateCardRequest request);

    /**
     * Typed Void, so a successful response carries no data; the request class comes from the
     * article API package.
     */
    @POST("index.php?api=Analytics&method=userUpdateViewChatArticle")
    Call<ResponseBody<Void>> userUpdateViewChatArticle(@Body UserUpdateViewChatArticleRequest request);
}
