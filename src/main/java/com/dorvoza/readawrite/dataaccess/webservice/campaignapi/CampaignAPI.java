/*
 * Declares Retrofit POST endpoints for campaign and event data. Each one posts its request object
 * as the body to a campaign action named in the path's query string, and returns the data inside
 * the shared ResponseBody wrapper.
 */
package com.dorvoza.readawrite.dataaccess.webservice.campaignapi;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

public interface CampaignAPI {

    @POST("index.php?api=Campaign&method=userGetCampaignInfo")
    Call<ResponseBody<CampaignData>> userGetCampaignInfo(@Body UserGetCampaignInfoRequest body);

    @POST("index.php?api=Campaign&method=userSearchCampaign")
    Call<ResponseBody<UserSearchCampaignData>> userSearchCampaign(@Body UserSearchCampaignRequest body);

    /**
     * Takes and returns the same types as userSearchCampaign; only the method value in the path
     * differs.
     */
    @POST("index.php?api=Campaign&method=userSearchEvent")
    Call<ResponseBody<UserSearchCampaignData>> userSearchEvent(@Body UserSearchCampaignRequest body);

    @POST("index.php?api=Campaign&method=userSearchEventHistory")
    Call<ResponseBody<UserSearchEventHistoryData>> userSearchEventHistory(@Body UserSearchEventHistoryRequest body);

    @POST("index.php?api=Campaign&method=userGetSpecialDonateEvent")
    Call<ResponseBody<UserGetSpecialDonateEvent.ResponseData>> userGetSpecialDonateEvent(@Body UserGetSpecialDonateEvent.Request body);
}
