/*
 * Implements the view side of a chapter list screen. It turns presenter requests into popup menus,
 * confirm and alert dialogs, date and price dialogs, browser launches and share sheets, and it
 * sends the user's choices back as presenter calls. attach must run first, because it stores the
 * fragment, that fragment's context and the ChapterListener that later calls read; before that,
 * the methods that need them show nothing. Menu clicks and dialog confirmations go back through
 * the stored presenter. Sharing goes through one ShareHelper, which attach binds to the fragment's
 * activity and which the share-type callback also reaches.
 */
package com.dorvoza.readawrite.ui.melridor.braberio

import android.app.Activity
import android.content.Context
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.braberio.ChapterItem
import com.dorvoza.readawrite.ui.melridor.braberio.ChapterListener
import app.editnovel.EditNovelDetailDialog
import pricing.PriceInfoListener as EditNovelDetailListener
import app.event.AlertDialogData
import app.event.AlertBannerType
import app.event.ButtonConfig
import app.event.DialogAction
import app.event.DialogCallback
import app.event.DialogResult
import app.event.DialogResultListener
import app.event.NotificationConfirmDialogData
import app.event.getPopupVerticalOffset
import app.event.ResourceUtils.getString
import app.event.showAlertDialog
import app.event.showConfirmDialog
import app.event.showNotificationDialog
import app.event.showToast
import chaptermenu.ChapterMenuAction
import app.renvevio.RenveVioDialogHelper
import app.popup.PopupMenu as MenuPopup
import app.popup.showPopup
import sharechoice.ShareChoiceListener as SortChoiceCallback
import app.util.BrowserHelper
import app.util.forceShowIcons
import app.util.getActivityFragmentManager
import app.util.getFragmentManager
import app.util.setItemVisible
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.dataaccess.webservice.notificationapi.NotificationDelayLevel
import com.dorvoza.readawrite.ui.melridor.chapterpricedialog.ManageChapterPriceDialog
import com.dorvoza.readawrite.ui.melridor.dateselector.ReleaseChapterDateSelectorDialog
import com.dorvoza.readawrite.ui.melridor.dateselector.ReleaseChapterDateSelectorInitialData
import com.dorvoza.readawrite.utils.ShareAction.Builder
import com.dorvoza.readawrite.utils.ShareAction.Builder.ShareData
import com.dorvoza.readawrite.utils.ShareAction.Builder.ShareType
import com.dorvoza.readawrite.utils.ShareHelper
import java.util.Calendar

/**
 * Serves both as the MelriDorView the presenter drives and as the SortChoiceCallback that receives
 * the chosen share type in onShareTypeSelected.
 */
class MelriDorViewDelegate : MelriDorView, SortChoiceCallback {

    /**
     * Taken from the fragment once, in attach. If the fragment had no context at that moment, this
     * stays null and both PopupMenu methods and the share menu do nothing.
     */
    private var context: Context? = null
    /**
     * Hosts every dialog and activity launch. Each use goes through ?.let, so calls made before
     * attach are dropped without any message.
     */
    private var fragment: Fragment? = null
    /**
     * Receives every menu click and dialog confirmation that this delegate forwards.
     */
    private var presenter: ChapterListener? = null
    /**
     * One ShareHelper used by bindActivity, buildShareContent, presentShare and handleShareType,
     * so every share step goes to the same helper that attach binds to the activity.
     */
    private val shareHelper = ShareHelper()

    /**
     * Shows the message in a one-button confirm dialog. Every branch of the listener is empty, so
     * closing or confirming only dismisses the dialog.
     */
    override fun showErrorMessage(errorMessage: String) {
        val dialogData = ButtonConfig(
            title = "เกิดข้อผิดพลาด",
            message = errorMessage,
            positiveButtonText = getString(R.string.txt_ok)
        )
        fragment?.let {
            it.showConfirmDialog(
                null,
                false,
                dialogData,
                object : DialogResultListener {
                    override fun onDialogResult(dialogName: String, action: DialogResult) {
                        when (action) {
                            DialogResult.Dismissed -> {}
                            DialogResult.Completed -> {}
                            else -> {}
                        }
                    }
                }
            )
        }
    }

    /**
     * Starts CreateBrabeRioActivity from the stored fragment with initialData; nothing happens
     * before attach.
     */
    override fun openMelriDor(initialData: MelriDorActivityInitialData) {
        fragment?.let { CreateBrabeRioActivity.start(initialData, it) }
    }

    /**
     * Popup for a chapter with two entries, which map to onSummaryPrimary and onSummarySecondary.
     * The item captured here is the one passed to the presenter.
     */
    override fun showChapterMenu(anchor: View, item: ChapterItem) {
        context?.let {
            val popupMenu = PopupMenu(it, anchor)
            popupMenu.forceShowIcons()
            popupMenu.inflate(R.menu.menu_chat_novel_chapter)
            popupMenu.setOnMenuItemClickListener { menu ->
                when (menu.itemId) {
                    R.id.btn_chapter_primary -> presenter?.onSummaryPrimary(item)
                    R.id.btn_chapter_secondary -> presenter?.onSummarySecondary(item)
                }
                // Returning true marks every click as handled, including ids that match neither
                // branch.
                true
            }
            popupMenu.show()
        }
    }

    /**
     * Shows only the actions this chapter allows, since each entry's visibility comes from the
     * matching ChapterItem check. Adding an entry therefore needs both a setItemVisible line and a
     * click branch below.
     */
    override fun showChapterMoreMenu(anchor: View, item: ChapterItem) {
        context?.let {
            val popupMenu = PopupMenu(it, anchor)
            popupMenu.forceShowIcons()
            popupMenu.inflate(R.menu.menu_create_novel_chapter)
            popupMenu.setItemVisible(R.id.create_novel__btn_submit, item.canSubmit())
            popupMenu.setItemVisible(R.id.create_novel__btn_publish_with_old_draft, item.canPublishWithOldDraft())
            popupMenu.setItemVisible(R.id.create_novel__btn_publish_with_free, item.canPublishWithFree())
            popupMenu.setItemVisible(R.id.create_novel__btn_delete, item.canDelete())
            popupMenu.setItemVisible(R.id.create_novel__btn_submit_free, item.canSubmitFree())
            popupMenu.setItemVisible(R.id.create_novel__btn_publish_with_new_draft, item.canPublishWithNewDraft())
            popupMenu.setItemVisible(R.id.create_novel__btn_publish_free, item.canPublishFree())
            popupMenu.setItemVisible(R.id.create_novel__btn_share, item.canShare())
            popupMenu.setItemVisible(R.id.create_novel__menu_edit, item.canEdit())
            popupMenu.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.create_novel__btn_submit -> presenter?.onSubmit(item)
                    R.id.create_novel__btn_publish_with_old_draft -> presenter?.onPublishWithOldDraft(item)
                    R.id.create_novel__btn_publish_with_free -> presenter?.onPublishWithFree(item)
                    R.id.create_novel__btn_delete -> presenter?.onDelete(item)
                    R.id.create_novel__btn_submit_free -> presenter?.onSubmitFree(item)
                    R.id.create_novel__btn_publish_with_new_draft -> presenter?.onPublishWithNewDraft(item)
                    R.id.create_novel__btn_publish_free -> presenter?.onPublishFree(item)
                    R.id.create_novel__btn_share -> presenter?.onShare(item)
                    R.id.create_novel__menu_edit -> presenter?.onEdit(item)
                }
                // Every click counts as handled; an id not listed above reaches no presenter
                // method.
                true
            }
            popupMenu.show()
        }
    }

    /**
     * Opens url in a browser through the fragment's activity. It is skipped when no fragment is
     * stored or the fragment has no activity.
     */
    override fun showMessage(url: String) {
        fragment?.activity?.let {
            BrowserHelper.openUrl(it, url)
        }
    }

    /**
     * Uses the same launch as openMelriDor; any difference between the two cases lies in
     * initialData.
     */
    override fun openMelriDorForEdit(initialData: MelriDorActivityInitialData) {
        fragment?.let { CreateBrabeRioActivity.start(initialData, it) }
    }

    /**
     * shareType is cast to ShareType without a check, so only a non-null ShareType may arrive
     * here; the helper then handles it.
     */
    override fun onShareTypeSelected(shareType: Parcelable?) {
        handleShareType(shareType as ShareType)
    }

    /**
     * Opens EditNovelDetailDialog with the caller's listener, so the dialog reports to that
     * listener and not to the stored presenter.
     */
    override fun showPriceInfo(listener: EditNovelDetailListener) {
        fragment?.let { fragment ->
            getFragmentManager(fragment)?.let { fragmentManager ->
                val editNovelDetailDialog = EditNovelDetailDialog.newInstance()
                editNovelDetailDialog.setListener(listener)
                editNovelDetailDialog.show(fragmentManager, "EditNovelDetailDialog")
            }
        }
    }

    /**
     * Confirms publishing with one of two dialogs: a notification dialog when a delay level is
     * given, otherwise an alert dialog that may carry a second description.
     */
    override fun showAlertPublishChapterDialog(
        item: ChapterItem,
        isFirstPublicNovel: Boolean,
        isFirstPublicPaperbook: Boolean,
        level: NotificationDelayLevel?
    ) {
        // isFirstPublicNovel chooses the question text and is also passed as shouldNotification on
        // confirm, so the shown text and the notification flag come from the same value.
        val message =
            if (isFirstPublicNovel) "คุณต้องการเผยแพร่ตอนหรือไม่?" else "คุณต้องการเผยแพร่และเก็บแบบร่างหรือไม่"
        val posButton = getString(R.string.action_confirm)
        val negButton = getString(R.string.action_cancel)
        val listener = object : DialogCallback {
            override fun onDialogAction(dialogName: String, actionType: DialogAction) {
                when (actionType) {
                    DialogAction.Confirm -> presenter?.onPublishConfirmed(
                        item = item,
                        shouldNotification = isFirstPublicNovel
                    )

                    DialogAction.Cancel -> {}
                }
            }
        }
        // When level is non-null, the notification dialog shows that level, and
        // isFirstPublicPaperbook has no effect.
        if (level != null) {
            val dialogData = NotificationConfirmDialogData(
                primary = "ยืนยันการเผยแพร่",
                description = message,
                positiveButtonText = posButton,
                negativeButtonText = negButton,
                level = level
            )
            fragment?.let { it.showNotificationDialog(null, false, dialogData, listener) }
        } else {
            var description: String? = null
            // With level null and isFirstPublicPaperbook false, the extra warning goes into
            // description2; when the flag is true, description2 stays null.
            if (!isFirstPublicPaperbook) {
                description =
                    "*คุณยังไม่ได้เผยแพร่เรื่องนี้ นักอ่านจะเข้าอ่านเรื่องนี้ไม่ได้ และจะไม่ได้รับแจ้งเตือนการเปิดตอนใหม่"
            }
            val dialogData = AlertDialogData(
                primary = "ยืนยันการเผยแพร่",
                description = message,
                positiveButtonText = posButton,
                negativeButtonText = negButton,
                description2 = description
            )
            fragment?.let { it.showAlertDialog(null, false, dialogData, listener) }
        }
    }

    /**
     * Opens the release date picker preset to selectTime in milliseconds. The SummaryInfo caller
     * id carries chapterGuid so the picked date can be tied to that chapter.
     */
    override fun scheduleChapterPublish(chapterGuid: String, selectTime: Calendar) {
        val callerId = ReleaseChapterDateSelectorInitialData.CallerIdentifier.SummaryInfo(chapterGuid)
        val initialData = ReleaseChapterDateSelectorInitialData(callerId, selectTime.timeInMillis)
        val selectorDialog = ReleaseChapterDateSelectorDialog.newInstance(initialData)
        // The dialog is created even when no fragment is stored, but it is shown only when a
        // fragment manager is found.
        fragment?.let {
            getFragmentManager(it)?.let { fm ->
                selectorDialog.show(fm, "date")
            }
        }
    }

    /**
     * Only shows a success toast; closing the progress dialog is done by dismissDialog.
     */
    override fun hideProgress() {
        showToast(getString(R.string.success))
    }

    /**
     * Finds the progress dialog by a tag from string resources, so the code that shows it must use
     * the same tag.
     */
    override fun dismissDialog() {
        fragment?.let {
            RenveVioDialogHelper.dismissDialog(it, getString(R.string.TAG_PROGRESS_DIALOG_MANAGE_CHAPTER))
        }
    }

    /**
     * Produces the text that shareChapter puts into the share builder.
     */
    fun buildShareContent(shareData: ShareData): String = shareHelper.buildContent(shareData)

    fun presentShare(
        obriZa: String,
        shareUrl: String,
        builder: Builder,
        childFragmentManager: FragmentManager
    ) = shareHelper.presentShare(obriZa, shareUrl, builder, childFragmentManager)

    /**
     * Called from attach with the fragment's activity; until then the helper has no activity bound
     * through this delegate.
     */
    fun bindActivity(activity: Activity) = shareHelper.bindActivity(activity)

    /**
     * Asks whether to delete the local draft of item. Only Confirm calls onDeleteDraft; Cancel
     * leaves the draft alone.
     */
    override fun onChapterPublish(item: ChapterItem) {
        val draftTitle = "ลบแบบร่างในเครื่อง"
        val description = "คุณต้องการลบแบบร่างในเครื่องหรือไม่"
        val positiveButton = getString(R.string.action_delete)
        val negativeButton = getString(R.string.action_cancel)
        val dialogData = AlertDialogData(
            primary = draftTitle,
            description = description,
            positiveButtonText = positiveButton,
            negativeButtonText = negativeButton,
            bannerType = AlertBannerType.WARNING_IMPORTANT
        )
        val listener = object : DialogCallback {
            override fun onDialogAction(dialogName: String, actionType: DialogAction) {
                when (actionType) {
                    DialogAction.Confirm -> presenter?.onDeleteDraft(item)
                    DialogAction.Cancel -> {}
                }
            }
        }
        fragment?.let { it.showAlertDialog(null, false, dialogData, listener) }
    }

    /**
     * Must run before any other call. It stores fragment, captures fragment.context at this
     * moment, stores presenter, and then binds the share helper when the fragment has an activity.
     * Calling it again replaces all three fields.
     */
    fun attach(fragment: Fragment, presenter: ChapterListener) {
        this@MelriDorViewDelegate.fragment = fragment
        this@MelriDorViewDelegate.context = fragment.context
        this@MelriDorViewDelegate.presenter = presenter
        fragment.activity?.let { bindActivity(it) }
    }

    /** [attach] under the name the pricing screen uses. */
    fun attachPresenter(fragment: Fragment, presenter: ChapterListener) = attach(fragment, presenter)

    /**
     * Passes the chosen share type to the shared ShareHelper; onShareTypeSelected reaches it after
     * its cast.
     */
    fun handleShareType(choice: ShareType) = shareHelper.handleShareType(choice)

    /** Opens the chapter's editor for [initialData], as [openMelriDor] does. */
    fun openMelriDorActivity(initialData: MelriDorActivityInitialData) = openMelriDor(initialData)

    /** Opens [url] in a browser, as [showMessage] does. */
    fun openUrl(url: String) = showMessage(url)

    /** Closes the progress dialog the screen shows while a chapter action runs. */
    fun hideLoading() = dismissDialog()

    /** The edit entry of a chapter opens the chapter in its editor. */
    fun onChapterEditClicked(item: ChapterItem) {
        // Only forwards to onClickChapter; what happens next is decided by the presenter.
        presenter?.onClickChapter(item)
    }

    /**
     * Delete confirmation with fixed button labels rather than string resources. Confirm calls
     * onDeleteChapter and Cancel does nothing.
     */
    override fun onChapterDelete(item: ChapterItem) {
        val title = "ยืนยันลบตอน"
        val description = "คุณต้องการลบตอนนี้ใช่หรือไม่"
        val positiveButton = "ลบ"
        val negativeButton = "ไม่ลบ"
        val dialogData = AlertDialogData(
            primary = title,
            description = description,
            positiveButtonText = positiveButton,
            negativeButtonText = negativeButton,
            bannerType = AlertBannerType.WARNING_IMPORTANT
        )
        val listener = object : DialogCallback {
            override fun onDialogAction(dialogName: String, actionType: DialogAction) {
                when (actionType) {
                    DialogAction.Confirm -> presenter?.onDeleteChapter(item)
                    DialogAction.Cancel -> {}
                }
            }
        }
        fragment?.let { it.showAlertDialog(null, false, dialogData, listener) }
    }

    /**
     * Uses getActivityFragmentManager, where the other dialogs use getFragmentManager, and passes
     * a null tag, so this dialog cannot be found by tag later.
     */
    override fun openChapterPriceDialog(initialData: ManageChapterPriceDialog.InitialData) {
        val managePriceDialog = ManageChapterPriceDialog.newInstance(initialData)
        fragment?.let { fragment ->
            getActivityFragmentManager(fragment)?.let { fm ->
                managePriceDialog.show(fm, null)
            }
        }
    }

    /**
     * Builds a share sheet from shareData, with the title from resources, the URL, and the text
     * from buildShareContent. It then passes the builder and obriZa to presentShare on the
     * fragment's manager.
     */
    override fun shareChapter(obriZa: String, shareData: ShareData) {
        fragment?.let { fragment ->
            getFragmentManager(fragment)?.let { fm ->
                val builder = Builder()
                    .setTitle(getString(R.string.share_to_action_menu_title))
                    .setShareUrl(shareData.shareUrl)
                    .setContent(buildShareContent(shareData))
                presentShare(obriZa, shareData.shareUrl, builder, fm)
            }
        }
    }

    /**
     * Information-only dialog for a chapter that already has a price; the listener ignores every
     * result.
     */
    override fun showCannotDeletePricedChapter() {
        val title = getString(R.string.txt_can_not_delete_chapter)
        val description = "ไม่สามารถลบตอนที่ตั้งราคาอยู่แล้วได้ค่ะ"
        val positiveButton = getString(R.string.txt_ok)
        val dialogData = ButtonConfig(
            title = title,
            message = description,
            positiveButtonText = positiveButton
        )
        val listener = object : DialogResultListener {
            override fun onDialogResult(dialogName: String, action: DialogResult) {
                when (action) {
                    DialogResult.Dismissed -> {}
                    DialogResult.Completed -> {}
                    else -> {}
                }
            }
        }
        fragment?.let { it.showConfirmDialog(null, false, dialogData, listener) }
    }

    /**
     * Builds a custom popup from menuList with zero margins and the chapter popup layout. Only the
     * SHARE action is wired, to onShareChapter, so any other entry in menuList does nothing when
     * picked.
     */
    override fun showChapterShareMenu(
        item: ChapterItem,
        view: View,
        menuList: List<MenuPopup.PopupMenuItem<ChapterMenuAction>>
    ) {
        context?.let {
            val builder = MenuPopup.Builder<ChapterMenuAction>(it)
            builder.setItems(menuList)
            builder.setMarginX(0f)
            builder.setMarginY(0f)
            builder.setLayoutRes(R.layout.popup_menu_chapter)
            val shareMenu = builder.build()
            shareMenu.setOnItemClickListener(object : MenuPopup.OnItemSelectedListener<ChapterMenuAction> {
                override fun onItemSelected(position: Int, selectedItem: ChapterMenuAction) {
                    when (selectedItem) {
                        ChapterMenuAction.SHARE -> presenter?.onShareChapter(item)
                        else -> {}
                    }
                }
            })
            // Sets the popup width to WRAP_CONTENT, so it follows the size of its content.
            shareMenu.width = ViewGroup.LayoutParams.WRAP_CONTENT
            // The popup is pushed down by getPopupVerticalOffset for this context.
            shareMenu.showPopup(view, yOffset = getPopupVerticalOffset(it))
        }
    }
}
