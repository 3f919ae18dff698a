package com.dorvoza.readawrite.business.articles.model

import app.event.DateFormatter
import java.util.Date

/**
 * A donation item as the donate screens show it: its name, description, kind (the server's
 * donate_type code) and when it was first given.
 */
data class DonateItemDetail(
    val donateName: String,
    val donateDetail: String,
    val donateType: String,
    val firstPublishedDate: Date?
) {

    /**
     * The kind as text: the code with underscores as spaces; "-" when the server sent none.
     */
    fun mapTypeToString(): String =
        donateType.trim().replace('_', ' ').ifEmpty { "-" }

    /**
     * The first-given date as the app shows dates; "-" when there is none.
     */
    fun firstPublishedDateFormatted(): String =
        firstPublishedDate?.let { DateFormatter.format(it) } ?: "-"
}
