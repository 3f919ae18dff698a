package com.dorvoza.readawrite.dataaccess.webservice.articleapi

/**
 * Where the device is, as the server sees its address.
 */
class LocationInfoData(
    val country_code: String? = null,
    val country_name: String? = null
)
