/*
 * Holds the body of the userGetCacheBooks POST in MebAPI: the caller picks page, page size and
 * option mode, and the fixed app identifiers travel with every request.
 */
package com.dorvoza.readawrite.dataaccess.webservice.mebapi;

public class GetListCacheBookRequest {

    final String app_id = "ASK", app_platform = "AND", app_ver = "2.530";
    int page_no, result_per_page;
    String pageCache ;
    GetCacheBookOption Option;

    public GetListCacheBookRequest(int page, int result_per_page, String option_mode) {
        this.page_no = page;
        this.result_per_page = result_per_page;
        // Not a constructor parameter, so every instance asks with the same pageCache value.
        pageCache = "publisher";
        this.Option = new GetCacheBookOption(option_mode);

    }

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
