package com.dorvoza.readawrite.dataaccess.webservice.mebapi

/**
 * The option of a cached book list: which list of the publisher (its mode).
 */
class GetCacheBookOption(val mode: String?)
