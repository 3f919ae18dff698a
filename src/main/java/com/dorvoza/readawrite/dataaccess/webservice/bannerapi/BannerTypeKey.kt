package com.dorvoza.readawrite.dataaccess.webservice.bannerapi

/**
 * Banner places the API knows; typeKey is the value of its banner_type_key parameter.
 */
enum class BannerTypeKey(val typeKey: String) {
    MINI("MINI"),
    MENU("MENU")
}
