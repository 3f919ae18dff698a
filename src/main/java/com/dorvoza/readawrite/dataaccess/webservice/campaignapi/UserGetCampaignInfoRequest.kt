package com.dorvoza.readawrite.dataaccess.webservice.campaignapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for one campaign.
 */
class UserGetCampaignInfoRequest(
    val token: String? = null,
    val campaign_id: String? = null
) : BaseRequest()
