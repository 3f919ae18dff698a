/*
 * Turns each list record from the API into a MyListItem, keeping the order and using the small
 * thumbnail. A list is public only when is_public equals 1, and empty input gives an empty list.
 */
package mylist

import com.dorvoza.readawrite.dataaccess.webservice.mylistapi.UserSearchListListData

object MyListMapper {

    /**
     * Maps list API data to MyListItems
     */
    fun toListItems(dataList: List<UserSearchListListData>): List<MyListItem> {

        return dataList.map { data ->
            MyListItem(
                listGuid = data.list_guid,
                listImage = data.getThumbnailSmall(),
                listTitle = data.list_name,
                count = data.article_count,
                isPublic = data.is_public == 1
            )
        }
    }
}
