package com.dorvoza.readawrite.ui.campaign.campaigndetail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the campaign screen opens with: the campaign, and the title and banner known so far
 * (empty or null when the opener knows only the id).
 */
@Parcelize
data class CampaignDetailInitialData(
    val campaignId: Int,
    val title: String,
    val bannerUrl: String?
) : Parcelable
