/*
 * Declares a suspending call that fetches banners for a user, session token and platform,
 * returning Result<Status, List<Banner>>.
 */
package com.dorvoza.readawrite.dataaccess.webservice.bannerapi

import com.dorvoza.readawrite.business.banner.Banner
import com.dorvoza.readawrite.dataaccess.webservice.common.Status
import app.access.Result

interface INetworkBannerDataSource {
    suspend fun get(userId: String, sessionToken: String, platForm: String): Result<Status, List<Banner>>
}
