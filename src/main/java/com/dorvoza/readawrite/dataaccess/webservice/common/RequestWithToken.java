package com.dorvoza.readawrite.dataaccess.webservice.common;

/**
 * A request whose only own field is the user's session token.
 */
public class RequestWithToken extends BaseRequest {

    String token;

    public RequestWithToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
