/*
 * Runs the summary screen for one article being edited. It shows the article, its chapters and its
 * chat characters, and it turns presenter requests into dialogs, fragment transactions and
 * activity launches. onCreate reads the article guid, publisher id and two flags from the
 * arguments. onCreateView builds the lazy chain of initialData, presenter and adapter, binds it to
 * the layout, and attaches the presenter, the tag delegate and the chapter delegate. Data returns
 * by two routes: presenter calls to view methods here write into the activity-scoped
 * CreateNovelSummaryViewModel, and onActivityCreated observes that view model's character and
 * chapter streams, feeding characters to the presenter and chapters to the adapter.
 */
package app.braberio

import adapter.AdapterUtils
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import bottomsheet.InfoBottomSheet
import app.melridor.MelriDorChapterFragment
import chapter.CreateNovelSummaryViewModel
import app.melridor.OrderChapterNovelFragment
import chaptermenu.ChapterMenuAction
import chatcharacter.ChatCharacterDialogFragment
import collab.CollabFragment
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType
import com.dorvoza.readawrite.dataaccess.webservice.notificationapi.NotificationDelayLevel
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import com.dorvoza.readawrite.ui.melridor.MelriDorActivity
import com.dorvoza.readawrite.ui.melridor.MelriDorViewModel
import com.dorvoza.readawrite.ui.melridor.MelriDorChapterInitialData
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData.MelriDorWebViewInitialData.MelriDorInitialData
import com.dorvoza.readawrite.ui.melridor.MelriDorType
import com.dorvoza.readawrite.ui.melridor.ManagePricingAndStatusChaptersFragment
import com.dorvoza.readawrite.ui.melridor.chapterpricedialog.ManageChapterPriceDialog
import app.braberio.BrabeRioEditorListener
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorViewDelegate
import com.dorvoza.readawrite.ui.melridor.braberio.CreateBrabeRioSummaryInfoPresenter
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorSummaryInfoView
import com.dorvoza.readawrite.ui.melridor.braberio.character.CharacterEditFragment
import com.dorvoza.readawrite.ui.melridor.braberio.character.CharacterFragment
import com.dorvoza.readawrite.ui.melridor.braberio.character.ChatCharacterEditDialog
import com.dorvoza.readawrite.ui.melridor.braberio.character.MelriDorCharacterInitialData
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivity
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivityInitialData
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import com.dorvoza.readawrite.utils.ShareAction
import app.event.AlertDialogData
import common.AlertDialogListener
import common.BannerType
import app.event.ButtonConfig
import common.ConfirmDialogListener
import app.event.DialogAction
import app.event.DialogResult
import app.event.DialogUtils
import app.event.EventObserver
import common.Observers
import common.PublishDialogData
import app.event.ResourceUtils
import app.databinding.MelriDorFragmentBinding
import java.util.Calendar
import kotlinx.coroutines.launch
import app.list.ListItem
import app.access.ServiceLocator
import app.popup.PopupMenu as PopupMenuHelper
import model.ChatCharacterModel
import pricing.PriceInfoListener
import resource.CharacterImage
import app.reader.settings.ArticleTagListItem
import app.reader.settings.ArticleViewListener
import app.reader.settings.TagActions
import app.reader.settings.TagDelegate
import app.util.BrowserHelper
import extensions.applyDefaults
import util.dialogFragmentManager
import extensions.inflateBinding
import util.navigationFragmentManager
import util.safeTransaction
import util.setChecked
import com.dorvoza.readawrite.ui.melridor.braberio.ChapterListener

/**
 * Implements the presenter's view contract and TagActions. Many overrides only forward to
 * presenterDelegate or tagDelegate, and both are attached in onCreateView. Setup runs in the order
 * onCreate, onCreateView, onActivityCreated, and each step relies on state from the step before
 * it.
 */
class MelriDorSummaryInfoFragment : Fragment(), MelriDorSummaryInfoView, TagActions {

    /**
     * Takes the chapter-level view calls: delete, edit, menus, sharing, scheduling, pricing and
     * the publish alerts. attachPresenter binds it to this fragment and a ChapterListener during
     * onCreateView.
     */
    private val presenterDelegate = MelriDorViewDelegate()
    /**
     * Handles tag clicks and tag changes. attachTagPresenter binds it to this fragment with the
     * presenter as its ArticleViewListener.
     */
    private val tagDelegate = TagDelegate()
    /**
     * Lazy because it reads argObriZa, publisherId and isCollaboration, which onCreate
     * assigns from the arguments. First access before onCreate throws on the lateinit guid. The
     * values are captured once, at first access.
     */
    private val initialData by lazy {
        ArticleDescriptionViewModel(
            obriZa = argObriZa,
            publisherId = publisherId,
            isMultiSelectEnabled = isCollaboration
        )
    }
    /**
     * Built on first access from initialData, so it sees the same loading and refreshing flags
     * that the layout binds to. Like initialData, it must not be reached before onCreate has set
     * argObriZa.
     */
    val presenter: MelriDorSummaryPresenter by lazy {
        CreateBrabeRioSummaryInfoPresenter(
            viewModel = initialData
        )
    }
    /**
     * The chapter list adapter, created with the presenter. onActivityCreated replaces its items
     * from viewModel.chapterItems, and openChapterOrder reads them back.
     */
    private val adapter by lazy { AdapterUtils(presenter) }
    /**
     * Taken from the service locator when the fragment is constructed. onCreate asks it to fetch
     * the user, and openMelriDor compares that user's id with publisherId.
     */
    private val userManager = ServiceLocator.getUserManager()
    /**
     * Copied from the arguments in onCreate and handed to presenter.attachFragment. It is false
     * when the argument is absent.
     */
    private var goToCreateChapter: Boolean = false
    /**
     * False on a fresh start. On recreation, onCreateView restores it from the value that
     * onSaveInstanceState took from presenter.isPreviewing().
     */
    private var alreadyGoToChapter: Boolean = false
    /**
     * Read from the arguments and passed on as isMultiSelectEnabled of initialData, so it must be
     * set before initialData is first read.
     */
    private var isCollaboration: Boolean = false

    /**
     * Scoped to the activity, so other fragments of the same activity that ask for this type get
     * the same instance and share its character list, article and items.
     */
    private val viewModel: CreateNovelSummaryViewModel by activityViewModels()
    /**
     * While this is null, the safe call in dismissAlertDialog does nothing.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Set in onCreate from the required argObriZa argument. Because it is lateinit, reading it any
     * earlier throws.
     */
    private lateinit var argObriZa: String
    /**
     * Falls back to an empty string when the argPublisherId argument is missing.
     */
    private var publisherId: String = ""

    companion object {
        /**
         * argObriZa: article guid to load
         * argGoToCreateChapter: go to create chapter or not
         * argIsCollaboration: this chapter is collaboration or not
         */
        fun newInstance(
            obriZa: String,
            publisherId: String,
            isCollaboration: Boolean,
            goToCreateChapter: Boolean
        ) = MelriDorSummaryInfoFragment().apply {
            // These keys must match the strings that onCreate reads back; renaming one side
            // without the other loses the value. argObriZa is read with !!, so a fragment built
            // without this key fails in onCreate.
            arguments = Bundle().apply {
                putString("argObriZa", obriZa)
                putBoolean("argGoToCreateChapter", goToCreateChapter)
                putString("argPublisherId", publisherId)
                putBoolean("argIsCollaboration", isCollaboration)
            }
        }
    }

    /**
     * Back handling is decided entirely by the presenter.
     */
    override fun handleBack() = presenter.handleBack()

    override fun dismissDialog() = presenterDelegate.dismissDialog()

    override fun dismissAlertDialog() {
        alertDialog?.dismiss()
    }

    override fun showErrorMessage(errorMessage: String) {
        presenterDelegate.showErrorMessage(errorMessage)
    }

    /**
     * Finishes the hosting activity; nothing happens if the fragment is detached.
     */
    override fun finishActivity() {
        activity?.finish()
    }

    /**
     * Returns without navigating when the fragment has no activity.
     */
    override fun openArticleDetail(article: Article) {
        (activity ?: return).let { ArticleDetailActivity.go(it, article, true) }
    }

    override fun selectCharacter(character: ChatCharacterModel) {
        presenter.addCharacter(character)
    }

    /**
     * Clears and refills the shared view model's list in place instead of assigning a new list, so
     * code holding that list object sees the new contents.
     */
    override fun updateCharacterList(characterList: List<BrabeRioCharacterModel>) {
        viewModel.characterList.clear()
        viewModel.characterList.addAll(characterList)
    }

    /**
     * The title and message are one of two fixed pairs, chosen by item.item.isDelete. Confirm
     * reports to onEndStatusConfirmed and Cancel to onEndStatusCancelled; any other action type is
     * ignored.
     */
    override fun confirmEndStatusChange(item: ToggleItemViewModel) {
        val data = AlertDialogData(
            title = if (item.item.isDelete) {
                "ยืนยันสถานะจบ"
            } else {
                "ยกเลิกสถานะจบ"
            },
            message = if (item.item.isDelete) {
                "นิยายจะได้อยู่ด้านบนของหน้า ‘จบล่าสุด’\n" +
                        "เมื่อกดจบครั้งแรกเท่านั้น คุณต้องการจะเปลี่ยนสถานะหรือไม่ ?"
            } else {
                "ยกเลิกสถานะ จบแล้ว ของเรื่องนี้"
            },
            positiveText = ResourceUtils.getString(R.string.ok),
            negativeText = ResourceUtils.getString(R.string.action_cancel)
        )
        DialogUtils.showAlertDialog(this, dialogData = data, onActionListener = object : AlertDialogListener {
            override fun onAction(dialogName: String, actionType: DialogAction) {
                if (actionType == DialogAction.Confirm) {
                    presenter.onEndStatusConfirmed(item)
                } else if (actionType == DialogAction.Cancel) {
                    presenter.onEndStatusCancelled(item)
                }
            }
        })
    }

    /**
     * Both dialog variants share one listener. Confirm hands the toggle to
     * presenter.onPublishToggleConfirmed, Cancel unchecks item.enabledState right here without
     * calling the presenter, and other actions do nothing.
     */
    override fun confirmPublish(item: ToggleItemViewModel, level: NotificationDelayLevel?) {
        val positiveText = ResourceUtils.getString(R.string.action_publish)
        val negativeText = ResourceUtils.getString(R.string.action_cancel)
        val listener = object : AlertDialogListener {
            override fun onAction(dialogName: String, actionType: DialogAction) {
                if (actionType == DialogAction.Confirm) {
                    presenter.onPublishToggleConfirmed(item)
                } else if (actionType == DialogAction.Cancel) {
                    setChecked(item.enabledState, false)
                }
            }
        }
        // A non-null level selects the level confirm dialog, which carries the level inside
        // PublishDialogData. With a null level, the same title and message go into a plain alert
        // dialog.
        if (level != null) {
            DialogUtils.showLevelConfirmDialog(
                fragment = this,
                dialogData = PublishDialogData(
                    title = "เผยแพร่งานเขียนเรื่องนี้",
                    message = "ต้องการเผยแพร่งานเขียนเรื่องนี้ใช่หรือไม่?",
                    positiveText = positiveText,
                    negativeText = negativeText,
                    level = level
                ),
                onActionListener = listener
            )
        } else {
            DialogUtils.showAlertDialog(
                this,
                dialogData = AlertDialogData(
                    title = "เผยแพร่งานเขียนเรื่องนี้",
                    message = "ต้องการเผยแพร่งานเขียนเรื่องนี้ใช่หรือไม่?",
                    positiveText = positiveText,
                    negativeText = negativeText
                ),
                onActionListener = listener
            )
        }
    }

    /**
     * Opens the link through BrowserHelper under a fixed name; nothing happens when the fragment
     * has no context.
     */
    override fun shareInviteLink(link: String) {
        context?.let {
            BrowserHelper.open(it, "InviteGroupArticle", link)
        }
    }

    /**
     * The rows are pushed to MelriDorViewModel before the navigation manager is checked, so they
     * are set even when the order screen does not open. The new fragment receives this fragment's
     * argObriZa, not a guid from article, and the publisherId parameter, which shadows the field.
     * It is added over layoutMain with a named back-stack entry.
     */
    override fun openChapterOrder(article: Article, publisherId: String, isEdit: Boolean) {
        // The order screen starts from the chapter rows shown here, in their saved order.
        ViewModelProvider(requireActivity()).get(MelriDorViewModel::class.java)
            .setChapterRows(adapter.items.filterIsInstance<ChapterItem>().sortedBy { it.chapter.chapterOrder })
        (navigationFragmentManager() ?: return).beginTransaction()?.add(
            R.id.layoutMain,
            OrderChapterNovelFragment.createInstance(argObriZa, publisherId)
        )?.addToBackStack("OrderChapterNovelFragment")?.commit()
    }

    override fun openMelriDor(
        melriDorInitialData: MelriDorInitialData,
        articleType: SelectArticleType
    ) {
        // True only when publisherId equals the signed-in user's id. If no user has loaded yet,
        // the right side is null and the flag is false. Both fields are written onto the caller's
        // object before launch.
        melriDorInitialData.isCollaboration = publisherId == userManager.user?.userId
        melriDorInitialData.publisherId = publisherId

        (context ?: return).let {
            // Starts the editor in EditNovel mode. Without a context the method returns before
            // this point, but the field changes above stay on the passed object.
            MelriDorActivity.start(
                from = it,
                melriDorType = MelriDorType.EditNovel(
                    melriDorInitialData = melriDorInitialData
                ),
                selectArticleType = articleType
            )
        }
    }

    override fun scheduleChapterPublish(chapterGuid: String, selectTime: Calendar) {
        presenterDelegate.scheduleChapterPublish(chapterGuid, selectTime)
    }

    override fun showPriceInfo(listener: PriceInfoListener) =
        presenterDelegate.showPriceInfo(listener)

    /**
     * The article goes to the activity-scoped view model, where other fragments of the same
     * activity can read it.
     */
    override fun showArticle(article: Article) {
        viewModel.setArticle(article)
    }

    override fun openUrl(url: String) = presenterDelegate.openUrl(url)

    override fun onTagClicked(tagViewModel: TagViewModel) = tagDelegate.onTagClicked(tagViewModel)

    override fun onTagChanged(tagItemViewModel: ArticleTagListItem) =
        tagDelegate.onTagChanged(tagItemViewModel)

    fun attachTagPresenter(fragment: Fragment, entryListener: ArticleViewListener) =
        tagDelegate.attach(fragment, entryListener)

    override fun showCannotDeletePricedChapter() = presenterDelegate.showCannotDeletePricedChapter()

    override fun hideLoading() = presenterDelegate.hideLoading()

    /**
     * Clears the loading flag that the layout binds to. Once refreshing is also false, the
     * characterItems observer in onActivityCreated passes items to the presenter again.
     */
    override fun hideContentLoading() {
        initialData.loading.set(false)
    }

    override fun openMelriDorForEdit(initialData: MelriDorActivityInitialData) {
        presenterDelegate.openMelriDorForEdit(initialData)
    }

    override fun openMelriDorActivity(initialData: MelriDorActivityInitialData) {
        presenterDelegate.openMelriDorActivity(initialData)
    }

    override fun showAlertPublishChapterDialog(
        item: ChapterItem,
        haveIntellectualProperty: Boolean,
        isFirstTimePublish: Boolean,
        level: NotificationDelayLevel?
    ) {
        presenterDelegate.showAlertPublishChapterDialog(
            item,
            haveIntellectualProperty,
            isFirstTimePublish,
            level
        )
    }

    override fun openChapterPriceDialog(initialData: ManageChapterPriceDialog.InitialData) =
        presenterDelegate.openChapterPriceDialog(initialData)

    /**
     * Adds the character picker over layoutMain, tagged and back-stacked as "ChatCharacter". Only
     * the selected character's id is passed, and nothing opens when no navigation manager is
     * available.
     */
    override fun showCharacterList(
        characterList: List<BrabeRioCharacterModel>,
        selectedCharacter: BrabeRioCharacterModel,
        isGroup: Boolean
    ) {
        (navigationFragmentManager() ?: return)
            .beginTransaction()?.add(
                R.id.layoutMain,
                ChatCharacterDialogFragment.newInstance(
                    characterList = characterList,
                    selectedCharacterId = selectedCharacter.getCharacterId(),
                    isCurrentlyPreviewChat = false,
                    isGroup = isGroup
                ),
                "ChatCharacter"
            )?.addToBackStack("ChatCharacter")?.commit()
    }

    /**
     * Unlike the other screens, this one is added to layoutNovelRoot. Its animations are given in
     * the order enter, exit, pop-enter, pop-exit, and it receives the publisherId field.
     */
    override fun openManagePriceAndStatus() {
        (navigationFragmentManager() ?: return).apply {
            beginTransaction()
                .setCustomAnimations(
                    R.anim.fragment_in_anim,
                    R.anim.fragment_out_anim,
                    R.anim.fragment_in_anim_reverse,
                    R.anim.fragment_out_anim_reverse
                )
                .add(
                    R.id.layoutNovelRoot,
                    ManagePricingAndStatusChaptersFragment.newInstance(publisherId)
                )
                .addToBackStack("ManagePriceAndStatusChapter")
                .commit()
        }
    }

    override fun onChapterDelete(item: ChapterItem) = presenterDelegate.onChapterDelete(item)

    override fun onChapterEditClicked(item: ChapterItem) =
        presenterDelegate.onChapterEditClicked(item)

    override fun showChapterMenu(anchor: View, item: ChapterItem) =
        presenterDelegate.showChapterMenu(anchor, item)

    override fun showChapterMoreMenu(anchor: View, item: ChapterItem) =
        presenterDelegate.showChapterMoreMenu(anchor, item)

    override fun showChapterShareMenu(
        item: ChapterItem,
        view: View,
        menuList: List<PopupMenuHelper.PopupMenuItem<ChapterMenuAction>>,
    ) {
        presenterDelegate.showChapterShareMenu(item, view, menuList)
    }

    override fun shareChapter(obriZa: String, shareData: ShareAction.Builder.ShareData) {
        presenterDelegate.shareChapter(obriZa, shareData)
    }

    override fun setItems(items: List<ListItem>, isLoadMore: Boolean) {
        viewModel.setItems(items)
    }

    override fun showContentLoading() {
        // Sets the loading flag. While it is true, character items observed in onActivityCreated
        // are not passed to the presenter.
        initialData.loading.set(true)
    }

    override fun openCharacterEdit(
        melriDorInitialData: MelriDorCharacterInitialData,
        articleType: SelectArticleType
    ) {
        (navigationFragmentManager() ?: return).beginTransaction().run {
            add(R.id.layoutMain, CharacterEditFragment.newInstance(melriDorInitialData, articleType))
            addToBackStack("")
            commit()
        }
    }

    /**
     * The `?: return` is evaluated after the dialog object is built, so without a dialog fragment
     * manager the dialog is created but never shown.
     */
    override fun showChapterSelector() {
        ChapterSelectorDialog().show(dialogFragmentManager() ?: return, "")
    }

    override fun showShareLinkDetail() {
        val dialog = InfoBottomSheet.Builder()
            .setLayout(layoutId = 2131558631)
            .setTitle(ResourceUtils.getString(R.string.dialog_share_link_detail_title))
            .setDefaultStyle()
            .build()
        // The same holds here: the bottom sheet is built first and shown only if a navigation
        // fragment manager exists.
        dialog.show(navigationFragmentManager() ?: return, "")
    }

    /**
     * A null character opens the dialog in create form: empty name and description, default cover
     * and thumb URLs, id -1, SHOW_COVER, unlocked and not primary. The character type always comes
     * from initialData, never from the character.
     */
    override fun showCharacterEditDialog(character: ChatCharacterModel?) {
        ChatCharacterEditDialog.newInstance(
            name = character?.name ?: "",
            description = character?.description ?: "",
            mainCoverUrl = character?.coverUrl ?: CharacterImage.defaultCoverUrl(),
            thumbUrl = character?.thumbUrl ?: CharacterImage.defaultThumbUrl(),
            characterId = character?.id ?: -1,
            unPromotedCoverType = character?.unPromotedCoverType ?: UnPromotedCoverType.SHOW_COVER,
            isLocked = character?.isLocked ?: false,
            characterType = initialData.getType(),
            isPrimary = character?.isPrimary ?: false
        ).show(dialogFragmentManager() ?: return, "")
    }

    override fun showContentTypeDialog() {
        // Passes the presenter itself into the dialog and uses a fixed tag; the dialog is built
        // even if no manager exists to show it.
        ChatChapterContentTypeDialog.newInstance(presenter).show(dialogFragmentManager() ?: return, "SelectChatChapterContentTypeDialog")
    }

    /**
     * Does nothing when the fragment has no context.
     */
    override fun openZoom(initialData: ZoomActivityInitialData) {
        (context ?: return).let { ZoomActivity.start(it, initialData) }
    }

    /**
     * Added over layoutMain with an empty back-stack name, like openCharacterEdit. It differs only
     * in the fragment type and the extra true argument.
     */
    override fun openCharacterCreate(
        melriDorInitialData: MelriDorCharacterInitialData,
        articleType: SelectArticleType
    ) {
        (navigationFragmentManager() ?: return).beginTransaction().run {
            add(
                R.id.layoutMain,
                CharacterFragment.newInstance(melriDorInitialData, articleType, true)
            )
            addToBackStack("")
            commit()
        }
    }

    override fun openChapterCreate(initialData: MelriDorChapterInitialData) {
        // Chapter creation and collaboration go through safeTransaction with applyDefaults and an
        // unnamed back-stack entry, unlike the transactions above that check
        // navigationFragmentManager themselves.
        safeTransaction {
            applyDefaults()
                .add(R.id.layoutMain, MelriDorChapterFragment.newInstance(initialData))
                .addToBackStack(null)
        }
    }

    override fun openCollaboration(obriZa: String, isShowHowTo: Boolean) {
        safeTransaction {
            applyDefaults().add(
                R.id.layoutMain,
                CollabFragment.newInstance(
                    obriZa = obriZa,
                    isShowHowTo = isShowHowTo
                )
            ).addToBackStack(null)
        }
    }

    /**
     * The confirm dialog is shown with cancelable false.
     */
    override fun confirmDeleteCharacter(message: String?, character: ChatCharacterModel) {
        // Only the Dismissed result acts: it reopens the character edit dialog filled from the
        // same character. Cancelled and every other result do nothing.
        DialogUtils.showConfirmDialog(
            fragment = this,
            buttonConfig = ButtonConfig(
                titleText = ResourceUtils.getString(R.string.sure_to_delete),
                message = message,
                positiveButtonText = ResourceUtils.getString(R.string.ok)
            ),
            cancelable = false,
            onActionListener = object : ConfirmDialogListener {
                override fun onAction(dialogName: String, action: DialogResult) {
                    when (action) {
                        DialogResult.Dismissed -> {
                            showCharacterEditDialog(character)
                        }

                        DialogResult.Cancelled -> {

                        }
                        else -> {}
                    }
                }
            }
        )
    }

    override fun confirmLeaveGroup(articleName: String) {
        // Declared as a local function so that building and showing the dialog can wait inside the
        // coroutine below.
        fun showMessage() = DialogUtils.showAlertDialog(
            this@MelriDorSummaryInfoFragment,
            dialogData = AlertDialogData(
                title = ResourceUtils.getString(R.string.alert_delete_collab),
                message = ResourceUtils.getFormattedString(
                    R.string.alert_message_delete_collab,
                    articleName,
                ),
                positiveText = ResourceUtils.getString(2131886117),
                negativeText = ResourceUtils.getString(R.string.action_cancel),
                commonBannerType = BannerType.WARNING_IMPORTANT,
            ),
            onActionListener = object : AlertDialogListener {
                // Only Confirm calls presenter.onLeaveGroupConfirmed; every other action closes
                // the dialog with no effect here.
                override fun onAction(dialogName: String, actionType: DialogAction) {
                    if (actionType == DialogAction.Confirm) {
                        presenter.onLeaveGroupConfirmed()
                    }
                }
            })

        // withStateAtLeast suspends until the fragment is at least RESUMED and then shows the
        // dialog. If lifecycleScope is cancelled first, because the fragment is destroyed, no
        // dialog appears.
        lifecycleScope.launch {
            lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) { showMessage() }
        }
    }

    ///////////////////////////////
    // Presenter View Begin      //
    ///////////////////////////////

    fun attachPresenter(fragment: Fragment, presenter: ChapterListener) =
        presenterDelegate.attach(fragment, presenter)

    ///////////////////////////////
    // Presenter View End        //
    ///////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! makes a missing argObriZa fail here rather than later inside initialData. The
        // booleans read below default to false when absent.
        argObriZa = requireArguments().getString("argObriZa")!!
        goToCreateChapter = requireArguments().getBoolean("argGoToCreateChapter")
        publisherId = requireArguments().getString("argPublisherId") ?: ""
        isCollaboration = requireArguments().getBoolean("argIsCollaboration")

        // userManager.user is read later by openMelriDor.
        userManager.fetchUser(null, true)
    }

    /**
     * Runs after onCreateView, so presenter and adapter already exist. Observing with
     * viewLifecycleOwner stops both observers together with the view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.characterItems.observe(viewLifecycleOwner, EventObserver {
            // Character items that arrive while loading or refreshing are skipped, not queued; the
            // presenter only receives items that arrive while both flags are false.
            if (!initialData.loading.get() && !initialData.refreshing.get()) {
                presenter.setItems(it)
            }
        })

        // Each non-null chapter list replaces the adapter's items through submitItems.
        viewModel.chapterItems.observe(viewLifecycleOwner, Observers.NonNullObserver { adapter.submitItems(it) })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout gets initialData and the presenter. Setting lifecycleOwner lets the binding
        // follow LiveData used in the layout.
        val binding: MelriDorFragmentBinding =
            inflateBinding(R.layout.create_novel_fragment, container)
        binding.initialData = initialData
        binding.lifecycleOwner = viewLifecycleOwner
        binding.recyclerView.adapter = adapter
        binding.presenter = presenter

        // Tag events from the delegate go to the presenter, which serves as the
        // ArticleViewListener here.
        attachTagPresenter(this, presenter)

        // Restored before attachFragment runs below, so a recreated fragment passes the saved
        // flag instead of false.
        savedInstanceState?.let {
            // Restore Value from Saved State
            alreadyGoToChapter = savedInstanceState.getBoolean("saveStateAlreadyGoToChapter")
        }

        // Receives the argument flag and the possibly restored alreadyGoToChapter. After
        // recreation the latter holds the preview state saved earlier, not false.
        presenter.attachFragment(
            fragment = this,
            goToCreateChapter = goToCreateChapter,
            alreadyGoToChapter = alreadyGoToChapter
        )
        // A chapter's confirmed Delete is the summary's delete (deleteChapter), which also drops its row.
        attachPresenter(this, object : ChapterListener by presenter.chapterItemPresenter {
            override fun onDeleteChapter(item: ChapterItem) = presenter.deleteChapter(item)
        })
        return binding.root
    }

    override fun onDestroyView() {
        // The presenter is told before super, while the view still exists.
        presenter.onDestroyView()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The value saved is the presenter's current preview state, not the alreadyGoToChapter
        // field; onCreateView reads it back on recreation.
        outState.putBoolean("saveStateAlreadyGoToChapter", presenter.isPreviewing())
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 9 together with result code 1 calls presenter.onContentChanged; every
        // other result is ignored after the super call.
        if (requestCode == 9 && resultCode == 1) {
            presenter.onContentChanged()
        }
    }
}
