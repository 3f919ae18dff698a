package com.dorvoza.readawrite.dataaccess.webservice.userapi;

import com.dorvoza.readawrite.dataaccess.webservice.common.RequestWithToken;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The account's session on the server: signing in with a one-time login token or a password, reading and
 * editing the signed-in user's details and signing out.
 */
public interface UserAccountAPI {

    /**
     * userLoginWithToken: trades a login token (from a login link) for a session token and the
     * user's details.
     */
    @POST("index.php?api=User&method=userLoginWithToken")
    Call<ResponseBody<UserAccountInfo>> userLoginWithToken(@Body UserTokenLoginRequest body);

    /**
     * userLogin: trades an email (or username) and password for a session token and the user's
     * details.
     */
    @POST("index.php?api=User&method=userLogin")
    Call<ResponseBody<UserAccountInfo>> userLogin(@Body UserPasswordLoginRequest body);

    /**
     * userGetUserInfo: the details of the user the session token belongs to.
     */
    @POST("index.php?api=User&method=userGetUserInfo")
    Call<ResponseBody<UserAccountInfo>> userGetUserInfo(@Body RequestWithToken body);

    /**
     * userEditUserInfo: changes the signed-in user's display name, email and gender; the reply is
     * the user's details as the server now holds them.
     */
    @POST("index.php?api=User&method=userEditUserInfo")
    Call<ResponseBody<UserAccountInfo>> userEditUserInfo(@Body UserEditUserInfoRequest body);

    /**
     * userLogout: ends the session the token names.
     */
    @POST("index.php?api=User&method=userLogout")
    Call<ResponseBody<Object>> userLogout(@Body RequestWithToken body);
}
