/*
 * Declares a Retrofit client for four ProblemReport endpoints: checking the article-report limit,
 * reporting an article, reporting a comment, and listing report types. Each posts its request
 * object as the body and receives a ResponseBody envelope.
 */
package com.dorvoza.readawrite.dataaccess.webservice.problemreportapi;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

public interface ProblemReportAPI {

    /**
     * userCheckReportArticleLimit
     */
    @POST("index.php?api=ProblemReport&method=userCheckReportArticleLimit")
    Call<ResponseBody<Object>> userCheckReportArticleLimit(@Body UserCheckReportArticleLimitRequest body);

    /**
     * userReportArticle
     */
    @POST("index.php?api=ProblemReport&method=userReportArticle")
    Call<ResponseBody<Object>> userReportArticle(@Body UserReportArticleRequest body);

    /**
     * userReportComment
     */
    @POST("index.php?api=ProblemReport&method=userReportComment")
    Call<ResponseBody<Object>> userReportComment(@Body UserReportCommentRequest body);

    /**
     * userSearchReportType
     */
    @POST("index.php?api=ProblemReport&method=userSearchReportType")
    Call<ResponseBody<UserSearchReportTypeData>> userSearchReportType(@Body UserSearchReportTypeRequest body);
}
