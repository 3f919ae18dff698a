package com.dorvoza.readawrite.dataaccess.webservice.bannerapi

import com.dorvoza.readawrite.business.banner.Banner
import com.dorvoza.readawrite.dataaccess.webservice.await
import com.dorvoza.readawrite.dataaccess.webservice.common.Status
import app.webservice.WebServiceManager
import app.access.Result
import app.access.ResultFactory

class RetrofitBannerDataSource(private val webServiceManager: WebServiceManager) : INetworkBannerDataSource {

    private val bannerDataMapper = BannerDataMapper()

    override suspend fun get(userId: String, sessionToken: String, platForm: String): Result<Status, List<Banner>> {
        val response = webServiceManager.bannerApi
                // The banner route is a cached public call: it takes no user id or session token, and
                // null type, page and species filters are left out of the query.
                .userSearchBanner(System.currentTimeMillis(), null, null, null, "WBT", platForm, "2.530")
                .await()

        // Errors are checked first. The mapper's count is discarded, and only the banner list is
        // returned.
        return when {
            response.isError() -> ResultFactory.error(response.error())
            // A successful response without a body yields an empty list, not an error.
            response.value() == null -> ResultFactory.success(emptyList())
            else -> ResultFactory.success(bannerDataMapper.transform(response.value()!!).second)
        }
    }
}
