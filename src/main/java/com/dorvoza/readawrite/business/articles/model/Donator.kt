/*
 * Holds a donator's name with order amount and count, user and chapter ids, a show flag and
 * optional detail rows. Only the name must be passed; the rest default to zero, false or null, and
 * only the name and amount are read-only.
 */
package com.dorvoza.readawrite.business.articles.model

import com.dorvoza.readawrite.dataaccess.webservice.analyticsapi.DonateItemDetailData

class Donator (val donatorName: String? ,
               val orderAmount: Float = 0F,
               var orderCount: Int = 0,
               var userId: String? = null,
               var isShowDonator: Boolean = false,
               var chapterId: Int = 0,
               var detail: List<DonateItemDetailData>? = null)
