package com.dorvoza.readawrite.dataaccess.webservice.newsfeedapi;

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * News feed endpoints. The check call answers the id of the newest feed set, so a client fetches
 * the items only when that id is newer than the one it holds.
 */
public interface NewsFeedAPI {

    @POST("index.php?api=NewsFeed&method=userCheckNewsFeed")
    Call<ResponseBody<NewsFeedCheckData>> userCheckNewsFeed(@Body BaseRequest body);

    @POST("index.php?api=NewsFeed&method=userGetNewsFeed")
    Call<ResponseBody<List<NewsFeedDataModel>>> userGetNewsFeed(@Body UserGetNewsFeedRequest body);
}
