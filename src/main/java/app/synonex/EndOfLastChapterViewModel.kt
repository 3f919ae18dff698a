/*
 * Backs the screen shown after a story's last chapter. It reads the story and publisher details
 * from a Bundle and exposes observable text and tint fields for the shelf, follow and rating
 * buttons. It also exposes one-shot SingleLiveEvent streams for dialogs, login prompts, toasts,
 * errors and related articles. Construction sets the shelf and follow look from local state,
 * starts a shelf sync, and queries in a coroutine whether the user already rated. Click handlers
 * check login, call the shelf, follow or comment services, and redraw from their answers. Rating
 * submit and unlike share one busy flag, so only one of them runs at a time.
 */
package app.synonex

import app.access.ApiError
import app.access.ResultCallback
import app.access.ServiceLocator
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.category.ArticleService
import article.getRelateArticleSuspend
import listitem.CardConfig
import adapter.CommentStateViewModel
import feed.ItemType
import app.list.ListItem
import base.RefreshableAdapter
import app.search.ViewModelEvent
import base.getAttrColor
import base.getAttrDrawable
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType
import com.dorvoza.readawrite.business.setting.ISettingManager
import com.dorvoza.readawrite.business.users.LoginState
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import comment.CommentActionCallback
import comment.paragraph.api.CommentApi
import comments.CommentCountCallback
import app.event.DialogAction
import app.event.DialogCallback
import app.event.NumberFormatter
import app.event.ResourceUtils.dpToPx
import app.event.ResourceUtils.getColor
import app.event.ResourceUtils.getDimension
import app.event.ResourceUtils.getString
import common.SingleLiveEvent
import eventbus.EventBus
import app.obriza.ObriZaHolder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import app.items2.toArticleItems
import myfollow.MyFollowManager
import selsanor.SelsaNorManager
import selsanor.SelsaNorManagerImpl
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.dataaccess.webservice.myapi.SyncSelsaNorData
import retrofit2.Call
import followmodel.FollowedPublisher
import app.reader.settings.TagCallback

/**
 * Every collaborator defaults to a ServiceLocator lookup, so any of them can be replaced by
 * passing it to the constructor. The bundle is only read lazily, by the fields below.
 */
class EndOfLastChapterViewModel(
    bundle: Bundle?,
    settingManager: ISettingManager = ServiceLocator.getSettingManager(),
    private val articleManager: ArticleService = ServiceLocator.getArticleManager(),
    private val selsaNorManager: SelsaNorManager = ServiceLocator.getMyReadingManager().selsaNorManager,
    private val myFollowManager: MyFollowManager = ServiceLocator.getMyReadingManager().myFollowManager,
    private val commentManager: CommentApi = ServiceLocator.getCommentManager(),
    private val userManager: UserService = ServiceLocator.getUserManager()
) : ViewModel(), ViewModelEvent, TagCallback, RefreshableAdapter {

    // ===== Bundle fields =====
    val articleName: String by lazy { bundle?.getString("articleName") ?: "" }
    /**
     * Every shelf, comment, rating and related-article call is keyed by this value. With no bundle
     * it is the empty string.
     */
    val obriZa: String by lazy { bundle?.getString("obriZa") ?: "" }
    val publisherName: String by lazy { bundle?.getString("publisherName") ?: "" }
    /**
     * Bundle.getInt gives 0 for a missing key, so -1 appears only when the whole bundle is null.
     * The follow calls use this value as a string.
     */
    val publisherId: Int by lazy { bundle?.getInt("publisherId") ?: -1 }
    val publisherImageUrl: String by lazy { bundle?.getString("publisherImageUrl") ?: "" }

    /**
     * Read once, when coverImageConfig is built during construction.
     */
    private val imageUrl: String by lazy { bundle?.getString("imageUrl") ?: "" }
    /**
     * With a null bundle, null is passed on, so fromTypeValue must accept a missing type value.
     */
    private val coverType: UnPromotedCoverType by lazy {
        UnPromotedCoverType.fromTypeValue(
            bundle?.getInt("unPromotedCoverTypeValue")
        )
    }

    // ===== UI constants =====
    val coverImageConfig: CardConfig = CardConfig.ImageLoadRequestFactory.create(
        imageUrl,
        coverType.type,
        settingManager.isShowAllCoverEnabled,
        getDimension(2131165283).toInt()
    )

    val defaultAlpha: Float = 1.0f
    /**
     * The 90dp cover width converted to pixels.
     */
    val coverWidth: Float = dpToPx(90f)

    // ===== UI state =====
    val shelfText = ObservableField(getString(R.string.BC))
    val shelfIconTint = ObservableInt(getAttrColor(R.attr.rbColorTextStrong))
    val shelfTextTint = ObservableInt(getAttrColor(R.attr.rbColorTextStrong))

    val ratingTint = ObservableInt(getColor(R.color.rating))
    val followText = ObservableField("+ " + getString(R.string.m_x0029A_0_004d))

    val followIconTint = ObservableInt(getAttrColor(R.attr.rbColorTextStrong))
    val followTextTint = ObservableInt(getAttrColor(R.attr.rbColorTextStrong))
    val ratingIconTint = ObservableInt(getColor(R.color.rating))

    /**
     * These are built while rated still holds its default false, so they always start with the
     * not-rated look. ratingIcon stays empty until updateRatingUi first runs.
     */
    val ratingText = ObservableField(getRatingText())
    val ratingTextTint = ObservableInt(getRatingTextColor())
    val ratingIcon = ObservableField<Drawable>()
    val ratingIconColor = ObservableInt(getRatingIconColor())

    // ===== Side effects =====
    val relatedArticles = SingleLiveEvent<List<ListItem>>()
    /**
     * Besides failures, this also carries the text shown when a rating succeeds or was already
     * given.
     */
    val errorMessage = SingleLiveEvent<String?>()
    val confirmDialog = SingleLiveEvent<Pair<String, DialogCallback>>()
    /**
     * Carries a tag naming the action that needs a login: "ADD_TO_SHELF", "follow" or
     * "rating_action".
     */
    val loginRequired = SingleLiveEvent<String?>()
    /**
     * This, unlikeRequest and ratingRequest are only fired by the emit methods. They carry no data
     * and only signal the view.
     */
    val likeConfirm = SingleLiveEvent<Unit?>()
    val selectedArticle = SingleLiveEvent<ListItem?>()
    val unlikeRequest = SingleLiveEvent<Unit?>()
    val ratingRequest = SingleLiveEvent<Unit?>()

    val ratingSuccess = SingleLiveEvent<Unit?>()
    val toastMessage = SingleLiveEvent<String?>()

    // ===== Internal state =====
    private var rated = false
    /**
     * Guards only submitRating and onUnlikeClick; shelf and follow taps ignore it.
     */
    private var inProgress = false

    init {
        // The local shelf state is shown at once; syncShelf may correct it once the server
        // answers.
        updateShelfUi(selsaNorManager.isInShelf(obriZa))
        syncShelf()
        updateFollowUi(myFollowManager.isFollowing(publisherId.toString()))

        // The rated state arrives asynchronously. Until this coroutine resumes, the not-rated look
        // set by the field initializers stays on screen; a rating given meanwhile is kept.
        viewModelScope.launch {
            rated = checkRatedStatus() || rated
            updateRatingUi()
        }
    }

    // ===== Helper functions =====
    private fun isLoggedIn(): Boolean {
        return userManager.getUserStatus() == LoginState.LOGGED_IN
    }

    /**
     * Suspends until the comment service answers. Any count above zero counts as rated, and server
     * maintenance is treated as not rated. If neither callback fires, the coroutine stays
     * suspended until viewModelScope is cancelled.
     */
    private suspend fun checkRatedStatus(): Boolean =
        suspendCoroutine { cont ->
            commentManager.checkCommentExists(obriZa, true, object : CommentCountCallback {
                override fun onCountReceived(count: Int) {
                    cont.resume(count > 0)
                }

                override fun onServerMaintenance(message: String) {
                    cont.resume(false)
                }
            })
        }

    /**
     * The local shelf holds only what was synced or added here (My reading lists the server's), so
     * it is brought up to the server's, as a story's detail page does, and the shelf state shown
     * again.
     */
    private fun syncShelf() {
        // If the manager is another implementation, or the request has another type, no sync
        // happens and the local state stays on screen.
        val shelf = selsaNorManager as? SelsaNorManagerImpl ?: return
        @Suppress("UNCHECKED_CAST")
        val request = shelf.syncRequest() as? Call<ResponseBody<SyncSelsaNorData>> ?: return
        request.enqueue(shelf.createSyncCallback(object : ResultCallback<Boolean> {
            override fun onSuccess(data: Boolean?) = updateShelfUi(selsaNorManager.isInShelf(obriZa))

            // On failure the shelf look set from local state in init is left as it is.
            override fun onFailure(code: Int, message: String?, e: Throwable?) {}
        }))
    }

    private fun showMessage(message: String) {
        toastMessage.value = message
    }

    /**
     * Text and both tints switch together, so the button never shows a mixed state.
     */
    private fun updateShelfUi(inShelf: Boolean) {
        shelfText.set(getString(if (inShelf) R.string.x2C else R.string.BC))
        shelfTextTint.set(getAttrColor(if (inShelf) R.attr.rbColorBrandMain else R.attr.rbColorTextStrong))
        shelfIconTint.set(getAttrColor(if (inShelf) R.attr.rbColorBrandMain else R.attr.rbColorTextStrong))
    }

    private fun updateFollowUi(isFollowing: Boolean) {
        followText.set(if (isFollowing) getString(R.string.m_x0029A_0_0168) else "+ " + getString(R.string.m_x0029A_0_004d))
        followTextTint.set(getAttrColor(if (isFollowing) R.attr.rbColorBrandMain else R.attr.rbColorTextStrong))
        followIconTint.set(getAttrColor(if (isFollowing) R.attr.rbColorBrandMain else R.attr.rbColorTextStrong))
    }

    private fun updateRatingUi() {
        ratingText.set(getRatingText())
        ratingTextTint.set(getRatingTextColor())
        ratingIcon.set(getRatingDrawable())
        ratingIconColor.set(getRatingIconColor())
    }

    private fun getRatingDrawable(): Drawable {
        return getAttrDrawable(if (rated) R.attr.rb_smile_green else R.attr.rb_smile_gray)
    }

    /**
     * The rated colour attribute is shared by icon and text. When not rated, the icon uses the
     * soft text colour and the text uses the strong one.
     */
    private fun getRatingIconColor(): Int {
        return getAttrColor(if (rated) 2130968667 else R.attr.rbColorTextSoft)
    }

    private fun getRatingText(): String {
        return getString(if (rated) R.string.x4B else R.string.x4B_0)
    }

    private fun getRatingTextColor(): Int {
        return getAttrColor(if (rated) 2130968667 else R.attr.rbColorTextStrong)
    }

    private fun submitRating() {
        // Returns while another submit or unlike is pending, so repeated taps post only once.
        if (inProgress) return
        inProgress = true

        // Posts a comment for this obriZa under an ArticlePage page type with an empty second
        // argument, passing 5 as the value.
        commentManager.postComment(
            CommentPageType.ArticlePage(obriZa, "", false, false, false),
            obriZa,
            5,
            object : CommentActionCallback {
                override fun onSuccess(aBoolean: Boolean?) {
                    // Clears the shared busy flag so later rating or unlike taps are accepted
                    // again. A false answer is the server turning the rating down.
                    inProgress = false
                    if (aBoolean != true) {
                        showMessage(getString(R.string.m_x0029A_0_047c))
                        return
                    }
                    // The ObriZaHolder is broadcast on EventBus before the local rated state
                    // changes.
                    EventBus.post(ObriZaHolder(obriZa))
                    // viewModelScope dispatches on the main thread, so the state change and redraw
                    // happen there whatever thread the callback arrived on.
                    viewModelScope.launch {
                        rated = true
                        updateRatingUi()
                    }
                    errorMessage.value = getString(R.string.x5B)
                }

                override fun onServerMaintenance(message: String?) {
                    inProgress = false
                    showMessage(message ?: getString(R.string.m_x0029A_0_047c))
                }
            }
        )
    }

    /**
     * Tag selection has no effect on this screen.
     */
    override fun onTagSelected(model: TagViewModel) {}
    /**
     * The button look changes before the service answers. Both callback branches then redraw from
     * isInShelf, so a failed add or remove puts the look back. A failure with code 8 redraws
     * without showing an error.
     */
    fun onToggleShelfClick() {
        if (!isLoggedIn()) {
            loginRequired.value = "ADD_TO_SHELF"
            return
        }

        val callback = object : ResultCallback<String> {
            override fun onSuccess(something: String) {
                updateShelfUi(selsaNorManager.isInShelf(obriZa))
            }

            override fun onFailure(code: Int, message: String?, e: Throwable?) {
                updateShelfUi(selsaNorManager.isInShelf(obriZa))
                if (code != 8) errorMessage.value = "Error: $message"
            }
        }

        // The state read here, before any change, decides whether this tap adds or removes.
        val isInShelfNow = selsaNorManager.isInShelf(obriZa)
        val article = Article(obriZa)

        if (isInShelfNow) {
            // Removal waits for the dialog's Confirm. Cancel or any other action leaves both the
            // shelf and its look untouched.
            val dialogCallback = DialogCallback { _, action ->
                when (action) {
                    DialogAction.Confirm -> {
                        updateShelfUi(false)
                        selsaNorManager.removeFromShelf(listOf(article), callback)
                    }

                    DialogAction.Cancel -> {
                        // no-op
                    }

                    else -> {
                        // no-op
                    }
                }
            }

            // The dialog receives the story name together with the callback to run on its answer.
            confirmDialog.setValue(
                articleName to dialogCallback
            )
        } else {
            updateShelfUi(true)
            selsaNorManager.addToShelf(article, callback)
        }
    }


    fun emitUnlikeRequest() {
        unlikeRequest.setValue(Unit)
    }

    fun emitLikeConfirm() {
        likeConfirm.setValue(Unit)
    }

    /**
     * The busy flag is set inside the coroutine and cleared once deleteRating returns, whether it
     * succeeded or failed. A submit or another unlike started during that wait is ignored.
     */
    fun onUnlikeClick() {
        if (inProgress) return
        viewModelScope.launch {
            inProgress = true
            val result = commentManager.deleteRating(obriZa)
            inProgress = false

            if (result.isFailure) {
                // On failure the error is taken as present. Maintenance messages go to the toast
                // stream, and all other errors go to errorMessage as formatted text.
                val error = result.error!!
                if (error is ApiError.ServerMaintenance) showMessage(error.message)
                else errorMessage.value = NumberFormatter.toErrorMessage(error)
            } else {
                rated = false
                updateRatingUi()
            }
        }
    }

    /**
     * Only forwards the tapped item; the view handles the navigation.
     */
    override fun onArticleItemClick(articleItemViewModel: ListItem) {
        selectedArticle.value = articleItemViewModel
    }

    /**
     * No change is made to the follow look until the service answers.
     */
    fun onFollowClick() {
        if (!isLoggedIn()) {
            loginRequired.value = "follow"
            return
        }

        // Captured before the call, so success always flips the look to the opposite of this
        // value. Failure leaves the look unchanged.
        val alreadyFollow = myFollowManager.isFollowing(publisherId.toString())
        val callback = object : ResultCallback<String?> {
            override fun onSuccess(something: String?) {
                updateFollowUi(!alreadyFollow)
            }

            override fun onFailure(code: Int, message: String?, e: Throwable?) {
                // Blank or missing failure messages are dropped silently.
                if (message != null && !message.isBlank()) {
                    errorMessage.value = message
                }
            }
        }

        if (alreadyFollow) {
            myFollowManager.unfollow(
                FollowedPublisher(publisherName, publisherId, publisherImageUrl),
                callback
            )
        } else {
            myFollowManager.follow(
                FollowedPublisher(publisherName, publisherId, publisherImageUrl),
                true,
                callback
            )
        }
    }

    fun emitRatingRequest() {
        ratingRequest.setValue(Unit)
    }

    /**
     * Check order: not logged in asks for a login; logged in and already rated repeats the rated
     * message; otherwise a rating is submitted.
     */
    fun onRatingClick() {
        if (isLoggedIn()) {
            if (rated) {
                errorMessage.value = getString(R.string.x5B)
            } else {
                submitRating()
            }
        } else {
            loginRequired.value = "rating_action"
        }
    }

    /**
     * Refreshing reloads only the related articles; the shelf, follow and rating state are left as
     * they are.
     */
    fun refresh() {
        loadRelatedArticles()
    }

    fun loadRelatedArticles() {
        // Posting an empty list first clears the previous results while the request is in flight.
        relatedArticles.setValue(emptyList())

        viewModelScope.launch {
            val result = articleManager.getRelateArticleSuspend(
                obriZa
            )
            if (result.isFailure) {
                val error = result.error
                // Failure replaces the list with a single full-width CommentStateViewModel item,
                // created with true as its first argument.
                relatedArticles.setValue(
                    listOf(
                        CommentStateViewModel(
                            true,
                            itemType = ItemType.FULL_ITEM
                        )
                    )
                )
                // A missing error still posts a null message, so observers must accept null.
                errorMessage.value = if (error != null) NumberFormatter.toErrorMessage(error) else null
            } else {
                val items = result.value
                // A null value posts null rather than an empty list.
                relatedArticles.setValue(items?.let { toArticleItems(it) })
            }
        }
    }
}
