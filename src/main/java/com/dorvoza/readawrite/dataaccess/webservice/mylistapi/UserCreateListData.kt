package com.dorvoza.readawrite.dataaccess.webservice.mylistapi

/**
 * Reply of List.userCreateList and List.userEditList: the guid of the list made or changed.
 */
class UserCreateListData(
    val list_guid: String? = null
)
