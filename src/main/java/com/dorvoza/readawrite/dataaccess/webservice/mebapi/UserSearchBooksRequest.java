/*
 * Holds the body of the userSearchBooks POST: the caller sets the filter mode, the publisher's
 * user id, the page and a token, while page size, price and is_mag keep fixed values.
 */
package com.dorvoza.readawrite.dataaccess.webservice.mebapi;

public class UserSearchBooksRequest {
    public UserSearchBooksRequest(String mode, String user_id, int page_no, String token) {
        // Field initializers run before the constructor body, so filter already holds a Filter and
        // only its value is replaced here.
        filter.value = mode;
        this.page_no = page_no;
        this.user_id_publisher = user_id;
        this.token = token;

    }

    final String app_id = "ASK", app_platform = "AND", app_ver="2.530";
    String user_id_publisher;
    int page_no;
    int result_per_page = 60;
    final String price = "all";
    Filter filter = new Filter("");
    String is_mag = "all";
    Sort sort = new Sort();
    final String token;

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
