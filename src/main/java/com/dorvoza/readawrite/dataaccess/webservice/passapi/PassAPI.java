package com.dorvoza.readawrite.dataaccess.webservice.passapi;

import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Reading passes: what passes the user holds for an article, and spending one on a chapter.
 */
public interface PassAPI {

    @POST("index.php?api=Pass&method=userUnlockPass")
    Call<ResponseBody<Object>> unlockPass(@Body UserUnlockPassRequest request);

    @POST("index.php?api=Pass&method=userUpdateArticlePassInfo")
    Call<ResponseBody<UserUpdateArticlePassInfo.Data>> updateArticlePassInfo(@Body UserUpdateArticlePassInfo.Request request);
}
