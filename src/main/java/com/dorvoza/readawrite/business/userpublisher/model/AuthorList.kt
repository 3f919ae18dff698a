package com.dorvoza.readawrite.business.userpublisher.model

import com.dorvoza.readawrite.dataaccess.webservice.authorapi.AuthorListData
import com.dorvoza.readawrite.dataaccess.webservice.trophyapi.TrophyData

/**
 * One pen name of the signed-in publisher, as the author search returns it.
 */
data class AuthorList(
    val guid: String?,
    val name: String?,
    val trophy: TrophyData? = null
) {
    companion object {
        @JvmStatic
        fun from(data: AuthorListData): AuthorList = AuthorList(data.author_guid, data.author_name, data.author_trophy)
    }
}
