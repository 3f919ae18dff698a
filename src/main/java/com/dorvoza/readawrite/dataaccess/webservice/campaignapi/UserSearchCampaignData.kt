package com.dorvoza.readawrite.dataaccess.webservice.campaignapi

/**
 * Reply of Campaign.userSearchCampaign and userSearchEvent.
 */
class UserSearchCampaignData(
    val total_count: Int? = null,
    val campaign_list: List<CampaignData>? = null
)
