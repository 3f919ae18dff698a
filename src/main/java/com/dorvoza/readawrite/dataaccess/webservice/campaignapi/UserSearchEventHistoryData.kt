package com.dorvoza.readawrite.dataaccess.webservice.campaignapi

/**
 * Reply of Campaign.userSearchEventHistory.
 */
class UserSearchEventHistoryData(
    val total_count: Int? = null,
    val event_list: List<CampaignData>? = null
)
