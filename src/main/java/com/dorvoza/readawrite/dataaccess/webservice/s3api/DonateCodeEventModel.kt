package com.dorvoza.readawrite.dataaccess.webservice.s3api

/**
 * The donate-code event file: which gift code event runs, between which dates, with the page that
 * explains it.
 */
class DonateCodeEventModel(
    val event_name: String? = null,
    val start_date: String? = null,
    val end_date: String? = null,
    val detail_url: String? = null
)
