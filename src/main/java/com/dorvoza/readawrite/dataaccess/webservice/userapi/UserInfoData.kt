package com.dorvoza.readawrite.dataaccess.webservice.userapi

/**
 * The signed-in user's record as the server keeps it. Flags travel as 0/1.
 */
class UserInfoData(
    val user_id: String? = null,
    val username: String? = null,
    val display_name: String? = null,
    val email: String? = null,
    val publisher_name: String? = null,
    val gender: Int? = null,
    val usertype: Int? = null,
    val image_profile_version: Int? = null,
    val facebook_address: String? = null,
    val twitter_address: String? = null,
    val is_adults: Int? = null,
    val verified_id_card: Int? = null,
    val is_accept_donate: Int? = null,
    val is_donee: Int? = null,
    val is_receive_news_letter: Int? = null
)
