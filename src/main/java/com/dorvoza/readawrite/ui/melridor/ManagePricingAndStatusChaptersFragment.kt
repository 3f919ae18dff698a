/*
 * Shows the chapters of the article held by the activity-scoped PricingViewModel in a list and
 * offers bulk actions on them through a bottom sheet. onViewCreated seeds the fragment-scoped
 * ChapterStatusViewModel with that article's chapters and calls load, and chaptersLiveData then
 * feeds the RecyclerView adapter. When the bottom sheet returns a choice, onChoiceSelected hands
 * it to statusViewModel. Events observed in onActivityCreated turn statusViewModel's requests into
 * confirmation dialogs, date pickers, info dialogs, toasts and back navigation. The view must be
 * built before any of this: onCreateView sets up the binding and attaches the presenter before
 * onViewCreated creates the adapter.
 */
package com.dorvoza.readawrite.ui.melridor

import action.MenuData
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.braberio.ChapterItem
import chapter.ChapterPresenter
import sort.SortChoiceCallback
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.dataaccess.webservice.notificationapi.NotificationDelayLevel
import com.dorvoza.readawrite.ui.melridor.chapterpricedialog.ManageChapterPriceDialog
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorViewDelegate
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorView
import com.dorvoza.readawrite.ui.melridor.dateselector.ManageChapterDateSelectorDialog
import com.dorvoza.readawrite.ui.melridor.dateselector.ReleaseChapterDateSelectorDialog
import com.dorvoza.readawrite.ui.melridor.dateselector.ReleaseChapterDateSelectorInitialData
import com.dorvoza.readawrite.ui.view.button.RawButton
import com.dorvoza.readawrite.ui.view.listbottomsheet.ListBottomSheetFragment
import com.dorvoza.readawrite.ui.view.listbottomsheet.ListBottomSheetItemType
import com.dorvoza.readawrite.utils.ShareAction
import app.event.AlertDialogData
import common.BannerType
import app.event.ButtonConfig
import app.event.DialogAction
import app.event.DialogCallback
import app.event.DialogResult
import app.event.DialogResultListener
import app.event.EventObserver
import app.event.ResourceUtils
import common.drawableToBitmap
import common.getDelayMessage
import app.event.showAlertDialog
import common.showInfoDialog
import common.showToastWithDismiss
import common.tintBitmap
import app.access.ServiceLocator
import databinding.ManagePricingAndStatusChaptersBinding
import extensions.fragmentManagerOrNull
import extensions.inflateBinding
import extensions.orFalse
import kotlinx.parcelize.Parcelize
import app.popup.PopupMenu as MenuPopup
import novel.PricingViewModel
import novel.PricingViewModelFactory
import pricing.PriceInfoListener
import repository.ChapterStatusRepository
import adapter.AdapterUtils
import common.ResourceHelper
import java.util.Calendar

/**
 * Screen for changing price and status of several chapters at once. Every MelriDorView call is
 * forwarded to the MelriDorViewDelegate (viewDelegate). Bottom-sheet choices come back through
 * onChoiceSelected.
 */
class ManagePricingAndStatusChaptersFragment : Fragment(), MelriDorView, SortChoiceCallback<ManagePricingAndStatusChaptersFragment.ManagePricingAndStatus> {
    /**
     * Set in onCreateView and set back to null in onDestroyView, so every use goes through ?. and
     * does nothing while no view exists.
     */
    private var binding: ManagePricingAndStatusChaptersBinding? = null
    /**
     * Created in onViewCreated around statusViewModel; the chaptersLiveData observer pushes each
     * new list into it.
     */
    private var adapter: AdapterUtils? = null

    /**
     * Created with the fragment. It gets a ChapterPresenter only when onCreateView finds an
     * article obriZa, so calls forwarded before that, or without one, reach a delegate that has no
     * presenter.
     */
    private val viewDelegate = MelriDorViewDelegate()

    /**
     * Activity-scoped, so it is the same instance other fragments of the activity use; this screen
     * only reads the article and chapters from it.
     */
    private val pricingViewModel: PricingViewModel by activityViewModels()

    /**
     * Fragment-scoped and built lazily on first access. The factory reads obriZa and
     * isCollaboration from the shared article and the publisher id argument, which falls back to
     * an empty string if the fragment was not created through newInstance.
     */
    private val statusViewModel: ChapterStatusViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = {
            PricingViewModelFactory(this, null, obriZa = pricingViewModel.getArticle()?.obriZa, publisherId = arguments?.getString(argPublisherId) ?: "", isCollaboration = pricingViewModel.getArticle()?.isCollaboration)
        },
    )

    /**
     * Used here only to fetch the notification delay level before the bottom sheet opens.
     */
    private val chapterStatusRepository: ChapterStatusRepository = ServiceLocator.provideChapterStatusRepository()

    companion object {
        private const val argPublisherId = "argPublisherId"

        // The publisher id goes into arguments rather than a field, so it is still available when
        // the system recreates the fragment and the statusViewModel factory reads it back.
        fun newInstance(publisherId: String) =
            ManagePricingAndStatusChaptersFragment().apply {
                arguments = Bundle().apply {
                    putString(argPublisherId, publisherId)
                }
            }
    }

    /**
     * Each value tags one bottom sheet row and travels back through onChoiceSelected; Parcelable
     * lets the values sit inside a Bundle with the sheet's items. The label strings are not read
     * anywhere in this file.
     */
    @Parcelize
    enum class ManagePricingAndStatus(val label: String) : Parcelable {
        SETTING_PRICE("ตั้งราคาตอนสำเร็จ"),
        CANCEL_TIMER_SETTING_PRICE("ยกเลิกตั้งเวลาปรับราคา\nสำเร็จ"),
        PUBLISH("เผยแพร่ตอนสำเร็จ"),
        SETTING_TIMER_PUBLISH("ตั้งเวลาเผยแพร่สำเร็จ"),
        CANCEL_SETTING_TIMER_PUBLISH("ยกเลิกตั้งเวลาสำเร็จ"),
        RESTRICT("ปิดเนื้อหาสำเร็จ"),
        UN_PUBLISH("ไม่เผยแพร่สำเร็จ"),
        DELETE("ลบสำเร็จ"),
        /**
         * Tags the non-selectable Description row, not an action, which is why its label is empty.
         */
        NOTIFICATION_DELAY_MESSAGE(""),
    }

    /**
     * Runs for each chaptersChanged event and may make a network call before the sheet appears.
     */
    private fun showChoiceToManageChapterDialog(chapters: List<ChapterItem>) {
        val article = pricingViewModel.getArticle()
        // True only when an article is loaded and its articleStatus equals 2; a null article gives
        // false.
        val articlePublished = article != null && article.articleStatus == 2
        // An empty list gives false, and so does a list in which every chapter has a
        // firstPublishedDate; in either case no delay level is requested.
        val hasUnpublishedChapter = chapters.any { it.chapter.firstPublishedDate == null }

        // The block waits until the fragment is at least STARTED, so the suspend repository call
        // and the sheet are not handled while the fragment is stopped.
        lifecycleScope.launchWhenStarted {
            // Delay level is only loaded for a published article with chapters never published
            val delayLevel: NotificationDelayLevel? = if (articlePublished && hasUnpublishedChapter) {
                // The progress indicator is shown only on the network branch but hidden again
                // below on both branches.
                statusViewModel.setProgressVisible(true)
                // A failed response becomes null instead of an error, so the sheet still opens,
                // just without the delay row. Example: a published article with three selected
                // chapters, one never published, triggers this call; if it fails, delayLevel is
                // null.
                chapterStatusRepository.getNotificationDelayLevel().takeIf { it.isSuccess }?.body
            } else {
                null
            }

            statusViewModel.setProgressVisible(false)

            // listOfNotNull drops the Description when its takeIf yields null. That leaves 9
            // entries (8 choices and one Line) without a delay level and 10 with one. Choices
            // without a bitmap get a 44dp icon-text gap instead.
            val actionList = listOfNotNull(
                ListBottomSheetItemType.Choice(
                    ManagePricingAndStatus.SETTING_PRICE,
                    bitmap = ResourceHelper.getDrawable(R.drawable.ic_meb_coin).drawableToBitmap(),
                    text = "ตั้งราคา",
                ),
                ListBottomSheetItemType.Choice(
                    ManagePricingAndStatus.CANCEL_TIMER_SETTING_PRICE,
                    bitmap = null,
                    text = "ยกเลิกตั้งเวลาปรับราคา",
                    iconTextGapPx = ResourceUtils.dpToPx(44f),
                ),
                ListBottomSheetItemType.Line,
                ListBottomSheetItemType.Choice(
                    ManagePricingAndStatus.PUBLISH,
                    bitmap = ResourceHelper.getDrawable(R.mipmap.status_publish_small).drawableToBitmap(),
                    text = "เผยแพร่",
                ),
                ListBottomSheetItemType.Choice(
                    ManagePricingAndStatus.SETTING_TIMER_PUBLISH,
                    // tint color comes from a theme attribute
                    bitmap = ResourceHelper.getDrawable(R.mipmap.ic_clock_gray).drawableToBitmap()?.tintBitmap(ResourceHelper.getColor(2130968668)),
                    text = "ตั้งเวลาเผยแพร่",
                ),
                ListBottomSheetItemType.Choice(
                    ManagePricingAndStatus.CANCEL_SETTING_TIMER_PUBLISH,
                    bitmap = null,
                    text = "ยกเลิกตั้งเวลาเผยแพร่",
                    iconTextGapPx = ResourceUtils.dpToPx(44f),
                ),
                ListBottomSheetItemType.Choice(
                    ManagePricingAndStatus.RESTRICT,
                    bitmap = ResourceHelper.getDrawable(R.mipmap.status_close_small).drawableToBitmap(),
                    text = "ปิดเนื้อหา",
                ),
                ListBottomSheetItemType.Choice(
                    ManagePricingAndStatus.UN_PUBLISH,
                    bitmap = ResourceHelper.getDrawable(R.mipmap.status_hide_small).drawableToBitmap(),
                    text = "ไม่เผยแพร่",
                ),
                ListBottomSheetItemType.Choice(
                    ManagePricingAndStatus.DELETE,
                    bitmap = ResourceHelper.getDrawable(R.mipmap.status_delete_small).drawableToBitmap(),
                    text = ResourceUtils.getString(R.string.action_delete),
                ),
                // the delay message is only listed when a delay level was loaded
                ListBottomSheetItemType.Description(
                    ManagePricingAndStatus.NOTIFICATION_DELAY_MESSAGE,
                    message = delayLevel?.let { getDelayMessage(it, ResourceHelper.getColor(2130968680)) } ?: SpannedString(""),
                    marginStartPx = ResourceUtils.dpToPx(20f),
                ).takeIf { delayLevel != null },
            )

            // If no FragmentManager is available, the sheet is quietly not shown and no choice
            // will come back.
            fragmentManagerOrNull()?.let {
                ListBottomSheetFragment.newInstance(
                    actionUtilsList = actionList,
                ).show(it, "manageDialog")
            }
        }
    }

    /**
     * Only DELETE, CANCEL_SETTING_TIMER_PUBLISH and CANCEL_TIMER_SETTING_PRICE build a dialog; any
     * other choice returns before anything is shown. The description embeds the current
     * selectedChapterCount value.
     */
    private fun showChapterStatusConfirmationDialog(choice: ManagePricingAndStatus) {
        // Show dialog depend on choice
        val dialogConfig = when (choice) {
            ManagePricingAndStatus.CANCEL_SETTING_TIMER_PUBLISH -> {
                AlertDialogData(
                    titleText = "ยกเลิกตั้งเวลาเผยแพร่",
                    description = "จำนวน ${statusViewModel.selectedChapterCount.value} รายการ",
                    positiveLabel = ResourceUtils.getString(2131886139),
                    negativeLabel = ResourceUtils.getString(2131886114),
                    commonBannerType = BannerType.NORMAL_IMPORTANT,
                )
            }

            ManagePricingAndStatus.DELETE -> {
                AlertDialogData(
                    titleText = "ต้องการลบตอน",
                    description = "จำนวน ${statusViewModel.selectedChapterCount.value} รายการ",
                    positiveLabel = ResourceUtils.getString(R.string.action_delete),
                    negativeLabel = ResourceUtils.getString(R.string.cancel),
                    commonBannerType = BannerType.WARNING_IMPORTANT,
                )
            }

            ManagePricingAndStatus.CANCEL_TIMER_SETTING_PRICE -> {
                AlertDialogData(
                    titleText = "ยกเลิกตั้งเวลาปรับราคา",
                    description = "จำนวน ${statusViewModel.selectedChapterCount.value} รายการ",
                    positiveLabel = ResourceUtils.getString(2131886139),
                    negativeLabel = ResourceUtils.getString(2131886114),
                    commonBannerType = BannerType.NORMAL_IMPORTANT,
                )
            }

            else -> return
        }

        // The callback gets every dialog action, but only Confirm leads to a view-model call, and
        // only for DELETE and CANCEL_SETTING_TIMER_PUBLISH; any other action leaves the chapters
        // untouched.
        showAlertDialog(
            alertDialogData = dialogConfig,
            dialogCallback = object : DialogCallback {
                override fun onDialogAction(
                    dialogName: String,
                    actionType: DialogAction,
                ) {
                    if (actionType == DialogAction.Confirm) {
                        when (choice) {
                            ManagePricingAndStatus.DELETE -> statusViewModel.deleteChapters()

                            ManagePricingAndStatus.CANCEL_SETTING_TIMER_PUBLISH -> statusViewModel.cancelSettingTimerPublish()

                            else -> Unit
                        }
                    }
                }
            },
        )
    }

    /**
     * Reached from manageDateRequest events. The selected chapter ids are wrapped in the
     * ManageChapters caller identifier so the dialog knows which chapters it acts on.
     */
    private fun showReleaseDateSelectorDialog(selectedChapters: List<String>) {
        val initialData = ReleaseChapterDateSelectorInitialData(
            callerIdentifier = ReleaseChapterDateSelectorInitialData.CallerIdentifier.ManageChapters(selectedChapters),
        )
        fragmentManagerOrNull()?.let {
            ReleaseChapterDateSelectorDialog.newInstance(initialData)
                .show(it, "date")
        }
    }

    /**
     * Reached from scheduleDateRequest events. It builds the same initial data as
     * showReleaseDateSelectorDialog and differs only in the dialog class, and both use the tag
     * "date".
     */
    private fun showManageDateSelectorDialog(selectedChapters: List<String>) {
        val initialData = ReleaseChapterDateSelectorInitialData(
            callerIdentifier = ReleaseChapterDateSelectorInitialData.CallerIdentifier.ManageChapters(selectedChapters),
        )

        fragmentManagerOrNull()?.let {
            ManageChapterDateSelectorDialog.newInstance(initialData)
                .show(it, "date")
        }
    }

    /**
     * Whatever result the user closes the dialog with, the list scrolls to the first entry that is
     * a ChapterItem whose hasDraft() is true. A null hasDraft() counts as false.
     */
    private fun showPriceWarningDialog() {
        showInfoDialog(
            alertDialogData = ButtonConfig(
                titleText = "ไม่สามารถตั้งราคาได้",
                description = "บางตอนที่ท่านเลือก อยู่ในช่วงปรับราคาจึงไม่สามารถแก้ไขราคาได้",
                positiveLabel = ResourceUtils.getString(R.string.ok),
                primaryButtonStyle = RawButton.ButtonStyle.SECONDARY_TEXT_SECONDARY,
            ),
            listener = object : DialogResultListener {
                override fun onDialogResult(
                    dialogName: String,
                    action: DialogResult,
                ) {
                    // scroll to the first chapter that blocked the price change
                    val index = statusViewModel.chaptersLiveData.value?.indexOfFirst {
                        return@indexOfFirst it is ChapterItem && it.hasDraft().orFalse()
                    }
                    // The index is null only when chaptersLiveData holds no value. That is the
                    // same list passed to adapter.updateItems, so the index refers to the list the
                    // user sees.
                    if (index != null) {
                        binding?.recyclerView?.scrollToPosition(index)
                    }
                }
            },
        )
    }

    /**
     * Purely informative: the listener is empty, so closing the dialog changes nothing.
     */
    private fun showCancelTimerAlertDialog() {
        showInfoDialog(
            alertDialogData = ButtonConfig(
                titleText = "ไม่สามารถยกเลิกตั้งเวลาได้",
                description = "เนื่องจากรายการที่เลือกมีสถานะที่ไม่สามารถยกเลิกตั้งเวลาได้",
                positiveLabel = ResourceUtils.getString(R.string.ok),
                primaryButtonStyle = RawButton.ButtonStyle.SECONDARY_TEXT_SECONDARY,
            ),
            listener = object : DialogResultListener {
                override fun onDialogResult(
                    dialogName: String,
                    action: DialogResult,
                ) {
                }
            },
        )
    }

    /**
     * Used for plain message events; releaseTimerMessage uses showToastWithDismiss instead,
     * because it needs a dismiss callback.
     */
    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun showErrorMessage(errorMessage: String) {
        viewDelegate.showErrorMessage(errorMessage)
    }

    /**
     * Hands the ChapterPresenter and the fragment on to the MelriDorViewDelegate (viewDelegate).
     */
    fun attachPresenter(
        fragment: Fragment,
        presenter: ChapterPresenter,
    ) {
        this.viewDelegate.attachPresenter(fragment, presenter)
    }

    /**
     * Observers are registered here with viewLifecycleOwner, which exists because onCreateView has
     * already run. They are removed when the view is destroyed and registered again for the next
     * view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // observe view model changes section
        statusViewModel.chaptersChanged.observe(viewLifecycleOwner, EventObserver<List<ChapterItem>> { showChoiceToManageChapterDialog(it) })
        // Closes this screen by popping the parent's back stack rather than finishing the
        // activity.
        statusViewModel.popBackStack.observe(viewLifecycleOwner, EventObserver<Unit> { parentFragmentManager.popBackStack() })
        // Observed with viewLifecycleOwner. adapter is null-safe
        // because it is created only in onViewCreated.
        statusViewModel.chaptersLiveData.observe(viewLifecycleOwner, Observer { adapter?.updateItems(it) })
        statusViewModel.priceWarning.observe(viewLifecycleOwner, EventObserver<Unit> { showPriceWarningDialog() })
        statusViewModel.message.observe(viewLifecycleOwner, EventObserver<String> { showToast(it) })
        // The message is shown for 1500 ms, and statusViewModel.onDialogDismissed is called only
        // once it is dismissed.
        statusViewModel.releaseTimerMessage.observe(
            viewLifecycleOwner,
            EventObserver<String> { message ->
                showToastWithDismiss(message, 1500L, DialogInterface.OnDismissListener {
                    statusViewModel.onDialogDismissed()
                })
            },
        )
        statusViewModel.scheduleDateRequest.observe(viewLifecycleOwner, EventObserver<List<String>> { showManageDateSelectorDialog(it) })
        statusViewModel.manageDateRequest.observe(viewLifecycleOwner, EventObserver<List<String>> { showReleaseDateSelectorDialog(it) })
        // Only three of the choices result in a dialog; for the rest,
        // showChapterStatusConfirmationDialog returns without showing anything.
        statusViewModel.statusChoice.observe(viewLifecycleOwner, EventObserver<ManagePricingAndStatus> { showChapterStatusConfirmationDialog(it) })
        statusViewModel.cancelTimerRequest.observe(viewLifecycleOwner, EventObserver<Unit> { showCancelTimerAlertDialog() })
        statusViewModel.chapterPriceDialog.observe(viewLifecycleOwner, EventObserver<ManageChapterPriceDialog.InitialData> { openChapterPriceDialog(it) })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated against container without returning early, so binding stays null only if
        // inflateBinding itself yields null.
        binding = inflateBinding<ManagePricingAndStatusChaptersBinding>(
            this,
            R.layout.manage_pricing_and_status_chapters,
            container,
        )
        // Lets data-binding expressions in the layout observe statusViewModel's LiveData for as
        // long as this view lives.
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.viewModel = statusViewModel

        // Without an article guid, no ChapterPresenter is attached to the forwarding view delegate.
        if (pricingViewModel.getArticle()?.obriZa != null) {
            attachPresenter(this, statusViewModel)
        }

        // Runs on every view creation; onDestroyView calls statusViewModel.onDestroyView as its
        // counterpart.
        statusViewModel.attach(this)

        return binding?.root
    }

    override fun onDestroyView() {
        // Called before super and before the binding is cleared, so the view model is told while
        // the view still exists.
        statusViewModel.onDestroyView()
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // setup adapter
        adapter = AdapterUtils(statusViewModel)
        binding?.recyclerView?.apply {
            this.layoutManager = LinearLayoutManager(context)
            this.adapter = this@ManagePricingAndStatusChaptersFragment.adapter
        }
        // Non-ChapterItem entries are dropped, and each remaining item is passed through
        // duplicate() with its stateFlag set to true before the list is handed over. Example: a
        // shared list with a header and two chapters yields two items. If the shared chapters are
        // null, an empty list is set.
        statusViewModel.setChapters(pricingViewModel.chapters.value?.filterIsInstance<ChapterItem>()?.map { chapter -> chapter.duplicate().apply { stateFlag.set(true) } } ?: listOf())
        // Runs after setChapters so the load starts from the seeded list.
        statusViewModel.load()
    }

    /**
     * Also reached from chapterPriceDialog events, so dialogs asked for by the view model and by
     * the presenter open the same way.
     */
    override fun openChapterPriceDialog(initialData: ManageChapterPriceDialog.InitialData) {
        viewDelegate.openChapterPriceDialog(initialData)
    }

    override fun openMelriDor(initialData: MelriDorActivityInitialData) {
        viewDelegate.openMelriDor(initialData)
    }

    override fun showCannotDeletePricedChapter() {
        viewDelegate.showCannotDeletePricedChapter()
    }

    override fun showChapterMoreMenu(
        anchor: View,
        item: ChapterItem,
    ) {
        viewDelegate.showChapterMoreMenu(anchor, item)
    }

    override fun showChapterMenu(
        anchor: View,
        item: ChapterItem,
    ) {
        viewDelegate.showChapterMenu(anchor, item)
    }

    override fun shareArticle(
        obriZa: String,
        shareData: ShareAction.Builder.ShareData,
    ) {
        viewDelegate.shareArticle(obriZa, shareData)
    }

    override fun showPopupMenu(
        item: ChapterItem,
        view: View,
        menuList: List<MenuPopup.PopupMenuItem<MenuData>>,
    ) {
        viewDelegate.showPopupMenu(item, view, menuList)
    }

    override fun showMessage(url: String) {
        viewDelegate.showMessage(url)
    }

    override fun openMelriDorForEdit(initialData: MelriDorActivityInitialData) {
        viewDelegate.openMelriDorForEdit(initialData)
    }

    override fun showPriceInfo(listener: PriceInfoListener) {
        viewDelegate.showPriceInfo(listener)
    }

    /**
     * delayLevel is passed through as given; a null value is not replaced here.
     */
    override fun showAlertPublishChapterDialog(
        item: ChapterItem,
        isScheduledFlow: Boolean,
        isRepublish: Boolean,
        delayLevel: NotificationDelayLevel?,
    ) {
        viewDelegate.showAlertPublishChapterDialog(item, isScheduledFlow, isRepublish, delayLevel)
    }

    /**
     * selectTime is handed on as the same Calendar object; it is not read or changed here.
     */
    override fun scheduleChapterPublish(
        chapterGuid: String,
        selectTime: Calendar,
    ) {
        viewDelegate.scheduleChapterPublish(chapterGuid, selectTime)
    }

    override fun onChapterDelete(item: ChapterItem) {
        viewDelegate.onChapterDelete(item)
    }

    override fun onChapterPublish(item: ChapterItem) {
        viewDelegate.onChapterPublish(item)
    }

    override fun dismissDialog() {
        viewDelegate.dismissDialog()
    }

    override fun hideProgress() {
        viewDelegate.hideProgress()
    }

    /**
     * The fragment acts on no choice itself. Every bottom sheet pick, including the delay-message
     * row's tag if it is ever delivered, goes to statusViewModel.selectChoice.
     */
    override fun onChoiceSelected(choice: ManagePricingAndStatus) {
        statusViewModel.selectChoice(choice)
    }
}
