/*
 * Turns a banner search response into a pair of its count and the Banner models built by
 * mapToBannerList.
 */
package com.dorvoza.readawrite.dataaccess.webservice.bannerapi

import android.util.Pair
import com.dorvoza.readawrite.business.banner.Banner

class BannerDataMapper {
    fun transform(data: UserSearchBannerData): Pair<Int?, List<Banner>> {
        val bannerList = data.banner_list.mapToBannerList()
        return Pair(data.count, bannerList)
    }
}
