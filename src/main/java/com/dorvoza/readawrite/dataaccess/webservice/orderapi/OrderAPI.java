/*
 * Declares a Retrofit client with one call: it posts a UserSearchOrderRequest as the body to the
 * Order search endpoint and gets typed order data inside a ResponseBody.
 */
package com.dorvoza.readawrite.dataaccess.webservice.orderapi;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

public interface OrderAPI {

    /**
     * userSearchOrder
     */
    @POST("index.php?api=Order&method=userSearchOrder")
    Call<ResponseBody<UserSearchOrderData>> userSearchOrder(@Body UserSearchOrderRequest body);

}
