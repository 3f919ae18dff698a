package com.dorvoza.readawrite.dataaccess.webservice.cacheapi

/**
 * The page a cached file is read for, sent as the Referer of file reads.
 */
class Referer(
    val url: String? = null
)
