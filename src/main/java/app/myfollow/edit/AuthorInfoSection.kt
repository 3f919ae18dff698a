/*
 * A list group that holds either the followed authors or the followed publishers, chosen by type,
 * together with a loading flag and an empty-state message naming that type. Callers fill it
 * through submitItems, which updates the flag before the items.
 */
package app.myfollow.edit

import app.list.ListItem
import androidx.databinding.ObservableBoolean
import app.event.ItemGroup
import app.event.ResourceUtils
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.AuthorInfoType
import extensions.ObservableUtils
import common.EmptyState

class AuthorInfoSection(private val type: AuthorInfoType) : ItemGroup() {
    private val loading = ObservableBoolean(false)

    /**
     * Two sections count as the same item only when their types also match, so the author and
     * publisher sections stay distinct even when the base check passes.
     */
    override fun isSameItem(item: ListItem): Boolean {
        return super.isSameItem(item) &&
                item is AuthorInfoSection &&
                item.type == type
    }

    /**
     * Built once at construction by putting the type's label into the no_following string.
     */
    val emptyState = run {
        val followTypeString = ResourceUtils.getString(
            if (type == AuthorInfoType.AUTHOR) R.string.common_author else R.string.writer_text
        )
        val noFollowingText = ResourceUtils.getString(
            R.string.no_following, followTypeString
        )
        EmptyState(text = noFollowingText)
    }

    fun submitItems(items: List<ListItem>, isLoading: Boolean = false) {
        ObservableUtils.set(loading, isLoading)
        setItems(items)
    }

    override fun getLayoutRes(): Int = R.layout.recycler_view_list_loading_empty_relative_no_shimmer_list_item
}
