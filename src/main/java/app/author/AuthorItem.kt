/*
 * List row for an author, exposing observable following, follow-text and delete-visibility state
 * for data binding, plus sizes in pixels read from resources. Diffing identifies a row by authorId
 * and treats it as unchanged while title and imageUrl both match.
 */
package app.author

import app.list.ListItem
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.event.ResourceUtils
import com.dorvoza.readawrite.ui.publisher.PublisherPageActivity
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.AuthorInfoType

class AuthorItem(val authorInfoType: AuthorInfoType,
                 val authorId: String,
                 val title: String,
                 val imageUrl: String,
                 val initialData: PublisherPageActivity.InitialData?): ListItem {

    val following = ObservableBoolean(true)
    /**
     * The text is computed once at construction, and nothing shown here updates it when following
     * changes.
     */
    val followText = ObservableField(getFollowDeleteText(following.get()))
    val deleteVisible = ObservableBoolean(true)
    /**
     * avatarSize converts a dimension resource to pixels, while padding and imageSize convert 10dp
     * and 75dp.
     */
    val avatarSize = ResourceUtils.toPx(2131165694).toFloat()
    val padding = ResourceUtils.dp(10f)
    val imageSize = ResourceUtils.dp(75f)

    init {
        following.addOnPropertyChangedCallback(object: Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                sender as ObservableBoolean
            }

        })
    }

    private fun getFollowDeleteText(following: Boolean): String {
        return ResourceUtils.getString(2131886728)
    }

    override fun isSameItem(item: ListItem): Boolean {
        return item is AuthorItem && item.authorId == authorId
    }

    override fun isSameContent(item: ListItem): Boolean {
        return item is AuthorItem && item.title == title && item.imageUrl == imageUrl
    }

    override fun getLayoutRes(): Int {
        return 2131559140
    }
}
