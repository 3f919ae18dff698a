/*
 * Declares a Retrofit client for Store endpoints of index.php: buying products or donating with
 * MebCoin, directly or in-app, donating with a gift code, and fetching custom app data. Each call
 * posts its request object as the body. The reply arrives in a ResponseBody whose data type
 * depends on the call.
 */
package com.dorvoza.readawrite.dataaccess.webservice.storeapi;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

public interface StoreAPI {

    /**
     * userConfirmPaymentViaMebCoinInApp
     */
    @POST("index.php?api=Store&method=userConfirmPaymentViaMebCoinInApp")
    Call<ResponseBody<UserConfirmPaymentViaMebCoinInApp.Data>> userConfirmPaymentViaMebCoinInApp(@Body UserConfirmPaymentViaMebCoinInApp.Request body);

    /**
     * userGetCustomApp
     */
    @POST("index.php?api=Store&method=userGetCustomApp")
    Call<ResponseBody<UserGetCustomAppData>> userGetCustomApp(@Body BaseRequest body);

    /**
     * userRequestBuyProductViaMebCoin
     */
    @POST("index.php?api=Store&method=userRequestBuyProductViaMebCoin")
    Call<ResponseBody<GetRequestBuyProductViaMebCoin>> userRequestBuyProductViaMebCoin(@Body BuyProductViaMebCoinDataRequest body);

    /**
     * userRequestBuyProductViaMebCoinInApp
     */
    @POST("index.php?api=Store&method=userRequestBuyProductViaMebCoinInApp")
    Call<ResponseBody<UserRequestBuyProductViaMebCoinInApp.Data>> userRequestBuyProductViaMebCoinInApp(@Body UserRequestBuyProductViaMebCoinInApp.Request body);

    /**
     * userRequestDonateViaGiftCode
     */
    @POST("index.php?api=Store&method=userRequestDonateViaGiftCode")
    Call<ResponseBody<Object>> userRequestDonateViaGiftCode(@Body UserRequestDonateViaGiftCodeDataRequest body);

    /**
     * userRequestDonateViaMebCoin
     */
    @POST("index.php?api=Store&method=userRequestDonateViaMebCoin")
    Call<ResponseBody<GetRequestBuyProductViaMebCoin>> userRequestDonateViaMebCoin(@Body UserRequestDonateViaMebCoinDataRequest body);

    /**
     * userRequestDonateViaMebCoinInApp
     */
    @POST("index.php?api=Store&method=userRequestDonateViaMebCoinInApp")
    Call<ResponseBody<UserRequestDonateViaMebCoinInApp.Data>> userRequestDonateViaMebCoinInApp(@Body UserRequestDonateViaMebCoinInApp.Request body);
}
