package com.dorvoza.readawrite.dataaccess.webservice.userapi;

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest;

/**
 * Body of userLogin: the account's email (or username) and password.
 */
public class UserPasswordLoginRequest extends BaseRequest {

    String email;
    String password;

    public UserPasswordLoginRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
