package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.business.articles.model.ChapterPrice

/** The request setting one chapter's price and its scheduled price, if any. */
fun mapToPublisherEditChapterPriceRequest(price: ChapterPrice, token: String, chapterGuid: String): PublisherEditChapterPriceRequest =
    PublisherEditChapterPriceRequest(
        token, chapterGuid, price.price.toDouble(),
        price.schedulePrice.price?.toDouble(), price.schedulePrice.startDate, null
    )

/** The same price for several chapters. */
fun mapToPublisherEditChapterPriceListRequest(price: ChapterPrice, token: String, chapterGuids: List<String>): PublisherEditChapterPriceListRequest =
    PublisherEditChapterPriceListRequest(
        token, chapterGuids, price.price.toDouble(),
        price.schedulePrice.price?.toDouble(), price.schedulePrice.startDate, null
    )
