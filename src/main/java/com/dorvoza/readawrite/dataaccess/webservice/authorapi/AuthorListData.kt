/*
 * Holds one author entry: nullable guid, name and social addresses, plus a trophy that is never
 * null.
 */
package com.dorvoza.readawrite.dataaccess.webservice.authorapi

import com.dorvoza.readawrite.dataaccess.webservice.trophyapi.TrophyData

class AuthorListData(
        val author_guid: String?,
        val author_name: String?,
        val facebook_address: String?,
        val twitter_address: String?,
        val author_trophy: TrophyData
)
