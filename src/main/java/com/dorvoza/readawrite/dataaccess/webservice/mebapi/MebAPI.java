/*
 * Declares Retrofit endpoints for the store and user services; each method only builds a Call, and
 * nothing is sent until the caller executes or enqueues it. Relative paths resolve against the
 * base URL of the Retrofit instance that creates this interface, and most replies come wrapped in
 * ResponseBody.
 */
package com.dorvoza.readawrite.dataaccess.webservice.mebapi;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

import okhttp3.RequestBody;

public interface MebAPI {


    @POST("index.php?api=Store&method=userSearchBooks")
    Call<ResponseBody<ListMebBookCacheData>> userSearchMebBooks(@Body UserSearchBooksRequest userSearchBooksRequest);

    /**
     * An absolute URL replaces the base URL, so this call reaches its own host whatever base the
     * Retrofit instance uses, and its reply parses straight into BookDetail without the wrapper.
     */
    @GET("https://api.bookstore.example/book_detail.php")
    Call<BookDetail> getBookDetail(@Query("book_id")String book_id);

    /**
     * Replies with the same ListMebBookCacheData type as userSearchMebBooks, so both replies parse
     * into one shape.
     */
    @POST("index.php?api=Store&method=userGetCacheBooks")
    Call<ResponseBody<ListMebBookCacheData>> getListCacheBookDeatil(@Body GetListCacheBookRequest listCacheBookRequest);

    //Activate account
    @POST("index.php?api=Users&method=userVerifyAccount")
    Call<ResponseBody<Object>> userVerifyAccount(@Body UserVerifyAccountRequest request);

    //index.php?api=Users&method=userRequestRemoveAccount
    @POST("index.php?api=Users&method=userRequestRemoveAccount")
    Call<ResponseBody<Void>> userRequestRemoveAccount(@Body RequestBody request);

    //index.php?api=Users&method=userGetLibPasswordStrength
    @POST("index.php?api=Users&method=userGetLibPasswordStrength")
    Call<ResponseBody<UserGetLibPasswordStrengthData.Data>> userGetLibPasswordStrength(@Body UserGetLibPasswordStrengthData.Request request);

}
