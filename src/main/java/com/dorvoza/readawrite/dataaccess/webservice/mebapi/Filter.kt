package com.dorvoza.readawrite.dataaccess.webservice.mebapi

/**
 * The filter of a book search: the mode of the list ("" for none). The field is set in place by
 * the request that holds it.
 */
class Filter(@JvmField var value: String)
