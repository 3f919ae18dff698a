package com.dorvoza.readawrite.dataaccess.webservice.mylistapi

/**
 * Reply of List.userSearchList: how many lists the user has and one page of them.
 */
class UserSearchListData(
    val count: Int = 0,
    val list_list: List<UserSearchListListData>? = null
)
