/*
 * Drives an article detail screen as a list of rows plus several event streams. setupArticle
 * stores the article and starts a coroutine that shows a loading row, fetches the content and
 * records the outcome in loadState. rebuildItems turns the article, loadState and the current
 * content rows into the list posted to items. Content is either posted as raw text to webContent
 * for a web view, or parsed into blocks that are wrapped as lite-mode rows, depending on
 * displayMode. Clicks on content, tags and follow buttons reach the screen through Event-wrapped
 * LiveData fields.
 */
package app.reader.detail

import app.reader.info.ArticleInfoListener
import app.reader.error.ErrorMapper
import app.reader.error.ErrorResult
import app.reader.content.ContentLoader
import app.reader.link.ContentFormatter
import listitem.CardConfig
import adapter.CommentStateViewModel
import app.ui.items.CoverImageOptions
import listitem.ImageLoadParams
import listitem.ImageSource
import app.list.ListItem
import app.ui.items.LoadMoreFooter
import com.dorvoza.readawrite.business.users.UserStatus
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.access.ServiceLocator
import app.access.ResultCallback
import app.event.Event
import app.event.ResourceUtils
import app.event.StringFormats
import app.event.NullSafeUtils
import app.items2.CommentInputViewModel
import app.items2.TagSectionItem
import app.article.ArticleInfoModel
import app.article.CheckableItem
import app.article.DividerItem
import app.article.FollowStatusViewModel
import app.article.WriterInfoItem
import app.article.joinAuthorNames
import app.reader.settings.TagClickDelegate
import app.reader.settings.ArticleTagListItem
import app.reader.settings.ArticleViewListener
import app.reader.settings.TagActions
import app.webview.ReaderWebPage
import base.RefreshableAdapter
import html.model.HtmlBlockModel
import html.model.HtmlFootnoteModel
import app.page.PageItem
import app.follow.FollowManager
import presenter.ChapterReaderViewPresenterImpl
import app.reader.mode.ChapterDisplayMode
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverStrictMode
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.mapToNewTagData
import com.dorvoza.readawrite.ui.publisher.PublisherPageActivity
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.AuthorInfoType
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import kotlinx.coroutines.launch

/**
 * Retry, tag, follow and author-info callbacks from the rows are handled here as overrides.
 */
class ArticleShowDetailViewModel : ViewModel(), ArticleInfoListener, RefreshableAdapter, ArticleViewListener {
  var currentArticle: Article? = null
    private set
  var articleInfoModel: ArticleInfoModel? = null
    private set
  /**
   * Null until setupArticle runs; every check compares it with true, so null behaves like a
   * non-trial article.
   */
  private var trialMode: Boolean? = null
  /**
   * Set only by forceLocalMode and never reset; while true the lite display mode is chosen and
   * content is parsed into blocks even when the lite setting is off.
   */
  private var forcedLocalMode = false

  /**
   * Recreated on every rebuildItems, which is why rebuildItems reapplies both follow states right
   * after creating it.
   */
  private var authorInfoItem: WriterInfoItem? = null
  /**
   * Set by setReaderContent and shown in the SUCCESS state when lite mode is off.
   */
  private var articleContentItem: TagSectionItem? = null
  /**
   * Only replaced when the article has tags; with none, any earlier value stays.
   */
  private var tagListItem: ArticleTagListItem? = null
  private val tagViewDelegate = TagClickDelegate()
  private val mutableItems = MutableLiveData<List<ListItem>>()
  val items: LiveData<List<ListItem>> = mutableItems
  private val settingManager = ServiceLocator.getSettingManager()
  private val followManager: FollowManager = ServiceLocator.getFollowModule().getFollowManager()
  private val userManager: UserService = ServiceLocator.getUserService()
  private var displayMode = ChapterDisplayMode.UNKNOW
  private val loadingItem = LoadMoreFooter()
  /**
   * One shared error row: loadArticleContent writes the mapped error text into it before switching
   * to FAIL.
   */
  private val failItem = CommentStateViewModel(
    true,
    type = UserStatus.NORMAL_ITEM
  )
  private val liteModeItems = arrayListOf<CommentInputViewModel>()
  private val contentItems = arrayListOf<PageItem>()
  private var contentStyleMap = HashMap<String, HtmlFootnoteModel>()


  private val mutableContent = MutableLiveData<Event<String>>()
  val content: LiveData<Event<String>> = mutableContent

  private val mutablePageIndex = MutableLiveData<Event<Int>>()
  val pageIndex: LiveData<Event<Int>> = mutablePageIndex

  private val mutableMessage = MutableLiveData<Event<String>>()
  val message: LiveData<Event<String>> = mutableMessage

  private val mutableAuthorName = MutableLiveData<Event<String>>()
  val authorName: LiveData<Event<String>> = mutableAuthorName
  private val mutableWebContent = MutableLiveData<Event<String>>()
  val webContent: LiveData<Event<String>> = mutableWebContent

  private val mutablePublisherData = MutableLiveData<Event<PublisherPageActivity.InitialData>>()
  val publisherData: LiveData<Event<PublisherPageActivity.InitialData>> = mutablePublisherData

  private val mutableFollowAction = MutableLiveData<Event<String>>()
  val followAction: LiveData<Event<String>> = mutableFollowAction

  private val mutableCover = MutableLiveData<CardConfig>()
  val coverItem: LiveData<CardConfig> = mutableCover


  private val mutableErrorMessage = MutableLiveData<Event<String>>()
  val errorMessage: LiveData<Event<String>> = mutableErrorMessage

  private val mutableReload = MutableLiveData<Event<Unit>>()
  val reloadEvent: LiveData<Event<Unit>> = mutableReload


  /**
   * Starts as NO_CONTENT, so a rebuild before any load shows only the author and tag rows.
   */
  private var loadState = ArticleLoadState.NO_CONTENT
  /**
   * Forwards clicks from lite content rows to the screen as Event values; null strings are dropped
   * instead of posted.
   */
  private val contentEventListener = object : ContentFormatter {
    override fun onPageIndexSelected(i: Int) {
      mutablePageIndex.value = Event(i)
    }

    override fun onAuthorNameClick(s: String?) {
      s?.let { mutableAuthorName.value = Event(it) }
    }

    override fun onShowMessage(message: String) {
      mutableMessage.value = Event(message)
    }

    override fun onContentClick(s: String?) {
      s?.let { mutableContent.value = Event(it) }
    }
  }

  private fun isLoggedIn() = userManager.isLoggedIn()

  private fun launchLoadContent() {
    // viewModelScope dispatches on the main thread, so the LiveData value writes in rebuildItems
    // still run there after fetchContent suspends and resumes.
    viewModelScope.launch {
      // Setting LOADING and rebuilding first replaces any fail or content rows with the loading
      // footer, which is also how onRetry clears an error.
      loadState = ArticleLoadState.LOADING
      rebuildItems()
      loadArticleContent()
    }
  }

  private fun parseContent(s: String?) {
    // Null or empty input returns before clearing, so earlier blocks stay; otherwise old blocks
    // are cleared before reparsing.
    if (s.isNullOrEmpty()) return
    contentItems.clear()
    // Blocks are only needed when the content is not shown in the web view
    if (settingManager.isLiteModeEnabled || forcedLocalMode || displayMode != ChapterDisplayMode.WEB_VIEW_MODE) {
      val parseResult = StringFormats.resolveLink(s)
      contentStyleMap = parseResult.footnotes
      parseResult.blocks.forEach { contentItems.add(it) }
    }
    // Web view mode only posts the raw text and does not rebuild the list; other modes wrap the
    // blocks as lite rows, which triggers a rebuild.
    if (displayMode == ChapterDisplayMode.WEB_VIEW_MODE) {
      postWebContent(s)
    } else {
      buildLiteItems(contentItems, contentStyleMap)
    }
  }

  private fun updateDisplayMode() {
    // Forced local mode counts the same as the lite setting when choosing the mode.
    displayMode = if (settingManager.isLiteModeEnabled || forcedLocalMode) {
      ChapterReaderViewPresenterImpl.getLiteDisplayMode()
    } else {
      ChapterReaderViewPresenterImpl.getDefaultDisplayMode()
    }
  }

  private fun postWebContent(s: String) {
    mutableWebContent.value = Event(s)
  }

  private fun rebuildItems() {
    // Without an article nothing is posted, so calls before setupArticle have no effect.
    val article = currentArticle ?: return
    val cover = article.thumbnailPath?.let { ImageSource.ImageUrlSource(url = it) }
    val loadParams = ImageLoadParams(
      source = cover,
      defaultDrawable = ImageSource.ResourceSource(R.drawable.ic_default_thumbnail)
    )
    val coverType = article.unpromotedCoverImage.type
    val isShowAllCover = settingManager.isShowAllCoverEnabled
    val coverStrictMode = UnPromotedCoverStrictMode.getCoverStrictMode()
    // The cover is posted on every rebuild, not only when the article changes.
    mutableCover.value = CardConfig(source = loadParams, options = CoverImageOptions(
      coverType = coverType,
      isShowAllCover = isShowAllCover,
      coverStrictMode = coverStrictMode
    ), isRounded = true)
    // A fresh row each time; it is added only in the SUCCESS state, ahead of the content.
    val authorInfo = CheckableItem()
    authorInfoItem = WriterInfoItem(
      article.authorName.orEmpty(),
      article.publisherName.orEmpty(),
      article.firstPublishedDate,
      article.editDate,
      collaboratorNames = article.collaboratorList?.joinAuthorNames()
    )
    // Follow flags are read from followManager and applied to the new WriterInfoItem, since the
    // previous item's state is discarded.
    updateFollowState(
      AuthorInfoType.AUTHOR,
      followManager.isFollowingAuthor(article.authorGuid)
    )
    updateFollowState(
      AuthorInfoType.PUBLISHER,
      followManager.isFollowingPublisher(article.userIdPublisher)
    )
    val tagModels = article.tag_list?.map { tag ->
      TagViewModel(
        tagName = StringFormats.unescapeString(tag.tag_name),
        tagId = tag.tag_id,
        tagGroupId = tag.tag_group_id,
        tagData = tag.mapToNewTagData()
      )
    }.orEmpty()
    if (tagModels.isNotEmpty()) {
      // A divider leads the tag rows, e.g. two tags give [divider, tag1, tag2].
      val displayItems = mutableListOf<Any>().apply {
        add(DividerItem())
        addAll(tagModels)
      }
      tagListItem = ArticleTagListItem(true, true).apply {
        setItems(displayItems.toList())
      }
    }
    val newItems = arrayListOf<ListItem>()
    // Only the state-specific rows differ; the author and tag rows are appended after them in
    // every state, e.g. FAIL with tags yields [failItem, authorInfoItem, tagListItem].
    when (loadState) {
      ArticleLoadState.LOADING -> {
        newItems.add(loadingItem)
      }

      ArticleLoadState.SUCCESS -> {
        newItems.add(authorInfo)
        // Posts the list as it stands, holding only the placeholder row, before the content rows
        // are appended and the list is posted again below.
        postItems(newItems)
        // Uses the lite setting alone here; forcedLocalMode does not select liteModeItems.
        if (settingManager.isLiteModeEnabled) {
          newItems.addAll(liteModeItems)
        } else {
          articleContentItem?.let { newItems.add(it) }
        }
      }

      ArticleLoadState.FAIL -> {
        newItems.add(failItem)
      }

      else -> {
        // No content
      }
    }
    authorInfoItem?.let { newItems.add(it) }
    tagListItem?.let { newItems.add(it) }
    postItems(newItems)
  }

  private fun isAuthorFollowing() = followManager.isFollowingAuthor(currentArticle?.authorGuid)


  private fun isPublisherFollowing() =
    followManager.isFollowingPublisher(currentArticle?.userIdPublisher)


  private suspend fun loadArticleContent() {
    val article = currentArticle ?: return
    // A null trialMode is fetched as a non-trial read.
    val result = ContentLoader().fetchContent(article, trialMode == true)
    when {
      result.isError -> {
        val error = result.error()?.let { ErrorMapper.map(it, true) }
        when (error) {
          is ErrorResult.Message -> failItem.errorText.set(error.message())
          is ErrorResult.Code -> failItem.errorText.set(error.code())
          else -> {
            // A null mapped error is treated as no content rather than a failure, and returns
            // before FAIL is set.
            if (error == null) {
              loadState = ArticleLoadState.NO_CONTENT
              rebuildItems()
              return
            }
            // Other error types are reported, and the fail row keeps whatever text it last held.
            NullSafeUtils.getInstance().reportUnhandledError()
          }
        }
        loadState = ArticleLoadState.FAIL
        rebuildItems()
      }

      else -> {
        // A missing data payload or missing content is treated as empty.
        val content = result.data()?.content.orEmpty()
        if (content.isEmpty()) {
          loadState = ArticleLoadState.NO_CONTENT
          rebuildItems()
        } else {
          loadState = ArticleLoadState.SUCCESS
          // The display mode is refreshed before parsing because parseContent branches on it.
          updateDisplayMode()
          parseContent(content)
        }
      }
    }
  }

  private fun buildLiteItems(
    list: List<PageItem>,
    map: HashMap<String, HtmlFootnoteModel>
  ) {
    liteModeItems.clear()
    // Index counts every page item, not only blocks, so rows keep their place in the full list:
    // [block, other, block] gives rows with indices 0 and 2.
    var index = 0
    list.forEach { item ->
      val viewModel = if (item is HtmlBlockModel) {
        CommentInputViewModel(
          index = index++,
          model = item,
          listener = contentEventListener,
          styleMap = map,
          clickable = false
        )
      } else {
        index++
        null
      }
      viewModel?.let { liteModeItems.add(it) }
    }
    // This rebuild is what shows the lite rows in the SUCCESS state.
    rebuildItems()
  }

  private fun postItems(list: List<ListItem>) {
    mutableItems.value = list
  }

  /**
   * Rereads the flag from followManager for the given side; any type other than AUTHOR is treated
   * as the publisher.
   */
  fun refreshFollowState(type: AuthorInfoType) {
    updateFollowState(
      type, if (type == AuthorInfoType.AUTHOR) {
        isAuthorFollowing()
      } else {
        isPublisherFollowing()
      }
    )
  }

  fun setupArticle(
    article: Article,
    isTrial: Boolean,
    articleDetailTagView: TagActions
  ) {
    currentArticle = article
    trialMode = isTrial
    attachTagView(articleDetailTagView)
    articleInfoModel = ArticleInfoModel(article, false, 0)
    // Every call restarts loading, even for the same article.
    launchLoadContent()
  }

  override fun onRetry() = launchLoadContent()

  override fun bindTagList(viewModel: ArticleTagListItem) {
    tagViewDelegate.bindTagList(viewModel)
  }

  fun requestReload() {
    mutableReload.value = Event(Unit)
  }

  /**
   * Switches mode and rebuilds from the rows already held; it does not refetch or reparse content.
   */
  fun forceLocalMode() {
    forcedLocalMode = true
    updateDisplayMode()
    rebuildItems()
  }

  fun attachTagView(articleDetailTagView: TagActions) {
    tagViewDelegate.attach(articleDetailTagView)
  }

  fun postErrorMessage(message: String) {
    mutableErrorMessage.value = Event(message)
  }

  override fun onTagClick(itemModel: TagViewModel) {
    tagViewDelegate.onTagClick(itemModel)
  }

  override fun onAuthorInfoSelected(authorType: AuthorInfoType) {
  }

  /**
   * Has no effect until rebuildItems has created authorInfoItem; non-AUTHOR types update the
   * second follow state.
   */
  fun updateFollowState(followType: AuthorInfoType, isFollow: Boolean) {
    when (followType) {
      AuthorInfoType.AUTHOR -> {
        authorInfoItem?.authorInfo?.followState?.updateState(isFollow)
      }

      else -> {
        authorInfoItem?.authorInfo?.secondFollowState?.updateState(isFollow)
      }
    }
  }


  override fun onFollowClick(
    followType: AuthorInfoType,
    itemViewModel: FollowStatusViewModel
  ) {
    // Trial readers get an error message and logged-out users get a follow action event, before
    // any request is made.
    if (trialMode == true) {
      postErrorMessage(ResourceUtils.getString(R.string.follow_error_trial_mode))
      return
    }
    if (!isLoggedIn()) {
      mutableFollowAction.value = Event("follow")
      return
    }
    // Both outcomes reread the real follow state from followManager rather than assuming the
    // request's result, then re-enable the button.
    val callback = object : ResultCallback<String> {
      override fun onSuccess(t: String) {
        updateFollowState(
          followType, if (followType == AuthorInfoType.AUTHOR) {
            isAuthorFollowing()
          } else {
            isPublisherFollowing()
          }
        )
        itemViewModel.isEnabled.set(true)
      }

      override fun onFailure(
        errorCode: Int,
        message: String?,
        throwable: Throwable?
      ) {
        updateFollowState(
          followType, if (followType == AuthorInfoType.AUTHOR) {
            isAuthorFollowing()
          } else {
            isPublisherFollowing()
          }
        )
        itemViewModel.isEnabled.set(true)
      }

    }
    // The button stays disabled while the request runs; each early return below turns it back on
    // so it is not left disabled.
    itemViewModel.isEnabled.set(false)
    if (followType == AuthorInfoType.AUTHOR) {
      val authorInfo = currentArticle?.author ?: run {
        itemViewModel.isEnabled.set(true)
        return
      }
      // The current state picks the action, so a click toggles between follow and unfollow.
      if (isAuthorFollowing()) {
        followManager.unfollowAuthor(authorInfo, callback)
      } else {
        followManager.followAuthor(authorInfo, callback)
      }
    } else {
      val authorInfo = currentArticle?.publisher ?: run {
        itemViewModel.isEnabled.set(true)
        return
      }
      if (isPublisherFollowing()) {
        followManager.unfollowPublisher(authorInfo, callback)
      } else {
        followManager.followPublisher(authorInfo, true, callback)
      }
    }
  }

  fun setReaderContent(
    readerView: ReaderWebPage,
    content: String?
  ) {
    val article = currentArticle ?: return
    // Empty content keeps any earlier content row, but the list is rebuilt either way.
    if (!content.isNullOrEmpty() && content.isNotEmpty()) {
      articleContentItem = TagSectionItem(
        readerView,
        content,
        article.isAllowCopyContent,
        true,
        ServiceLocator.getSettingManager().isLiteModeEnabled
      )
    }
    rebuildItems()
  }

}
