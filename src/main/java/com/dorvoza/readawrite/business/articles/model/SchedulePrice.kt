package com.dorvoza.readawrite.business.articles.model

import java.util.Date

/** A price a chapter changes to at a set time; no price and no date when none is set. */
data class SchedulePrice(
    val price: Int? = null,
    val startDate: Date? = null
)
