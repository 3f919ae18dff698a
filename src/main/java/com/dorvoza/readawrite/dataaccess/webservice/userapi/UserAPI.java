package com.dorvoza.readawrite.dataaccess.webservice.userapi;

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.LocationInfoData;
import com.dorvoza.readawrite.dataaccess.webservice.common.RequestWithToken;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import settings.SettingNotificationResponse;

/**
 * Account endpoints: signing in with the token of a login link, the signed-in user's record,
 * signing out, and the user's notification settings. Calls that need a user take the session
 * token that signing in answered.
 */
public interface UserAPI {

    /**
     * Signs in the user the login token belongs to; the reply carries a new session token.
     */
    @POST("index.php?api=User&method=userLoginWithToken")
    Call<ResponseBody<UserLoginData>> userLoginWithToken(@Body UserLoginWithTokenRequest request);

    @POST("index.php?api=User&method=userGetUserInfo")
    Call<ResponseBody<UserInfoData>> userGetUserInfo(@Body RequestWithToken request);

    /**
     * Ends the session; the token is refused afterwards.
     */
    @POST("index.php?api=User&method=userLogout")
    Call<ResponseBody<Object>> userLogout(@Body RequestWithToken request);

    @POST("index.php?api=User&method=userGetNotificationSetting")
    Call<ResponseBody<SettingNotificationResponse>> userGetNotificationSetting(@Body RequestWithToken request);

    /**
     * Changes the kinds named in the request and answers every setting as the server now holds it.
     */
    @POST("index.php?api=User&method=userEditNotificationSetting")
    Call<ResponseBody<SettingNotificationResponse>> userEditNotificationSetting(@Body UserEditNotificationSettingRequest request);

    /**
     * Where the device is, as the server sees it; the reply is the data itself, with no status.
     */
    @GET("apicache/?api=User&method=userGetLocationInfo")
    Call<LocationInfoData> userGetLocationInfo();
}
