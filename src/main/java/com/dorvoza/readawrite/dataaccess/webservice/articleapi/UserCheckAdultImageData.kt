package com.dorvoza.readawrite.dataaccess.webservice.articleapi

/**
 * Whether the picture is for adults (1) or not (0).
 */
class UserCheckAdultImageData(
    val adult_img: Int? = null
)
