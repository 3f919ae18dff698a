/*
 * Backs a settings screen listing blocked users of one of three kinds (comment, publisher, private
 * message), chosen by a string argument read from the saved state. loadBlockList and unblockUser
 * dispatch on that string to a per-kind loader or unblocker. Each of these updates the ListItem
 * list in items and reports errors through message, toastEvent, the empty state or the maintenance
 * state. The comment kind uses a coroutine call, the private-message kind uses callbacks and pages
 * its results, and the publisher kind maps a list already held by the user service. The loading
 * flag brackets remote loads and blocks a second load while one is running; the progress flag
 * brackets unblocks.
 */
package ui.settings.privacy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.access.ObjectCallback
import app.access.ResultCallback
import app.access.ServiceLocator
import app.event.Event
import app.event.ResourceUtils
import common.SingleLiveEvent
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.comments.model.BlockUser
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.block.UserSearchBlocklistData
import com.dorvoza.readawrite.ui.settings.SettingsActivity
import comment.BlockUserList.BlockListFailure
import comment.paragraph.api.CommentApi
import comment.UnblockUserComment.CommentFailure
import base.RefreshableAdapter
import kotlinx.coroutines.launch
import privatemessage.PmBlockListCallback
import privatemessage.PrivateMessageManager
import adapter.CommentStateViewModel
import app.list.ListItem
import app.ui.items.LoadMoreFooter

class BlockListViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val commentManager: CommentApi = ServiceLocator.getCommentManager(),
    private val pmManager: PrivateMessageManager = ServiceLocator.getPrivateMessageManager(),
    private val userManager: UserService = ServiceLocator.getUserManager()
) : ViewModel(), RefreshableAdapter {


    companion object {
        private const val BLOCK_LIST_COMMENT = "commentBlockList"
        private const val BLOCK_LIST_PUBLISHER = "publisherBlockList"
        private const val BLOCK_LIST_PM = "pmBlockList"
    }

    /**
     * A missing argument gives an empty string, which matches none of the three constants, so
     * loads and unblocks then do nothing and getBlockListType returns null.
     */
    private val blockListType = savedStateHandle.get<String>("arg_blockListType") ?: ""
    /**
     * This is the 1-based page for the private-message list. It advances only after a page that
     * leaves more users to fetch, and onRefresh and the failure handler use it to tell a first
     * load from a later one.
     */
    private var currentPage = 1
    /**
     * Once true, loadPmBlockList returns at once; no code here sets it back to false.
     */
    private var isLastPage = false

    private val mutableItems = MutableLiveData<List<ListItem>?>(emptyList())
    val items: LiveData<List<ListItem>?> = mutableItems

    private val mutableMessage = MutableLiveData<Event<String>>()
    val message: LiveData<Event<String>> = mutableMessage

    /**
     * Handed to every BlockUserItem built here; this class never posts to it itself.
     */
    private val unblockRequests = SingleLiveEvent<Pair<String, Int>>()
    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading
    private val mutableProgress = MutableLiveData(false)
    val progress: LiveData<Boolean> = mutableProgress
    /**
     * Shown when a load fails, with the error text in its message. While it is visible,
     * loadPmBlockList also stops, until onRefresh hides it.
     */
    private val emptyState = CommentStateViewModel(false, "")
    /**
     * The maintenance state shows text only, with no icon or retry.
     */
    private val maintenanceState = CommentStateViewModel(false, "").apply {
        isShowIcon.set(false)
        isShowRetryNet.set(false)
    }
    private val toastEvent = SingleLiveEvent<String>()
    fun getMaintenanceState() = maintenanceState
    fun getCurrentPage() = currentPage
    fun getToastEvent() = toastEvent
    fun getEmptyState() = emptyState
    fun getUnblockRequests() = unblockRequests
    /**
     * Maps the saved string to the activity's enum, or to null for any other value.
     */
    fun getBlockListType(): SettingsActivity.BlockListType? {
        return when (blockListType) {
            BLOCK_LIST_COMMENT -> SettingsActivity.BlockListType.BLOCK_LIST_COMMENT
            BLOCK_LIST_PUBLISHER -> SettingsActivity.BlockListType.BLOCK_LIST_PUBLISHER
            BLOCK_LIST_PM -> SettingsActivity.BlockListType.BLOCK_LIST_PM
            else -> null
        }
    }

    fun isPmBlockList(): Boolean {
        return blockListType == BLOCK_LIST_PM
    }

    fun setLoading(isLoading: Boolean) {
        mutableLoading.value = isLoading
    }

    fun setProgress(isLoading: Boolean) {
        mutableProgress.value = isLoading
    }

    fun setMaintenanceVisible(visible: Boolean) {
        maintenanceState.isShowInitialState.set(visible)
    }

    fun setEmptyVisible(visible: Boolean) {
        emptyState.isShowInitialState.set(visible)
    }

    fun setCurrentPage(page: Int) {
        currentPage = page
    }

    /**
     * Does nothing when the type argument is unknown.
     */
    fun unblockUser(id: Int) {
        when (blockListType) {
            BLOCK_LIST_COMMENT -> callUnBlockUserComment(id)
            BLOCK_LIST_PUBLISHER -> unblockPublisher(id)
            BLOCK_LIST_PM -> unblockPmUser(id)
        }
    }

    private fun unblockPmUser(userId: Int) {
        setProgress(true)
        // Every callback branch clears progress before showing its outcome.
        pmManager.unblockUser(userId, object : ObjectCallback<Any?> {
            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                setProgress(false)
                // Falls back to a fixed text when the server gives no message.
                showMessage(message ?: "เกิดข้อผิดพลาดในการเชื่อมต่อ โปรดลองใหม่อีกครั้ง")
            }

            override fun onServerMaintenance(message: String) {
                setProgress(false)
                showMaintenanceMessage(message, true)
            }

            override fun onSuccess(o: Any?) {
                setProgress(false)
                removeCommentItem(userId)
            }
        })
    }

    private fun unblockPublisher(userId: Int) {
        // The blocking call needs the publisher's name, so an id missing from the service's
        // current list returns with no call, no progress and no message.
        val publisher = userManager.blockPublisherList.firstOrNull { it.userIdPublisher == userId }
        val publisherName = publisher?.name ?: return
        setProgress(true)
        userManager.setPublisherBlocked(userId, publisherName, false, object : ResultCallback<Boolean> {
            override fun onSuccess(b: Boolean) {
                setProgress(false)
                removePublisherItem(userId)
            }

            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                setProgress(false)
                showMessage(message ?: "")
            }
        })

    }

    private fun callUnBlockUserComment(userId: Int) {
        setProgress(true)
        // Progress is set before the launch and cleared once the suspend call returns, whatever
        // the result.
        viewModelScope.launch {
            val result = commentManager.unBlockUserComment(userId)
            setProgress(false)
            if (result.isFailed) {
                // A failed result is taken to carry an error. The three failure kinds differ in
                // how the error code reaches the text.
                when (val commentFailure = result.error!!) {
                    is CommentFailure.ConnectionFailure -> {
                        // Here the code is passed as the format argument, so code 500 fills the
                        // string with " (500)". The server case below passes an empty argument and
                        // appends the code afterwards.
                        showMessage(ResourceUtils.getString(R.string.app_boundary_connection_error_message, " (${commentFailure.code})"))
                    }

                    is CommentFailure.MaintenanceFailure -> {
                        // Maintenance during an unblock both fills the maintenance state and posts
                        // a toast.
                        showMaintenanceMessage(commentFailure.message, true)
                    }

                    is CommentFailure.ServerFailure -> {
                        showMessage(ResourceUtils.getString(R.string.app_boundary_connection_error_message, "") + " (${commentFailure.code})")
                    }
                }
            } else {
                removeCommentItem(userId)
            }
        }
    }

    /**
     * The message always goes into the maintenance state, and only optionally into a toast. Unblock
     * maintenance toasts, but load maintenance does not.
     */
    private fun showMaintenanceMessage(msg: String, showToast: Boolean) {
        maintenanceState.message.set(msg)
        setMaintenanceVisible(true)
        if (showToast) emitMessage(msg)
    }


    private fun loadCommentBlockList() {
        setLoading(true)
        viewModelScope.launch {
            val result = commentManager.getBlockUsers()
            setLoading(false)
            if (result.isFailed) {
                // Every failure except LoginRequired ends by showing the empty state.
                // LoginRequired returns before that, so the list stays as it was.
                when (val failure = result.error!!) {
                    is BlockListFailure.ConnectionFailure -> {
                        val message = ResourceUtils.getString(R.string.app_boundary_connection_error_message, " (${failure.code})")
                        emptyState.message.set(message)
                        showMessage(message)
                    }

                    is BlockListFailure.LoginRequired -> {
                        /* FIXME
                        ไม่เคยเข้าหรือไม่ได้ login จะไม่เห็น TextView แสดง
                        เมื่อ items เป็น emptyList
                        ทำให้ดูไมแล้ว
                        */
                        return@launch
                    }

                    is BlockListFailure.ServerFailure -> {
                        val message = ResourceUtils.getString(R.string.app_boundary_connection_error_message, "")
                        // Unlike the connection case, the code is appended to the formatted string
                        // rather than passed as its argument.
                        emptyState.message.set(message + " (${failure.code})")
                        showMessage(message + " (${failure.code})")
                    }

                    is BlockListFailure.ServerMaintenance -> {
                        showMaintenanceMessage(failure.message, false)
                    }
                }
                setEmptyVisible(true)
                return@launch
            }
            // A successful result replaces the whole list; comment blocks are not paged.
            val users = result.data!!.map { blockUser ->
                BlockUserItem(blockUser, BLOCK_LIST_COMMENT, unblockRequests)
            }
            mutableItems.value = users
        }
    }

    private fun loadPmBlockList() {
        // Stops at the last page and while the empty state is visible, so a failed first page is
        // retried only through onRefresh.
        if (isLastPage || emptyState.isShowInitialState.get() == true)
            return
        setLoading(true)
        pmManager.getBlockList(currentPage, object : PmBlockListCallback {
            override fun onSuccess(listUser: UserSearchBlocklistData?, userCount: Int) {
                setLoading(false)
                // Drops the trailing LoadMoreFooter before the new page is appended, so at most
                // one footer sits at the end.
                val oldUsers = items.value?.toMutableList()?.apply {
                    removeAll { it is LoadMoreFooter }
                }
                    ?: mutableListOf()

                val pmUsers = listUser?.sender_blocklist?.map {
                    val userId = it.blocked_audience_user_id
                    val firstName = it.audience_display_name
                    val imageUrl = userManager.getUserProfileImageUrl(it.blocked_audience_user_id.toString())
                    // PM rows put the user id in the second BlockUser slot and -1 in the first;
                    // publisher rows do the reverse.
                    BlockUserItem(BlockUser(-1, userId, firstName, imageUrl), BLOCK_LIST_PM, unblockRequests)
                }?.toMutableList<ListItem>()

                // Compares the rows held after this page with the server's total. With userCount
                // 25, page 1 brings 20 rows, and 20 < 25, so a footer is added and currentPage
                // becomes 2. Page 2 brings 5 more, and 25 >= 25, so no footer is added and
                // isLastPage is set.
                if ((oldUsers.size + (pmUsers?.size ?: 0)) >= userCount) {
                    oldUsers.addAll(pmUsers ?: emptyList())
                    mutableItems.value = oldUsers
                    isLastPage = true
                } else {
                    pmUsers?.add(LoadMoreFooter()) //Not add last Item if is lastes page
                    oldUsers.addAll(pmUsers ?: emptyList())
                    mutableItems.value = oldUsers
                    setCurrentPage(getCurrentPage() + 1)
                }

            }

            // Ends paging without touching items.
            override fun onComplete() {
                setLoading(false)
                isLastPage = true
            }

            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                setLoading(false)
                showMessage(message ?: "เกิดข้อผิดพลาดในการเชื่อมต่อ โปรดลองใหม่อีกครั้ง")

                // A first-page failure shows the empty state. A later one swaps the footer for a
                // state row, which onRefresh removes again before reloading.
                if (getCurrentPage() == 1) setEmptyVisible(true)
                else mutableItems.value = items.value?.toMutableList()?.apply {
                    removeAll { it is LoadMoreFooter }
                    add(CommentStateViewModel(true, ""))
                }
            }

            override fun onServerMaintenance(message: String) {
                setLoading(false)
                // Maintenance during a load shows the maintenance state without a toast.
                showMaintenanceMessage(message, false)
            }

        })

    }

    private fun loadPublisherBlockList() {
        // Read synchronously from the list the user service holds, with no loading flag and no
        // network call.
        val users = userManager.blockPublisherList.map {
            val id = it.userIdPublisher
            val firstName = it.name
            val imageUrl = userManager.getUserProfileImageUrl(it.userIdPublisher.toString())
            BlockUserItem(BlockUser(id, -1, firstName, imageUrl), BLOCK_LIST_PUBLISHER, unblockRequests)
        }

        mutableItems.value = users
    }

    /**
     * Removes only the first row whose commenter id matches; an id that is not found leaves items
     * unchanged.
     */
    private fun removeCommentItem(userId: Int) {
        val list = items.value?.toMutableList() ?: mutableListOf()
        val position = list.indexOfFirst { it is BlockUserItem && it.user.userIdCommenter == userId }
        if (position == -1) return
        list.removeAt(position)
        mutableItems.value = list
    }

    private fun removePublisherItem(userId: Int) {
        val list = items.value?.toMutableList() ?: mutableListOf()
        // Matches on the publisher id, the slot publisher rows fill with the real id.
        val position = list.indexOfFirst { it is BlockUserItem && it.user.publisherId == userId }
        if (position == -1) return
        list.removeAt(position)
        mutableItems.value = list
    }

    private fun emitMessage(msg: String) {
        // Posts to the one-shot toast stream, which is separate from message, where each text is
        // wrapped in an Event.
        toastEvent.value = msg
    }

    fun showMessage(msg: String) {
        mutableMessage.value = Event(msg)
    }

    fun loadBlockList() {
        // Skips while a load is in progress, so overlapping calls cannot request the same page
        // twice.
        if (loading.value == true) return
        when (blockListType) {
            BLOCK_LIST_COMMENT -> loadCommentBlockList()
            BLOCK_LIST_PUBLISHER -> loadPublisherBlockList()
            BLOCK_LIST_PM -> loadPmBlockList()
        }
    }


    /**
     * Hides the empty state first so that the guard in loadPmBlockList lets the reload through.
     * Past page 1, state rows are replaced by a footer and currentPage is kept, so the retried
     * page appends after the rows already shown.
     */
    override fun onRefresh() {
        setEmptyVisible(false)
        if (currentPage > 1)
            mutableItems.value = items.value?.toMutableList()?.apply {
                removeAll { it is CommentStateViewModel }
                add(LoadMoreFooter())
            }
        loadBlockList()
    }
}
