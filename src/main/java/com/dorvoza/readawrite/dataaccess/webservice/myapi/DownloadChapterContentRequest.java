/*
 * Builds the body of the userStartDownloadChapter call in MyAPI, deriving app_secure_key in the
 * constructor from the app identifiers inherited from BaseRequest plus chapter_guid, token and
 * device_id.
 */
package com.dorvoza.readawrite.dataaccess.webservice.myapi;

import app.event.ArticleLoadState;

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest;

public class DownloadChapterContentRequest extends BaseRequest {
    String chapter_guid, token, device_id;
    String app_secure_key;


    public DownloadChapterContentRequest(String chapter_guid, String token, String device_id) {
        this.chapter_guid = chapter_guid;
        this.token = token;
        this.device_id = device_id;

        // Computed only here, so a later setChapter_guid or setToken changes the guid or token
        // that is sent while app_secure_key still comes from the constructor's values.
        app_secure_key = ArticleLoadState.encodeSecureKey(getApp_id() +
                getApp_platform() + getApp_ver() + chapter_guid + token + device_id +
                "APP_SECURE_KEY_SALT");
    }


    public String getChapter_guid() {
        return chapter_guid;
    }

    public String getToken() {
        return token;
    }

    public void setChapter_guid(String chapter_guid) {
        this.chapter_guid = chapter_guid;
    }

    public void setToken(String token) {
        this.token = token;
    }


}
