package com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Saves the characters of a chat novel, with the option for who the reader likes and the time of
 * the edit.
 */
class CreateCharacterRequest(
    val like_option: Int?,
    val character_list: List<CreateCharacterData>?,
    val updated_at: Int,
    val like_describe: String?
) : BaseRequest()
