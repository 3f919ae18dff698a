/*
 * Turns one of the user's lists into a row for item_mylistshow, working out the visibility icon,
 * visibility title and count text once from the constructor values. A row is identified by
 * listGuid.
 */
package mylist

import android.graphics.drawable.Drawable
import com.dorvoza.readawrite.R
import app.list.ListItem
import mylistmodel.ListVisibility
import app.event.ResourceUtils

class MyListItem(val listGuid: String, val listImage: String, val listTitle: String, count: Int, private val isPublic: Boolean) :
    ListItem {

    /**
     * isPublic picks the PUBLIC or PRIVATE visibility entry for both the drawable and the title.
     */
    val icon: Drawable = if (isPublic) ResourceUtils.getResourcesDrawable(
        ListVisibility.PUBLIC.getDrawable()
    ) else ResourceUtils.getResourcesDrawable(
        ListVisibility.PRIVATE.getDrawable()
    )
    val titleText: String = if (isPublic) ResourceUtils.getResourcesString(
        ListVisibility.PUBLIC.getTitle()
    ) else ResourceUtils.getResourcesString(
        ListVisibility.PRIVATE.getTitle()
    )
    val countText: String = count.toString() + " เรื่อง"
    val colorAttr: Int = 2130968751

    override fun getLayoutResource(): Int = R.layout.item_mylistshow

    override fun isSameItem(other: ListItem): Boolean {
        return other is MyListItem && listGuid == other.listGuid
    }

    /**
     * Comparing countText stands in for comparing count, since it is built only from count, for
     * example 12 gives "12 เรื่อง".
     */
    override fun isContentSame(other: ListItem): Boolean {
        return other is MyListItem &&
                listImage == other.listImage &&
                listTitle == other.listTitle &&
                countText == other.countText &&
                isPublic == other.isPublic
    }
}
