/*
 * Builds the body of the userStartDownloadArticleContents call in MyAPI, deriving app_secure_key
 * once from the app identifiers inherited from BaseRequest and this request's own values.
 */
package com.dorvoza.readawrite.dataaccess.webservice.myapi;

import app.event.ArticleLoadState;

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest;

public class DownloadArticleContentRequest extends BaseRequest {
    String app_secure_key;

    String article_guid, token, device_id;
    /**
     * The constructor does not set this, so it goes out as 0.
     */
    int save_history = 0;

    public DownloadArticleContentRequest(String article_guid, String token, String device_id) {

        this.article_guid = article_guid;
        this.token = token;
        this.device_id = device_id;

        // The key input joins app id, platform, version, guid, token and device id with a fixed
        // suffix; a null argument enters as the text "null" through Java string concatenation.
        app_secure_key = ArticleLoadState.encodeSecureKey(getApp_id() + getApp_platform() + getApp_ver() + article_guid + token + device_id + "APP_SECURE_KEY_SALT");
    }
}
