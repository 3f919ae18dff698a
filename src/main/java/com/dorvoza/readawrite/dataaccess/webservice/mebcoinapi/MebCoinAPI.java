package com.dorvoza.readawrite.dataaccess.webservice.mebcoinapi;

import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Coin purchases made in the store app: a finished store purchase is sent here for the server to
 * check and credit.
 */
public interface MebCoinAPI {

    @POST("index.php?api=MebCoin&method=userSendGooglePurchaseDataToServer")
    Call<ResponseBody<SendGooglePurchaseData>> userSendGooglePurchaseDataToServer(@Body SendGooglePurchaseRequest body);
}
