package com.dorvoza.readawrite.business.articles.model

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.LocationInfoData

/** The country the server places the device in. */
data class LocationInfo(
    val countryCode: String,
    val countryName: String
)

fun LocationInfoData.mapToLocationInfo(): LocationInfo =
    LocationInfo(country_code.orEmpty(), country_name.orEmpty())
