package com.dorvoza.readawrite.ui.publisher

import com.dorvoza.readawrite.business.trophy.TrophyChild
import com.dorvoza.readawrite.dataaccess.webservice.trophyapi.TrophyData

/**
 * The trophy shown beside one name of a publisher page. A null authorGuid stands for the
 * publisher itself; otherwise it is one of the publisher's pen names.
 */
data class AuthorTrophy(
    val authorGuid: String?,
    val authorName: String,
    val trophy: TrophyChild?
) {
    /**
     * Built from the web API's trophy record: its name and icon become the child shown.
     */
    constructor(authorGuid: String?, authorName: String?, trophy: TrophyData?) : this(
        authorGuid,
        authorName.orEmpty(),
        trophy?.let { TrophyChild(name = it.trophy_name, imageUrl = it.icon_url) }
    )

    val trophyChild: TrophyChild? get() = trophy

    /** The trophy shown now; null when the name shows none. */
    val currentChild: TrophyChild? get() = trophy
}
