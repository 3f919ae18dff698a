/*
 * Declares a Retrofit client for three Search endpoints of index.php: tag-name autocomplete,
 * article autocomplete and full article search. Each posts its request object as the body and gets
 * a ResponseBody holding typed data.
 */
package com.dorvoza.readawrite.dataaccess.webservice.searchapi;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

public interface SearchAPI {

    /**
     * userSearchTagNameAutoCompleteBySearchService
     */
    @POST("index.php?api=Search&method=userSearchTagNameAutoCompleteBySearchService")
    Call<ResponseBody<AutoCompleteSearchTagName.Data>> autoCompleteSearchTagName(@Body AutoCompleteSearchTagName.Request body);

    /**
     * userSearchArticlesAutoCompleteBySearchService
     */
    @POST("index.php?api=Search&method=userSearchArticlesAutoCompleteBySearchService")
    Call<ResponseBody<SearchAutoCompleteData>> searchArticlesAutoCompleteBySearchService(@Body SearchAutoCompleteRequest body);

    /**
     * userSearchArticlesBySearchService
     */
    @POST("index.php?api=Search&method=userSearchArticlesBySearchService")
    Call<ResponseBody<SearchArticleData>> searchArticlesBySearchService(@Body SearchArticleRequest body);
}
