package ui.settings.privacy

import app.list.ListItem
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.comments.model.BlockUser
import common.SingleLiveEvent

/** The user id of a user blocked from comments or private messages; -1 for a publisher row. */
val BlockUser.userIdCommenter: Int get() = userId

/** The user id of a hidden publisher; -1 for a comment or private-message row. */
val BlockUser.publisherId: Int get() = id

/**
 * One row of a block list. Tapping unblock sends the list type and the id to unblock through
 * unblockRequests, which the view model hands to every row.
 */
class BlockUserItem(
    val user: BlockUser,
    val blockListType: String,
    private val unblockRequests: SingleLiveEvent<Pair<String, Int>>
) : ListItem {

    override val layoutId: Int
        get() = R.layout.item_block_user

    val displayName: String get() = user.displayName.orEmpty()

    val imageUrl: String? get() = user.imageUrl

    /** The id the list's unblock call takes: the publisher id for hidden publishers, else the user id. */
    val targetId: Int
        get() = if (blockListType == PUBLISHER_LIST) user.publisherId else user.userIdCommenter

    fun onUnblockClick() {
        unblockRequests.value = blockListType to targetId
    }

    override fun areItemsTheSame(item: ListItem): Boolean =
        item is BlockUserItem && item.blockListType == blockListType && item.targetId == targetId

    override fun areContentsTheSame(item: ListItem): Boolean = item is BlockUserItem && item.user == user

    private companion object {
        const val PUBLISHER_LIST = "publisherBlockList"
    }
}
