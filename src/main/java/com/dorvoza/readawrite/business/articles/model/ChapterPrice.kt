package com.dorvoza.readawrite.business.articles.model

/** What a chapter costs: its coin price, flexible pricing and scheduled price. */
data class ChapterPrice(
    val price: Int,
    val flexiblePrice: FlexiblePrice,
    val schedulePrice: SchedulePrice
)
