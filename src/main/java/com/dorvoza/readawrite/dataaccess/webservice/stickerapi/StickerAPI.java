/*
 * Declares a Retrofit client for Sticker endpoints: activating a sticker code, and searching
 * recommended or regular stickers. Each posts its request as the body and receives a ResponseBody
 * envelope.
 */
package com.dorvoza.readawrite.dataaccess.webservice.stickerapi;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

public interface StickerAPI {

    /**
     * userActivateStickerCode
     */
    @POST("index.php?api=Sticker&method=userActivateStickerCode")
    Call<ResponseBody<Object>> activateStickerCode(@Body ActivateStickerCode.Request request);

    /**
     * userSearchRecommendedSticker
     */
    @POST("index.php?api=Sticker&method=userSearchRecommendedSticker")
    Call<ResponseBody<RecomendedStickerSetData>> searchRecommendedSticker(@Body SearchStickerRequest request);

    /**
     * userSearchSticker
     */
    @POST("index.php?api=Sticker&method=userSearchSticker")
    Call<ResponseBody<SearchStickerData>> searchSticker(@Body SearchStickerRequest body);
}
