/*
 * Declares Retrofit GET lookups of banners on the apicache path. All three use the
 * userSearchBanner method and return a Call over ResponseBody of UserSearchBannerData. Parameters
 * fixed in the path choose the banner kind, and the @Query arguments are added after them, so the
 * chat and menu methods are shortcuts for the general one.
 */
package com.dorvoza.readawrite.dataaccess.webservice.bannerapi;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

public interface BannerAPI {

    /**
     * Fixes banner type MINI and species CHAT, so this method takes no app page.
     */
    @GET("apicache/?api=Banner&method=userSearchBanner&banner_type_key=MINI&article_species=CHAT")
    Call<ResponseBody<UserSearchBannerData>> userSearchChatBanner(@Query("v") long v,
                                                                             @Query("app_id") String appId,
                                                                             @Query("app_platform") String platform,
                                                                             @Query("app_ver") String version);

    @GET("apicache/?api=Banner&method=userSearchBanner&banner_type_key=MENU")
    Call<ResponseBody<UserSearchBannerData>> userSearchMenuBanner(@Query("v") long v, @Query("app_page") String appPage,
                                                                     @Query("app_id") String appId,
                                                                     @Query("app_platform") String platform, @Query("app_ver") String version);

    @GET("apicache/?api=Banner&method=userSearchBanner")
    Call<ResponseBody<UserSearchBannerData>> userSearchBanner(@Query("v") long v, @Query("banner_type_key") String bannerTypeKey, @Query("app_page") String appPage, @Query("article_species") String articleSpecies, @Query("app_id") String appId, @Query("app_platform") String platform, @Query("app_ver") String version);

}
