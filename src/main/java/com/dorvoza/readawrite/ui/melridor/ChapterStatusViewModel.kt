/*
 * Keeps its own list of chapter rows, given by setChapters, and watches each row's tick flag to
 * keep the ticked count current. The screen calls onManageClicked, then selectChoice with the
 * writer's pick. Each choice either asks the screen for a further step (a dialog, a date or a
 * confirmation) through a one-shot event, or goes straight to the article manager. Each request
 * turns progress on; its callback turns progress off, then either updates the rows locally and
 * posts the choice's label through done, or posts an error through failed. Release dates arrive
 * over the bus, so the model registers in init and unregisters when cleared.
 */
package com.dorvoza.readawrite.ui.melridor

import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.access.ResultCallback
import app.access.ServiceLocator
import app.article.category.ActionCallback
import app.article.category.ArticleService
import app.braberio.ArticleDescriptionViewModel
import app.braberio.ChapterItem
import app.event.Event
import app.list.ListItem
import chapter.ChapterPresenter
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.business.articles.model.ChapterPrice
import com.dorvoza.readawrite.business.articles.model.FlexiblePrice
import com.dorvoza.readawrite.business.articles.model.SchedulePrice
import com.dorvoza.readawrite.ui.melridor.ManagePricingAndStatusChaptersFragment.ManagePricingAndStatus
import com.dorvoza.readawrite.ui.melridor.braberio.ChapterListener
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorSummaryInfoChapterListenerImpl
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorView
import com.dorvoza.readawrite.ui.melridor.chapterpricedialog.ManageChapterPriceDialog
import com.dorvoza.readawrite.ui.melridor.dateselector.ReleaseChapterDateSelectorInitialData
import app.subscription.EventHandler
import common.BusProvider
import com.dorvoza.readawrite.ui.melridor.braberio.event.ChapterReleaseDateType
import events.ReleaseChapterDateEvent
import melridor.ManageChaptersActions
import java.util.Date

/**
 * The manage-chapters screen of one work: its chapters with a tick box each, and what the writer
 * does to the ticked ones at once (price, publish, timer, restrict, unpublish, delete). A single
 * row's own actions are the summary's chapter actions ([chapterListener]).
 */
class ChapterStatusViewModel(
    private val obriZa: String?,
    publisherId: String,
    private val isCollaboration: Boolean?,
    private val articleManager: ArticleService = ServiceLocator.getArticleManager(),
    private val chapterListener: MelriDorSummaryInfoChapterListenerImpl = MelriDorSummaryInfoChapterListenerImpl(
        ArticleDescriptionViewModel(obriZa ?: "", publisherId, isCollaboration == true)
    ),
) : ViewModel(), ChapterPresenter, ManageChaptersActions, ChapterListener by chapterListener {

    /**
     * Holds the rows as handed to setChapters, minus any removed after a delete. selected()
     * filters this list, so it decides what counts as ticked.
     */
    private val chapters = mutableListOf<ChapterItem>()

    private val _chaptersLiveData = MutableLiveData<List<ListItem>>()

    /** The rows the list shows. */
    val chaptersLiveData: LiveData<List<ListItem>> = _chaptersLiveData

    /**
     * Recomputed as selected().size on every tick change rather than counted up and down, so it
     * always matches the flags currently set.
     */
    private val _selectedChapterCount = MutableLiveData(0)

    /** How many rows are ticked. */
    val selectedChapterCount: LiveData<Int> = _selectedChapterCount

    /** True while a request runs. */
    override val progressVisible = ObservableBoolean(false)

    /** The ticked rows, when the writer asks what to do with them. */
    val chaptersChanged = MutableLiveData<Event<List<ChapterItem>>>()
    /**
     * Posted by onDialogDismissed, after the message for a finished change has been seen.
     */
    val popBackStack = MutableLiveData<Event<Unit>>()
    /**
     * Posted instead of the price dialog when any ticked chapter has schedule pricing enabled.
     */
    val priceWarning = MutableLiveData<Event<Unit>>()
    /**
     * Carries the nothing-ticked text or a failure text.
     */
    val message = MutableLiveData<Event<String>>()

    /** A change done: the screen shows it, then closes ([onDialogDismissed]). */
    val releaseTimerMessage = MutableLiveData<Event<String>>()
    /**
     * Set to the ticked chapters' guids when the writer picks the publish timer; the date picked
     * for them comes back through onConfirmTimer.
     */
    val scheduleDateRequest = MutableLiveData<Event<List<String>>>()
    val manageDateRequest = MutableLiveData<Event<List<String>>>()

    /** A choice that asks the writer to confirm first. */
    val statusChoice = MutableLiveData<Event<ManagePricingAndStatus>>()
    /**
     * Posted when cancel-timer is picked but none of the ticked rows has a release time.
     */
    val cancelTimerRequest = MutableLiveData<Event<Unit>>()
    /**
     * Carries the ticked guids, with the first ticked chapter's baht price as the starting value.
     */
    val chapterPriceDialog = MutableLiveData<Event<ManageChapterPriceDialog.InitialData>>()

    init {
        // The date selector of this screen answers through the bus (onConfirmTimer).
        BusProvider.register(this)
    }

    override fun onCleared() {
        BusProvider.unregister(this)
    }

    fun setProgressVisible(visible: Boolean) {
        progressVisible.set(visible)
    }

    /** The rows of the work's chapters, each showing its tick box. */
    fun setChapters(items: List<ChapterItem>) {
        // Replaces the rows, then gives each new row a callback on its tick flag that recounts all
        // ticked rows.
        chapters.clear()
        chapters.addAll(items)
        chapters.forEach { item ->
            item.selectedFlag.addOnPropertyChangedCallback(object : androidx.databinding.Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
                    _selectedChapterCount.value = selected().size
                }
            })
        }
    }

    /** Shows the rows, none ticked. */
    fun load() {
        // Clearing every flag fires each row's callback. Setting 0 afterwards also covers an empty
        // list, where no callback fires.
        chapters.forEach { it.selectedFlag.set(false) }
        _selectedChapterCount.value = 0
        // A copy, so later removals from chapters do not change the list observers already hold.
        _chaptersLiveData.value = chapters.toList()
    }

    fun attach(fragment: Fragment) {
        // The summary listener gets a view only when the fragment is a MelriDorView; any other
        // fragment leaves it with null.
        chapterListener.view = fragment as? MelriDorView
    }

    fun onDestroyView() {
        chapterListener.view = null
    }

    /** The manage button: asks what to do with the ticked rows; with none ticked, says so. */
    override fun onManageClicked() {
        val ticked = selected()
        if (ticked.isEmpty()) {
            message.value = Event(NOTHING_SELECTED)
        } else {
            chaptersChanged.value = Event(ticked)
        }
    }

    fun selectChoice(choice: ManagePricingAndStatus) {
        val ticked = selected()
        // selectChoice can be called without onManageClicked, so an empty selection is checked
        // again here.
        if (ticked.isEmpty()) return
        // The guids keep the order of the ticked rows in chapters.
        val guids = ticked.map { it.chapterGuid }
        when (choice) {
            ManagePricingAndStatus.SETTING_PRICE ->
                if (ticked.any { it.isSchedulePricingEnable }) {
                    priceWarning.value = Event(Unit)
                } else {
                    chapterPriceDialog.value = Event(
                        ManageChapterPriceDialog.InitialData(guids, ticked.first().model.bahtPrice)
                    )
                }
            // Cancelling timed prices, publishing, restricting and unpublishing go straight to the
            // server. The timer, cancel-timer and delete choices first ask the screen for a date
            // or a confirmation.
            ManagePricingAndStatus.CANCEL_TIMER_SETTING_PRICE -> cancelScheduledPrices(ticked, choice)
            ManagePricingAndStatus.PUBLISH -> changeStatus(ticked, ArticleChapter.STATUS_PUBLISHED, choice)
            ManagePricingAndStatus.SETTING_TIMER_PUBLISH -> scheduleDateRequest.value = Event(guids)
            // When none of the ticked rows has a release time, cancelTimerRequest is posted;
            // otherwise the screen is asked to confirm.
            ManagePricingAndStatus.CANCEL_SETTING_TIMER_PUBLISH ->
                if (ticked.none { it.hasReleaseTime.get() }) {
                    cancelTimerRequest.value = Event(Unit)
                } else {
                    statusChoice.value = Event(choice)
                }
            ManagePricingAndStatus.RESTRICT -> changeStatus(ticked, ArticleChapter.STATUS_RESTRICTED, choice)
            ManagePricingAndStatus.UN_PUBLISH -> changeStatus(ticked, ArticleChapter.STATUS_NOT_PUBLISHED, choice)
            ManagePricingAndStatus.DELETE -> statusChoice.value = Event(choice)
            // This choice is not an action on chapters, so picking it does nothing here.
            ManagePricingAndStatus.NOTIFICATION_DELAY_MESSAGE -> Unit
        }
    }

    /** Deletes the ticked chapters; the rows go from the list. */
    fun deleteChapters() {
        // The ticked rows are captured before the request, so a success removes the rows ticked
        // when delete was asked, even if the ticks changed meanwhile.
        val ticked = selected()
        if (ticked.isEmpty()) return
        setProgressVisible(true)
        articleManager.deleteChapters(ticked.map { it.chapterGuid }, object : ResultCallback<Void> {
            override fun onSuccess(result: Void?) {
                setProgressVisible(false)
                // Removing the rows and then calling load() clears every remaining tick, sets the
                // count to 0 and posts the shorter list.
                chapters.removeAll(ticked)
                load()
                done(ManagePricingAndStatus.DELETE)
            }

            override fun onFailure(code: Int, message: String?, error: Throwable?) = failed(message)
        })
    }

    /** Drops the release time of the ticked chapters. */
    fun cancelSettingTimerPublish() {
        val ticked = selected()
        if (ticked.isEmpty()) return
        setProgressVisible(true)
        articleManager.cancelChapterReleaseSchedules(ticked.map { it.chapterGuid }, object : ResultCallback<Void> {
            override fun onSuccess(result: Void?) {
                setProgressVisible(false)
                // The rows are changed in place; chaptersLiveData is not posted again.
                ticked.forEach { it.setReleaseDate(null) }
                done(ManagePricingAndStatus.CANCEL_SETTING_TIMER_PUBLISH)
            }

            override fun onFailure(code: Int, message: String?, error: Throwable?) = failed(message)
        })
    }

    /** The release time picked for the ticked chapters in this screen's date selector. */
    @EventHandler
    fun onConfirmTimer(event: ReleaseChapterDateEvent) {
        // Other callers' date picks arrive on the same bus. Only a ManageChapters identifier is
        // handled; any other event is ignored.
        val identifier = event.callerIdentifier
            as? ReleaseChapterDateSelectorInitialData.CallerIdentifier.ManageChapters ?: return
        // Date(long) reads releaseDate as milliseconds since the epoch.
        val releaseDate = Date(event.releaseDate)
        setProgressVisible(true)
        articleManager.scheduleRelease(
            obriZa,
            identifier.chapterGuids,
            releaseDate,
            event.releaseOption,
            ChapterReleaseDateType.ReleaseAtTheSameTime,
            isCollaboration == true,
            object : ResultCallback<Void> {
                override fun onSuccess(result: Void?) {
                    setProgressVisible(false)
                    // The guids come from the event, not from the current ticks, so a row unticked
                    // since the date was requested still gets the date.
                    chapters.filter { it.chapterGuid in identifier.chapterGuids }.forEach { it.setReleaseDate(releaseDate) }
                    done(ManagePricingAndStatus.SETTING_TIMER_PUBLISH)
                }

                override fun onFailure(code: Int, message: String?, error: Throwable?) = failed(message)
            },
        )
    }

    /** The message of a change done was seen: the screen closes. */
    fun onDialogDismissed() {
        popBackStack.value = Event(Unit)
    }

    private fun changeStatus(ticked: List<ChapterItem>, status: Int, choice: ManagePricingAndStatus) {
        setProgressVisible(true)
        // The status change goes through the reorder call, with the ticked rows' chapter models
        // and the target status.
        articleManager.reorderChapters(
            obriZa,
            ticked.map { it.model },
            status,
            false,
            isCollaboration == true,
            object : ResultCallback<Void> {
                override fun onSuccess(result: Void?) {
                    setProgressVisible(false)
                    ticked.forEach {
                        // changeStatus only receives published, not-published or restricted, so
                        // the else branch handles restricted and marks the row disabled.
                        when (status) {
                            ArticleChapter.STATUS_PUBLISHED -> it.setPublished()
                            ArticleChapter.STATUS_NOT_PUBLISHED -> it.setNotPublished()
                            else -> it.setDisabled()
                        }
                    }
                    done(choice)
                }

                override fun onFailure(code: Int, message: String?, error: Throwable?) = failed(message)
            },
        )
    }

    private fun cancelScheduledPrices(ticked: List<ChapterItem>, choice: ManagePricingAndStatus) {
        // Sets one price for all ticked chapters: the first ticked chapter's baht price converted
        // with toInt, flexible pricing disabled, and a default SchedulePrice.
        val price = ChapterPrice(ticked.first().model.bahtPrice.toInt(), FlexiblePrice.Disabled, SchedulePrice())
        setProgressVisible(true)
        articleManager.setChapterPrices(ticked.map { it.chapterGuid }, price, object : ActionCallback {
            override fun onSuccess() {
                setProgressVisible(false)
                done(choice)
            }

            // A not-publisher answer comes without text, so failed falls back to the generic
            // message.
            override fun onNotPublisher() = failed(null)

            override fun onMessage(message: String) = failed(message)
        })
    }

    private fun done(choice: ManagePricingAndStatus) {
        // Every successful path ends here, whatever the choice was.
        releaseTimerMessage.value = Event(choice.label)
    }

    private fun failed(text: String?) {
        setProgressVisible(false)
        // A null text, from onNotPublisher or a failure with no message, falls back to FAILED.
        // Progress is turned off here on every failure path.
        message.value = Event(text ?: FAILED)
    }

    /**
     * Recomputed from the flags on each call, in list order.
     */
    private fun selected(): List<ChapterItem> = chapters.filter { it.selectedFlag.get() }

    private companion object {
        /**
         * The texts posted when nothing is ticked and when a request fails without its own
         * message.
         */
        const val NOTHING_SELECTED = "เลือกตอนที่ต้องการจัดการก่อน"
        const val FAILED = "เกิดข้อผิดพลาด โปรดลองอีกครั้ง"
    }
}
