package com.dorvoza.readawrite.ui.melridor.braberio

import android.view.View
import common.ChapterScreenCallback
import app.braberio.BrabeRioCreateViewModel2
import app.braberio.BrabeRioDescriptionText
import app.braberio.BrabeRioItemViewModel
import braberio.FontSizeChat
import braberio.FontSizeChatMapper
import app.melridor.PublishNovelDialogContract
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import com.dorvoza.readawrite.ui.braberio.CreateChatSocialInitialData
import com.dorvoza.readawrite.ui.braberio.ShareLocationInitialData
import com.dorvoza.readawrite.ui.melridor.MelriDorChapterInitialData
import com.dorvoza.readawrite.ui.melridor.braberio.mockvoice.MockVoiceModel

/**
 * Single contract for this screen, merging font size, chapter screen and publish dialog callbacks.
 */
internal interface BrabeRioView : FontSizeChatMapper, ChapterScreenCallback, PublishNovelDialogContract, FontSizeChat {
    fun showProgress()
    fun hideProgress()
    /**
     * Any part may be null, so implementations must cope with a partial date.
     */
    fun updateScheduleDate(year: Int?, month: Int?, day: Int?)
    override fun closeWithResult(isSuccess: Boolean)
    /**
     * Redeclared from a parent interface, so one implementation serves both contracts.
     */
    override fun setSaveEnabled(isEnabled: Boolean)
    fun setPublishEnabled(isEnabled: Boolean)
    fun openChapterEditor(initialData: MelriDorChapterInitialData)
    fun openSocialSettings(initialData: CreateChatSocialInitialData)
    fun openShareLocation(initialData: ShareLocationInitialData)
    fun refreshCharacters()

    override fun showErrorMessage(message: String)
    fun showEmptyState()
    fun hideEmptyState()

    fun showDiscardDialog()
    fun showSaveDialog()
    fun dismissDialogs()

    fun finishView()

    fun showChapterMenu(view: View, chapter: BrabeRioCreateViewModel2)
    fun showChapterDetail(chapter: BrabeRioDescriptionText)
    /**
     * Receives the character list together with the chapter so the menu can be built without
     * another lookup.
     */
    fun showCharacterMenu(view: View, chapter: BrabeRioCreateViewModel2, brabeRioCharacterModelList: List<BrabeRioCharacterModel>)
    fun showCharacterItemMenu(view: View, item: BrabeRioItemViewModel)
    fun playMockVoice(model: MockVoiceModel)

}
