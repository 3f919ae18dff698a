package com.dorvoza.readawrite.dataaccess.webservice.common;

/**
 * Fields every request body carries: which app, on which platform, at which version.
 */
public class BaseRequest {

    public static final String APP_ID = "WBT";
    public static final String APP_PLATFORM = "AND";
    public static final String APP_VERSION = "2.530";

    String app_id = APP_ID;
    String app_platform = APP_PLATFORM;
    String app_ver = APP_VERSION;

    public String getApp_id() {
        return app_id;
    }

    public String getApp_platform() {
        return app_platform;
    }

    public String getApp_ver() {
        return app_ver;
    }
}
