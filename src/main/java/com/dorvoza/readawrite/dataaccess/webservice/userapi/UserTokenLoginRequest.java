package com.dorvoza.readawrite.dataaccess.webservice.userapi;

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest;

/**
 * Body of userLoginWithToken: the login token a login link carries.
 */
public class UserTokenLoginRequest extends BaseRequest {

    String login_token;

    public UserTokenLoginRequest(String loginToken) {
        this.login_token = loginToken;
    }

    public String getLogin_token() {
        return login_token;
    }
}
