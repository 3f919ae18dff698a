@file:JvmName("BannerTypeMapper")

package com.dorvoza.readawrite.business.banner

import com.dorvoza.readawrite.dataaccess.webservice.bannerapi.BannerTypeData

/**
 * The pictures of a banner; a null list gives an empty one.
 */
fun List<BannerTypeData>?.mapToBannerTypeList(): List<BannerImage> =
    this?.map { BannerImage(it.banner_type_key, it.image_url) } ?: emptyList()
