package com.dorvoza.readawrite.dataaccess.webservice.campaignapi;

import ac.Request;

import cc.Body;
import cc.POST;

import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

public interface CampaignAPI {

    @POST("index.php?api=Campaign&method=userGetCampaignInfo")
    Request<ResponseBody<CampaignData>> userGetCampaignInfo(@Body UserGetCampaignInfoRequest body);

    /**
     * userSearchCampaign and userSearchEvent take the same request and return the same data type.
     * Only the server method differs, so an event search must go through userSearchEvent.
     */
    @POST("index.php?api=Campaign&method=userSearchCampaign")
    Request<ResponseBody<UserSearchCampaignData>> userSearchCampaign(@Body UserSearchCampaignRequest body);

    @POST("index.php?api=Campaign&method=userSearchEvent")
    Request<ResponseBody<UserSearchCampaignData>> userSearchEvent(@Body UserSearchCampaignRequest body);

    @POST("index.php?api=Campaign&method=userSearchEventHistory")
    Request<ResponseBody<UserSearchEventHistoryData>> userSearchEventHistory(@Body UserSearchEventHistoryRequest body);

    @POST("index.php?api=Campaign&method=userGetSpecialDonateEvent")
    Request<ResponseBody<UserGetSpecialDonateEvent.ResponseData>> userGetSpecialDonateEvent(@Body UserGetSpecialDonateEvent.Request body);
}
