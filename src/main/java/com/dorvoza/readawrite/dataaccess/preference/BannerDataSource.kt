package com.dorvoza.readawrite.dataaccess.preference

import com.dorvoza.readawrite.business.banner.Banner
import com.dorvoza.readawrite.dataaccess.webservice.bannerapi.BannerTypeKey

/**
 * Banners kept on the device, one set per banner place and optional sub key.
 */
interface BannerDataSource {
    fun isCached(type: BannerTypeKey, subKey: String?): Boolean

    fun saveBanners(banners: List<Banner>, type: BannerTypeKey, subKey: String?)

    /** The saved set, or an empty list when none is saved. */
    fun getBanners(type: BannerTypeKey, subKey: String?): List<Banner>

    /** When the set was saved (milliseconds since the epoch); 0 when it never was. */
    fun getDownloadTime(type: BannerTypeKey, subKey: String?): Long
}
