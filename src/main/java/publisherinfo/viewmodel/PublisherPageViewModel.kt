/*
 * Backs a publisher's profile page. On creation it loads the publisher's info in a coroutine, and
 * most texts and flags the page binds to are mapped from that single publisherInfo LiveData. Once
 * the info is in and the publisher is not blocked, loadContent reads the follow state, builds the
 * author drop-down, and starts the intro and article requests, whose callbacks fill items and
 * articles. User actions such as follow, block, report, opening links or editing the intro are
 * mostly turned into PublisherPageEvent values on eventChannel for the screen to act on. EventBus
 * subscriptions, active between registerEventBus and unregisterEventBus, keep trophies and the
 * intro up to date.
 */
package publisherinfo.viewmodel

import android.content.Intent
import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.article.category.ArticleService
import article.ContentDataCallback
import article.NeedToUpdateArticleEditionEvent
import article.SavePublisherIntroSuccessEvent
import author.FollowRequest
import com.dorvoza.readawrite.dataaccess.webservice.trophyapi.TrophyData
import com.dorvoza.readawrite.business.users.UserManager
import com.dorvoza.readawrite.business.users.UserStatus
import com.dorvoza.readawrite.ui.LoadingStateViewModel
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData
import com.dorvoza.readawrite.ui.publisher.AuthorTrophy
import com.dorvoza.readawrite.ui.publisher.PublisherPageActivity
import com.dorvoza.readawrite.ui.publisher.articlelist.CyveLinData
import com.dorvoza.readawrite.ui.publisher.publisherinfo.viewmodel.MoreButton
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivityInitialData
import com.dorvoza.readawrite.ui.view.button.RawButton
import com.dorvoza.readawrite.ui.view.listbottomsheet.ListBottomSheetItemType
import app.items2.CommentInputViewModel
import app.reader.link.ContentFormatter
import app.access.ResultCallback
import app.access.ServiceLocator
import extensions.EventBusHelper
import follow.FollowRepository
import app.page.PageItem
import html.model.HtmlFootnoteModel
import htmlitem.TextItem
import htmlitem.TextItemType
import java.net.HttpURLConnection
import kotlinx.coroutines.launch
import app.renvevio.ArticleItem
import app.renvevio.ItemLayoutType
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.dataaccess.webservice.authorapi.UserGetAuthorPageData
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.dataaccess.webservice.userapi.PublisherInfo
import publisher.PublisherManager
import publisher.fetchUserPageInfo
import common.ResourceHelper
import org.greenrobot.eventbus.Subscribe
import trophyevent.AuthorTrophyListUpdateEvent
import trophyevent.PublisherTrophyUpdateEvent
import util.HtmlParser
import util.LogUtil
import app.event.ResourceUtils
import common.SingleLiveEvent
import util.ToastUtil
import util.largeNumberFormat
import util.linkFormat
import util.numberFormat
import util.orDefault
import util.orZero
import util.websiteFormat

/**
 * Show and hide of the loading indicator are forwarded to the injected loadingStateViewModel. The
 * class also passes itself as the ContentFormatter of every intro row, so image and URL clicks in
 * the intro come back to onImageClick and onUrlClick.
 */
class PublisherPageViewModel(
    state: SavedStateHandle,
    private val loadingStateViewModel: LoadingStateViewModel
) : ViewModel(), LoadingStateViewModel, ContentFormatter {

    /**
     * The !! throws if the saved state has no entry under "initialData", so the screen must supply
     * it when it starts.
     */
    val initialData = state.get<PublisherPageActivity.InitialData>("initialData")!!
    /**
     * publisherId comes from the launch data and is used before the info loads.
     * getPublisherIdValue reads the loaded userId instead.
     */
    val publisherId = initialData.publisherId
    private val publisherManager: PublisherManager = ServiceLocator.getPublisherManager()
    private val followRepository: FollowRepository = ServiceLocator.getRepositoryProvider().getFollowRepository()
    private val userManager: UserManager = ServiceLocator.getUserManager()
    private val articleService: ArticleService = ServiceLocator.getArticleService()

    private val _errorShown = MutableLiveData(false)
    /**
     * Set true by a failed info load or by an intro failure other than 403 or 404. onTapToRetry
     * clears it before reloading.
     */
    val errorShown: LiveData<Boolean> = _errorShown

    private val _articles = MutableLiveData<List<ArticleItem>>()
    val articles: LiveData<List<ArticleItem>> = _articles

    private val _publisherInfo = MutableLiveData<PublisherInfo>()
    val publisherInfo: LiveData<PublisherInfo> = _publisherInfo

    /**
     * Each mapped value below is recomputed only when _publisherInfo is given a new value.
     * Changing fields of the current object in place does not notify them.
     */
    val publisherName: LiveData<String> = publisherInfo.map { it.publisherName.orDefault() }

    val articleCountText: LiveData<String> = publisherInfo.map {
        ResourceUtils.getString(2131887289, it.articleCount.orZero().largeNumberFormat())
    }

    val followerCountText: LiveData<String> = publisherInfo.map {
        ResourceUtils.getString(2131887291, it.followerCount.orZero().largeNumberFormat())
    }

    val likesText: LiveData<String> = publisherInfo.map {
        ResourceUtils.getString(2131887288, it.likeCount.orZero().largeNumberFormat())
    }

    val viewsText: LiveData<String> = publisherInfo.map {
        ResourceUtils.getString(2131887293, it.viewCount.orZero().largeNumberFormat())
    }

    val readCountText: LiveData<String> = publisherInfo.map {
        ResourceUtils.getString(2131887290, it.readCount.numberFormat())
    }

    val introText: LiveData<String?> = publisherInfo.map {
        it.intro
    }

    val introTitleText: LiveData<String?> = publisherInfo.map {
        it.introTitle
    }

    val websiteText: LiveData<String?> = publisherInfo.map {
        it.website?.websiteFormat()
    }

    val linkText: LiveData<String?> = publisherInfo.map {
        it.link?.linkFormat()
    }

    val isVerified: LiveData<Boolean> = publisherInfo.map {
        it.isVerified
    }

    val isSubscribed: LiveData<Boolean> = publisherInfo.map {
        it.isSubscribed
    }

    /** The guid of the publisher's intro page, which the publisher's comment tab comments on. */
    // Named apart on the JVM from getPublisherIntroGuid(), which answers the same.
    val publisherIntroGuid: String?
        @JvmName("publisherIntroGuidValue") get() = publisherInfo.value?.introGuid

    /** Null until the publisher's info has loaded. */
    val isPublisherSubscribed: Boolean?
        get() = isSubscribed.value

    /** Null until the publisher's info has loaded. */
    val isPublisherVerified: Boolean?
        get() = isVerified.value

    private var isContentLoaded: Boolean = false // Check if the loading was earlier. if yes, we won't get data from begin again

    /**
     * Replaced as a whole by loadPublisherInfo and by the trophy-list event, and kept as an empty
     * list rather than null.
     */
    var authorTrophies: List<AuthorTrophy> = emptyList()
        private set
    var publisherTrophy: AuthorTrophy? = null
        private set

    private val _isFollowing = MutableLiveData(false)
    /**
     * Starts false and is set from the follow repository only in loadContent, so it stays false
     * for a blocked publisher whose content was skipped.
     */
    val isFollowing: LiveData<Boolean> = _isFollowing

    private val _isFollowEnabled = MutableLiveData(true)
    val isFollowEnabled: LiveData<Boolean> = _isFollowEnabled

    /**
     * Navigation, messages and menus all go out to the screen as PublisherPageEvent values
     * assigned to this channel.
     */
    private val _eventChannel: SingleLiveEvent<PublisherPageEvent> = SingleLiveEvent()
    val eventChannel: SingleLiveEvent<PublisherPageEvent>
        get() = _eventChannel

    /**
     * Guards toggleFollow so that a second tap while a follow or unfollow call is pending is
     * dropped. Both callback paths clear it.
     */
    private var isRequestInFlight: Boolean = false
    /**
     * Set true only when the intro request fails with 403 or 404, and never set back to false in
     * this class.
     */
    val isIntroUnavailable = ObservableBoolean()

    private val _isEmptyStateShown = MutableLiveData(false)
    val isEmptyStateShown: LiveData<Boolean> = _isEmptyStateShown

    private val _isBlocked = MutableLiveData(false)
    val isBlocked: LiveData<Boolean> = _isBlocked

    private val _publisherTrophyIconUrl = MutableLiveData<String>()
    val publisherTrophyIconUrl: LiveData<String> = _publisherTrophyIconUrl

    private val _authorDropDowns = MutableLiveData<List<CyveLinData>>()
    val authorDropDowns: LiveData<List<CyveLinData>> = _authorDropDowns

    /**
     * Holds the block state read when the info loads, and later the state confirmed by block or
     * unblock. onMoreClick uses it to offer Block or Unblock.
     */
    private val _blockedVisible = MutableLiveData(false)
    val blockedVisible: LiveData<Boolean> = _blockedVisible

    /**
     * Parsed intro blocks and footnotes. parseIntroData fills them, and updateItems turns the text
     * blocks into rows.
     */
    private var sectionItems: MutableList<PageItem> = ArrayList()
    private var sectionLinks: HashMap<String, HtmlFootnoteModel> = HashMap()

    /**
     * Starts with one empty text row at position 0, so the intro list has a row before any intro
     * is parsed. updateItems replaces it.
     */
    private val _items = MutableLiveData<List<CommentInputViewModel>>(
        listOf(
            CommentInputViewModel(
                position = 0,
                item = TextItem(-1, attributes = null, type = TextItemType.TEXT),
                isUpdateEnabled = true,
                contentFormatter = this,
                footnotes = null,
                shouldShowSwipeAreaHeader = true,
                isEditMode = false
            )
        )
    )
    val items: LiveData<List<CommentInputViewModel>> = _items

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    /**
     * The raw intro content as last parsed. buildPublisherIntroData hands it to the intro editor,
     * sending null as an empty string.
     */
    private var introData: String? = ""

    /**
     * _isFollowing is declared above and starts false, so this first holds PRIMARY_LINK.
     * updateFollowButtonState keeps it in step afterwards.
     */
    private val followButtonState = MutableLiveData<RawButton.Style>(
        if (isFollowing.value == true) {
            RawButton.Style.PRIMARY_TEXT_CARD_BG_LINE2_BORDER
        } else {
            RawButton.Style.PRIMARY_LINK
        }
    )

    /**
     * Loading begins as soon as the ViewModel is built, so the screen makes no call to start it.
     */
    init {
        viewModelScope.launch {
            loadPublisherInfo()
        }
    }

    /**
     * The intro is fetched by the content id taken from the publisher info. On success its raw
     * content is parsed into items.
     */
    private fun loadIntro(introContentId: String?) {
        articleService.getUserPublisherIntroData(introContentId, object : ContentDataCallback {

            override fun onContentLoaded(contentData: String) {
                hideLoading()
                parseIntroData(contentData)
            }

            // A 403 or 404 for the intro only sets isIntroUnavailable and leaves errorShown alone; any
            // other code shows the error state. Loading is hidden on every path.
            override fun onFailure(code: Int, failureDescription: String, e: Throwable) {
                LogUtil.log("getUserPublisherIntroData $code: $failureDescription")
                when (code) {
                    HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND -> isIntroUnavailable.set(true)
                    else -> setErrorShownState(true)
                }
                hideLoading()
            }
        })
    }

    /** The publisher's works: the writer page of the publisher's id, which lists all its pen names' articles. */
    private fun loadArticles() {
        // Requests page 1 only, keyed by the launch publisher id as a string. Each returned entry
        // becomes a list-layout ArticleItem.
        articleService.loadAuthorPage(publisherId.toString(), 1, null, object : BaseCallback<UserGetAuthorPageData>() {
            override fun onSuccess(responseBody: ResponseBody<UserGetAuthorPageData>) {
                // Missing data or a missing list gives an empty list, the same as a failure.
                // Either callback sets articles.
                _articles.value = responseBody.data?.article_list.orEmpty().map { ArticleItem(Article(it), ItemLayoutType.LIST) }
            }

            override fun onFailure(responseBody: ResponseBody<UserGetAuthorPageData>, cause: Throwable?) {
                _articles.value = emptyList()
            }
        })
    }

    private fun isUserLoggedIn(): Boolean {
        return userManager.isLoggedIn()
    }

    private fun openReport() {
        _eventChannel.value = PublisherPageEvent.Report
    }

    private fun setAuthorTrophies(authorTrophies: List<AuthorTrophy>?) {
        this.authorTrophies = authorTrophies ?: emptyList()
    }

    private fun setPublisherBlocked(block: Boolean) {
        // This local publisherId is the loaded userId and shadows the field, so nothing happens
        // until the info has loaded.
        val publisherId = getPublisherIdValue() ?: return

        userManager.setPublisherBlocked(publisherId, publisherName.value, block, object : ResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // The visible state changes only after the server confirms. On unblock, content
                // skipped while the publisher was blocked is loaded now.
                setBlockedVisible(block)
                if (!block) {
                    loadContentIfNotLoaded()
                }
            }

            override fun onFailure(code: Int, message: String?, e: Throwable?) {
                // A null message is sent as an empty string.
                showErrorMessage(message ?: "")
            }
        })
    }

    private fun setPublisherTrophy(authorTrophy: AuthorTrophy) {
        publisherTrophy = authorTrophy
        // With no trophy child, or a child without an icon, the icon URL is set to an empty string
        // rather than null.
        _publisherTrophyIconUrl.value = authorTrophy.trophyChild?.iconUrl.orEmpty()
    }

    private fun loadContentIfNotLoaded() {
        if (isContentLoaded) {
            return
        }
        loadContent()
    }

    private fun parseIntroData(json: String?) {
        // sectionItems is emptied first, so a re-parse replaces rather than appends. With null or
        // blank content, items is not rebuilt and keeps its previous rows, and the previous
        // footnotes stay.
        sectionItems.clear()
        introData = json
        if (!json.isNullOrBlank()) {
            val parsed = HtmlParser.parse(json)
            for (item in parsed.items) {
                sectionItems.add(item)
            }
            sectionLinks = parsed.footnotes
            updateItems()
        }
    }

    /**
     * The order matters: publisherInfo is set before loadContent, which returns at once
     * while publisherInfo.value is null. A blocked publisher gets its info and trophies but no
     * intro or follow state.
     */
    private suspend fun loadPublisherInfo() {
        showLoading()

        // Suspends until the page info request finishes. The result carries either an error or
        // data.
        val result = fetchUserPageInfo(publisherManager, publisherId)
        // On error, loading is hidden, the error state is shown and the message is sent as an
        // event. Nothing else is set, so publisherInfo keeps any earlier value.
        if (result.isError) {
            hideLoading()
            setErrorShownState(true)
            showErrorMessage(result.error!!)
            return
        }

        val data = result.data!!

        _publisherInfo.value = data

        // The publisher's own trophy gets a null guid and the publisher's name. Each author trophy
        // below carries its author's guid.
        setPublisherTrophy(AuthorTrophy(null, data.publisherName, data.trophy))
        authorTrophies = data.authors?.map { author -> AuthorTrophy(author.guid, author.name, author.trophy) }.orEmpty()

        // The block check uses the loaded userId, not the launch publisherId.
        val isPublisherBlocked = userManager.isPublisherBlocked(data.userId)
        setBlockedVisible(isPublisherBlocked)

        // Content of a blocked publisher is not loaded
        if (!isPublisherBlocked) {
            loadContent()
        }

        // The intro request started in loadContent may still be running here, so loading can be
        // hidden before the intro arrives. Its callback calls hideLoading again.
        hideLoading()
    }

    private fun updateAuthorDropDowns() {
        // Before the info loads there is nothing to build, and the drop-down is set to null.
        val cyveLinData = publisherInfo.value?.let(::buildAuthorDropDowns)
        _authorDropDowns.value = cyveLinData
    }

    private fun buildAuthorDropDowns(publisherInfoData: PublisherInfo): List<CyveLinData> {
        val dropDownData = ArrayList<CyveLinData>()

        // The first entry stands for all authors, with an empty guid and the publisher's total
        // article count.
        val firstData = CyveLinData(
            authorGuid = "",
            authorName = CyveLinData.getAllAuthorsName(),
            articlesCount = publisherInfoData.articleCount
        )

        dropDownData += firstData

        // For example, a publisher with two pen names yields three entries, while a null
        // authorDataList yields only the first.
        val authorArray = publisherInfoData.authorDataList?.map { authorData ->
            CyveLinData(authorData.authorGuid, authorData.authorName, authorData.articlesCount)
        }
        authorArray?.let { dropDownData.addAll(it) }

        return dropDownData
    }

    private fun emitContentReady(data: PublisherInfo) {
        _eventChannel.value = PublisherPageEvent.ContentReady(data)
    }

    private fun loadContent() {
        // Returns at once until publisherInfo is set, which is why loadPublisherInfo sets it
        // before calling here.
        val data = publisherInfo.value ?: return

        // The follow state is read from the follow repository, keyed by the launch publisherId as
        // a string.
        setFollowing(followRepository.isFollowing(publisherId.toString()))
        data.isVerified

        updateAuthorDropDowns()
        // dispatch initial data
        loadIntro(data.introContentId)
        loadArticles()
        // ContentReady hands the info to the screen right after the intro and article requests are
        // started, not after they finish.
        emitContentReady(data)
        // mark the activity data as loaded
        isContentLoaded = true
    }

    private fun clearEmptyStateIfShown() {
        // Only a shown empty state is cleared, and a null value is treated as shown.
        if (isEmptyStateShown.value == false) {
            return
        }
        clearEmptyState()
    }

    private fun toggleFollow() {
        if (isRequestInFlight) {
            return
        }
        // As in setPublisherBlocked, this local id is the loaded userId, so following does nothing
        // until the info has loaded.
        val publisherId = getPublisherIdValue() ?: return

        isRequestInFlight = true
        setFollowEnabled(false)
        // Captured before the request, so both callbacks act on the state the tap started from. If
        // already following, it unfollows and, on success, the follower count goes down.
        val alreadyFollowing = followRepository.isFollowing("$publisherId")
        val request = FollowRequest(publisherName.value, publisherId, introText.value)
        val callback = object : ResultCallback<String> {

            override fun onSuccess(s: String) {
                if (alreadyFollowing) {
                    // The count is changed in place on the current object. setFollowingState then
                    // posts a copy, so the follower count text updates.
                    publisherInfo.value?.decreaseFollowerCount()
                } else {
                    publisherInfo.value?.increaseFollowerCount()
                }

                setFollowingState(!alreadyFollowing)
                isRequestInFlight = false
                setFollowEnabled(true)
                updateFollowButtonState()
            }

            override fun onFailure(i: Int, s: String?, e: Throwable?) {
                isRequestInFlight = false
                setFollowEnabled(true)

                // A failure with code 9 is shown as following, with no toast. Other failures show
                // the message and leave the follow state as it was.
                if (i == 9) {
                    setFollowingState(true)
                } else {
                    ToastUtil.show(s)
                }
            }
        }
        if (alreadyFollowing) {
            followRepository.unfollow(request, callback)
        } else {
            followRepository.follow(request, true, callback)
        }
    }

    /**
     * Returns null, so no editor opens, unless a user is signed in and the info has both an intro
     * content id and an intro guid.
     */
    private fun buildPublisherIntroData(): MelriDorActivityInitialData.MelriDorWebViewInitialData.CreatePublisherIntroInitialData? {
        val user = userManager.getCurrentUser() ?: return null
        val data = publisherInfo.value ?: return null
        val introContentId = data.introContentId ?: return null
        val publisherIntroGuid = getPublisherIntroGuid() ?: return null

        // The editor URL is built from the intro guid plus the current user's token and id.
        val urlParams = MelriDorActivityInitialData.MelriDorWebViewInitialData.CreatePublisherIntroInitialData.createUrl(publisherIntroGuid, user.token, user.userId, null)

        return MelriDorActivityInitialData.MelriDorWebViewInitialData.CreatePublisherIntroInitialData(
            publisherIntroGuid,
            urlParams,
            introContentId,
            introData ?: "",
            null,
            true
        )
    }

    private fun setBlockedVisible(isBlocked: Boolean) {
        _blockedVisible.value = isBlocked
    }

    private fun updateFollowButtonState() {
        followButtonState.value =
            if (isFollowing.value == true) {
                RawButton.Style.PRIMARY_TEXT_CARD_BG_LINE2_BORDER
            } else {
                RawButton.Style.PRIMARY_LINK
            }
    }

    private fun setFollowCount(count: Int) {
        // copy makes a new object, so setting it notifies publisherInfo's observers and every
        // mapped text.
        _publisherInfo.value = publisherInfo.value?.copy(followerCount = count)
    }

    private fun setFollowing(isFollowing: Boolean) {
        _isFollowing.value = isFollowing
        updateFollowButtonState()
    }

    private fun showEmptyState() {
        _isEmptyStateShown.value = true
    }

    private fun showErrorMessage(message: String) {
        _eventChannel.value = PublisherPageEvent.ErrorMessage(message)
    }

    /**
     * The loaded userId, or null before the info loads. Follow and block both use it.
     */
    private fun getPublisherIdValue(): Int? = publisherInfo.value?.userId

    fun registerEventBus() {
        EventBusHelper.register(this)
    }

    fun getPublisherPageType(): Int? = publisherInfo.value?.pageType

    override fun onErrorMessage(errorMessageResId: Int) {
        _eventChannel.value = PublisherPageEvent.Error(errorMessageResId)
    }

    fun unblockPublisher() {
        setPublisherBlocked(false)
    }

    fun unregisterEventBus() {
        EventBusHelper.unregister(this)
    }

    fun isOfficial(): Boolean? = publisherInfo.value?.isOfficial

    fun isPremium(): Boolean? = publisherInfo.value?.isPremium

    /**
     * Re-posts the current info as a copy before setting the follow flag, so a count changed in
     * place by toggleFollow reaches the count text.
     */
    fun setFollowingState(isFollowing: Boolean) {
        setFollowCount(publisherInfo.value?.followerCount ?: 0)
        setFollowing(isFollowing)
    }

    fun updateItems() {
        val list = ArrayList<CommentInputViewModel>()
        // The list is emptied first and then set to the new rows, so observers see two values per
        // rebuild.
        _items.value = emptyList()
        // position is the index in sectionItems, counting skipped non-text items. With a text
        // item, another item, then a text item, the rows get positions 0 and 2.
        sectionItems.forEachIndexed { index, item ->
            if (item is TextItem) {
                list.add(
                    CommentInputViewModel(
                        position = index,
                        item = item,
                        contentFormatter = this,
                        footnotes = sectionLinks,
                        shouldShowSwipeAreaHeader = true,
                        onClick = { clearEmptyStateIfShown() },
                        isSelected = false,
                        isEditMode = false
                    )
                )
            }
        }
        _items.value = list
    }

    fun isOwnProfile(): Boolean {
        // The signed-in user's id is compared with the launch publisherId as a string. With no
        // signed-in user, the result is false.
        return userManager.getCurrentUser()?.userId == publisherId.toString()
    }

    fun blockPublisher() {
        setPublisherBlocked(true)
    }

    fun openPublisherSettings() {
        _eventChannel.value = PublisherPageEvent.Settings
    }

    fun openAuthorProfile(authorGuid: String) {
        _eventChannel.value = PublisherPageEvent.AuthorClick(authorGuid)
    }

    override fun onImageClick(textUrl: String?) {
        // A null image URL is ignored. Otherwise a zoom screen with animation is requested.
        if (textUrl != null) {
            val initialData = ZoomActivityInitialData(
                imageUrl = textUrl,
                bShouldEnableAnimation = true
            )

            _eventChannel.value = PublisherPageEvent.Zoom(initialData)
        }
    }

    fun onEditPublisherIntro() {
        val initialData = buildPublisherIntroData() ?: return
        _eventChannel.value = PublisherPageEvent.EditIntro(initialData)
    }

    fun openWebsite() {

        val website = publisherInfo.value?.website ?: return

        val websiteIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(
                when {
                    website.startsWith("https://") || website.startsWith("http://") -> website
                    else -> "https://$website"
                }
            )
        ).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        openIntent(websiteIntent)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun onFollowAction() {
        // Only LOGGED_IN users can follow. Any other status sends a login request instead.
        when (userManager.getUserStatus()) {
            UserStatus.LOGGED_IN -> {
                toggleFollow()
            }
            else -> requestLogin()
        }
    }

    fun getPublisherIntroGuid(): String? = publisherInfo.value?.introGuid

    fun onMoreClick() {
        // SHARE is always offered. Block or Unblock is offered only to a signed-in user on someone
        // else's page, chosen by whether the page is currently shown as blocked.
        val buttons = mutableListOf(MoreButton.SHARE)
        if (!isOwnProfile() && isUserLoggedIn()) {
            if (blockedVisible.value == true) {
                buttons.add(MoreButton.UNBLOCK)
            } else {
                val button = MoreButton.BLOCK
                // The BLOCK entry's title is set to a fixed text followed by the publisher's name
                // before the entry is added.
                button.title = "\u0e0b\u0e48\u0e2d\u0e19\u0e07\u0e32\u0e19\u0e40\u0e02\u0e35\u0e22\u0e19\u0e17\u0e31\u0e49\u0e07\u0e2b\u0e21\u0e14\u0e02\u0e2d\u0e07 " + publisherName.value
                buttons.add(button)
            }
        }
        val choices = buttons.map { button ->
            ListBottomSheetItemType.Choice(button, null, button.title)
        }
        _eventChannel.value = PublisherPageEvent.ShowMoreMenu(choices)
    }

    fun onReportClick() {
        when (userManager.getUserStatus()) {
            UserStatus.LOGGED_IN -> openReport()
            else -> requestLogin()
        }
    }

    fun openPublisherSite() {
        // A publisher with a subdomain opens its subdomain site. Otherwise a page address carrying
        // the launch publisherId is used.
        val url = publisherInfo.value?.subdomain?.let { "https://$it.pages.example" } ?: "https://www.pages.example/?action=user_page&user_id_publisher=$publisherId"
        _eventChannel.value = PublisherPageEvent.OpenUrl(url)
    }

    fun getFollowIconColor(isFollowing: Boolean): Int? {
        // Returns an attribute color only while following. When not following it returns null.
        return if (isFollowing) {
            ResourceHelper.getAttrColor(2130968680)
        }
        else {
            null
        }
    }

    fun toggleEmptyState() {
        // A null value counts as not shown, so that toggle shows the empty state.
        if (isEmptyStateShown.value == true) {
            clearEmptyState()
        } else {
            showEmptyState()
        }
    }

    fun getFollowTextColor(isFollowing: Boolean): Int {
        return when (isFollowing) {
            true -> ResourceHelper.getColor(2131100698)
            else -> ResourceHelper.getAttrColor(2130968644)
        }
    }

    fun onAuthorTrophyClick(data: TrophyData) {
        _eventChannel.value = PublisherPageEvent.TrophyClick(data)
    }

    fun openLinkUrl() {

        val link = publisherInfo.value?.link ?: return

        val linkIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(
                when {
                    link.startsWith("https://") || link.startsWith("http://") -> link
                    else -> "https://$link"
                }
            )
        ).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        openIntent(linkIntent)
    }

    override fun onShowMessage(message: String) {
        _eventChannel.value = PublisherPageEvent.Message(message)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun openDetailScreen() {
        _eventChannel.value = PublisherPageEvent.DetailScreen
    }

    override fun onUrlClick(url: String?) {
        if (url != null) {
            _eventChannel.value = PublisherPageEvent.Click(url)
        }
    }

    /**
     * Reloads everything: loadPublisherInfo calls loadContent directly, so the intro and
     * follow state are fetched again even if already loaded.
     */
    fun onTapToRetry() {
        // The error state is cleared before reloading. loadPublisherInfo sets it again if the
        // reload fails.
        setErrorShownState(false)
        viewModelScope.launch {
            loadPublisherInfo()
        }
    }

    fun onCreatePublisherIntro() {
        buildPublisherIntroData()?.also { initialData ->
            _eventChannel.value = PublisherPageEvent.CreateIntro(initialData)
        }
    }

    fun setFollowEnabled(isEnabled: Boolean) {
        _isFollowEnabled.value = isEnabled
    }

    fun getFollowButtonLabel(isFollowing: Boolean): String {
        val label = ResourceUtils.getString(
            when (isFollowing) {
                true -> 2131887698
                false -> 2131886833
            }
        )
        return label
    }

    fun getFollowButtonBackground(isFollowing: Boolean): Int {
        val color = ResourceHelper.getAttrColor(when (isFollowing) {
            true -> 2130968668
            false -> 2130968680
        })
        return color
    }

    /** Event **/

    @Subscribe
    fun onAuthorTrophyListUpdate(event: AuthorTrophyListUpdateEvent) {
        setAuthorTrophies(event.trophies)
    }

    @Subscribe
    fun onNeedToUpdateArticleEditionEvent(event: NeedToUpdateArticleEditionEvent) {
        // Only the current object is changed. publisherInfo is not set again, so its mapped values
        // are not recomputed.
        publisherInfo.value?.invalidateArticleEdition()
    }

    @Subscribe
    fun onPublisherTrophyUpdate(event: PublisherTrophyUpdateEvent) {
        setPublisherTrophy(event.trophy)
    }

    @Subscribe
    fun onSavePublisherIntroSuccessEvent(event: SavePublisherIntroSuccessEvent) {
        // The saved intro is shown at once, and then everything reloads. The reload's intro
        // response replaces these rows again.
        parseIntroData(event.introData)
        onTapToRetry()
    }

    /**
     * These three calls forward to the injected loadingStateViewModel. They show, hide and expose
     * the shared loading state without keeping any of their own.
     */
    override fun loadingState(): LiveData<Boolean> = loadingStateViewModel.loadingState()

    override fun hideLoading(): Unit = loadingStateViewModel.hideLoading()

    override fun showLoading(): Unit = loadingStateViewModel.showLoading()

    fun setBlockedState(isBlock: Boolean) {
        // _isBlocked changes only here. Blocking through the more menu changes blockedVisible
        // instead.
        _isBlocked.value = isBlock
    }

    fun getBlockButtonColor(isBlocked: Boolean): Int {
        val color = ResourceHelper.getAttrColor(when (isBlocked) {
            true -> 2130968680
            false -> 2130968684
        })
        return color
    }

    fun clearEmptyState() {
        _isEmptyStateShown.value = false
    }

    fun setErrorShownState(isShown: Boolean) {
        _errorShown.value = isShown
    }

    fun setLoadingState(isLoading: Boolean) {
        // _loading is separate from the forwarded loading state and changes only through this
        // method.
        _loading.value = isLoading
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun requestLogin() {
        _eventChannel.value = PublisherPageEvent.Login
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun openIntent(intent: Intent) {
        _eventChannel.value = PublisherPageEvent.Intent(intent)
    }

    companion object
}
