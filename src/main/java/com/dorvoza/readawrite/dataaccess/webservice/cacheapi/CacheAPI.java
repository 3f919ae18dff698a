/*
 * Declares Retrofit endpoints for reading cached data. Some calls fetch a JSON document from an
 * address the caller passes in and decode it straight into arrays, a List or a JsonObject. The
 * others call a cache service relative to the base URL, with the action fixed in the path's query
 * string, and get their data inside the shared ResponseBody wrapper. Each method only builds a
 * Call. A Call sends nothing until it is executed or enqueued, and it can run once, so a retry
 * needs clone().
 */
package com.dorvoza.readawrite.dataaccess.webservice.cacheapi;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.GetArticleCacheByCategoryGroup;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.GetArticleCacheByTopPage;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.GetArticleCacheList;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.GetArticleFanTagCache;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.GetArticleOriginalChatCache;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.GetArticleSubCatCacheList;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.GetArticleTranslateCache;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.GetTopFanTagCache;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.lunarwrite.UserListLnwTopPageItems;
import com.dorvoza.readawrite.dataaccess.webservice.common.RequestWithToken;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

import com.google.gson.JsonObject;

import java.util.List;

public interface CacheAPI {

    @Headers("Referer:https://www.webcomic.example")
    @GET
    Call<HomePageCacheFileData[]> getHomePageCache(@Url String url);

    @Headers("Referer:https://www.webcomic.example")
    @GET
    Call<TopWeekArticlesInCategoryCacheFileData[]> getTopWeekArticlesInCategories(@Url String url);

    /**
     * This is the generic address-based fetch: the caller picks the file. Decoding succeeds only
     * when the JSON at that address is an array of CacheFileData objects.
     */
    @Headers("Referer:https://www.webcomic.example")
    @GET
    Call<CacheFileData[]> getCache(@Url String url);

    /**
     * ดึง top week
     */
    @GET("apicache/?api=Cache&method=userGetTopWeekCache")
    Call<ResponseBody<GetTopWeekCacheData>> getTopWeekCache(@Query("page_cache") String page_cache, @Query("id") String id, @Query("page_size") String limit, @Query("page_cache_version") int page_cache_limit, @Query("is_translation") String is_translation, @Query("page_type") String page_type, @Query("app_id") String app_id, @Query("app_platform") String app_platform, @Query("app_ver") String app_ver);

    /**
     * The POST endpoints below send their request object as the body. The method value in the path
     * picks the server action, so endpoints that differ only in that value reach different
     * handlers.
     */
    @POST("index.php?api=Cache&method=userGetCacheArticle")
    Call<ResponseBody<GetCacheArticleData>> getCacheArticle(@Body GetCacheArticleRequest body);

    @POST("index.php?api=Cache&method=userGetFeaturesArticle")
    Call<ResponseBody<GetFeaturesArticleData>> getFeaturesArticle(@Body GetFeaturesArticleRequest body);

    @POST("index.php?api=Cache&method=userGetFeaturesCategory")
    Call<ResponseBody<GetFeaturesCategoryData>> getFeaturesCategory(@Body RequestWithToken body);

    /**
     * This method and the next share the name getArticleFanTagCache but take different body types.
     * The compiler picks the endpoint from the argument's static type: a
     * GetArticleSubCatCacheList.Request goes to userListArticleCacheWithSubCatList, and a
     * GetArticleFanTagCache.Request goes to userGetArticleFantagCache.
     */
    @POST("index.php?api=Cache&method=userListArticleCacheWithSubCatList")
    Call<ResponseBody<GetArticleSubCatCacheList.Data>> getArticleFanTagCache(@Body GetArticleSubCatCacheList.Request body);

    @POST("index.php?api=Cache&method=userGetArticleFantagCache")
    Call<ResponseBody<GetArticleFanTagCache.Data>> getArticleFanTagCache(@Body GetArticleFanTagCache.Request body);

    @POST("index.php?api=Cache&method=userListArticleCache")
    Call<ResponseBody<GetArticleCacheList.Data>> getArticleCacheList(@Body GetArticleCacheList.Request body);

    @POST("index.php?api=Cache&method=userListArticleCacheByTopPage")
    Call<ResponseBody<GetArticleCacheByTopPage.Data>> getArticleByTopPage(@Body GetArticleCacheByTopPage.Request body);

    @POST("index.php?api=Cache&method=userListArticleCacheByCategoryGroup")
    Call<ResponseBody<GetArticleCacheByCategoryGroup.Data>> getArticleGroupCacheList(@Body GetArticleCacheByCategoryGroup.Request body);

    @POST("index.php?api=Cache&method=userGetTopFantagCache")
    Call<ResponseBody<GetTopFanTagCache.Data>> getTopFanTagCache(@Body GetTopFanTagCache.Request body);

    @POST("index.php?api=Cache&method=userListOriginalChatCache")
    Call<ResponseBody<GetArticleOriginalChatCache.Data>> getArticleOriginalChatCache(@Body GetArticleOriginalChatCache.Request body);

    @POST("index.php?api=Cache&method=userListTranslateArticleCache")
    Call<ResponseBody<GetArticleTranslateCache.Data>> getArticleTranslateCache(@Body GetArticleTranslateCache.Request body);

    @POST("index.php?api=Cache&method=userListLnwTopPageItems")
    Call<ResponseBody<UserListLnwTopPageItems.Data>> userListLnwTopPageItems(@Body UserListLnwTopPageItems.Request body);

    @Headers("Referer:https://www.webcomic.example")
    @GET
    Call<FanTagFileData[]> getFanTagCache(@Url String url);

    @Headers("Referer:https://www.webcomic.example")
    @GET
    Call<List<TopChartFanTagByCategoryGroup>> getFanTagArticleCache(@Url String url);

    /**
     * Despite the general name, the body at the given address is read as one
     * JsonObject, not as an array or list.
     */
    @Headers("Referer:https://www.webcomic.example")
    @GET
    Call<JsonObject> callGetApi(@Url String url);

    @GET("apicache/?api=Cache&method=userGetTopWeekCache")
    Call<ResponseBody<GetTopWeekCacheData>> getTopWeekCacheNew(@Query("page_cache") String page_cache, @Query("id") String id,@Query("article_species") String article_species,@Query("sub_category_id") Integer sub_category_id, @Query("page_size") String limit,@Query("page_cache_version") int page_cache_limit, @Query("is_translation") String is_translation, @Query("page_type") String page_type,@Query("date") String date, @Query("app_id") String app_id, @Query("app_platform") String app_platform, @Query("app_ver") String app_ver);

}
