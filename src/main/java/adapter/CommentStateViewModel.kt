package adapter

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.list.ListItem
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.users.UserStatus
import feed.ItemType

/**
 * A state row of a list: loading, empty, or failed with a message and a retry. Screens name the
 * constructor values differently (visible as isFollow or refreshing, the row size as status,
 * userStatus, type or immutableEmptyState); the first given wins.
 */
class CommentStateViewModel(
    visible: Boolean = false,
    message: String? = null,
    status: UserStatus? = null,
    isFollow: Boolean? = null,
    refreshing: Boolean? = null,
    userStatus: UserStatus? = null,
    type: UserStatus? = null,
    immutableEmptyState: UserStatus? = null,
    itemType: ItemType? = null
) : ListItem {

    /**
     * A row sized by a feed item type instead of a user status.
     */
    constructor(visible: Boolean, message: String?, itemType: ItemType) :
            this(visible, message, null, itemType = itemType)

    /**
     * An observable value that can also be written as value, like LiveData.
     */
    class Value<T>(initial: T?) : ObservableField<T>(initial) {
        var value: T?
            get() = get()
            set(v) = set(v)
    }

    /**
     * An observable flag that can also be written as value or with setVisible.
     */
    class Flag(initial: Boolean) : ObservableBoolean(initial) {
        var value: Boolean
            get() = get()
            set(v) = set(v)

        fun setVisible(visible: Boolean) = set(visible)
    }

    /** The row size this state was made for. */
    val status: UserStatus? = status ?: userStatus ?: type ?: immutableEmptyState

    val itemType: ItemType? = itemType

    val isVisible = Flag(isFollow ?: refreshing ?: visible)

    /** Alias of isVisible for layouts that bind visible. */
    val visible: Flag
        get() = isVisible

    /** Alias of isVisible, as the search tabs read it. */
    val visibleField: Flag
        get() = isVisible

    val message = Value(message)

    /** Alias of message for rows that show a search text. */
    val text: Value<String>
        get() = message

    val errorText = ObservableField<String?>()

    val isErrorVisible = ObservableBoolean(false)

    val isShowInitialState = ObservableBoolean(false)

    val isShowIcon = ObservableBoolean(true)

    val isShowRetryNet = ObservableBoolean(true)

    val loading = ObservableBoolean(false)

    val retry = ObservableBoolean(false)

    /** Alias of retry, as the comment list's maintenance row sets it. */
    val showRetry: ObservableBoolean
        get() = retry

    /** Alias of loading, as the comment list's maintenance row sets it. */
    val showLoading: ObservableBoolean
        get() = loading

    val selected = ObservableBoolean(false)

    /** The message's colour; 0 keeps the layout's own. */
    val textColor = androidx.databinding.ObservableInt(0)

    val loadingState = Flag(false)

    fun getErrorVisible(): ObservableBoolean = isErrorVisible

    fun getErrorMessage(): Value<String> = message

    fun setVisible(visible: Boolean) = isVisible.set(visible)

    override val layoutId: Int
        get() = R.layout.tap_to_retry

    override fun isSameItem(item: ListItem): Boolean = item === this

    override fun isSameContent(item: ListItem): Boolean =
        item is CommentStateViewModel && item.status == status && item.message.get() == message.get() &&
                item.isVisible.get() == isVisible.get()
}
