package com.dorvoza.readawrite.dataaccess.webservice.campaignapi

import java.util.Date

/**
 * A campaign or event: its name, dates, picture and page.
 */
class CampaignData(
    val campaign_id: String? = null,
    val campaign_name: String? = null,
    val campaign_detail: String? = null,
    val image_url: String? = null,
    val link_url: String? = null,
    val start_date: Date? = null,
    val end_date: Date? = null
)
