package com.dorvoza.readawrite.ui.melridor.braberio

import android.view.View
import common.ChapterScreenCallback
import app.braberio.CreateBrabeRioMessageViewModel
import app.braberio.BrabeRioDescriptionText
import app.braberio.BrabeRioItemViewModel
import braberio.ChatEditorErrorView
import braberio.ChatListScrollView
import app.melridor.PublishNovelDialogContract
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import com.dorvoza.readawrite.ui.braberio.CreateChatSocialInitialData
import com.dorvoza.readawrite.ui.braberio.ShareLocationInitialData
import com.dorvoza.readawrite.ui.melridor.MelriDorChapterInitialData
import com.dorvoza.readawrite.ui.melridor.braberio.mockvoice.MockVoiceModel
import melridor.PublishNovelPresenter

/**
 * Single contract for this screen, merging message list scrolling, error message, chapter screen and publish dialog callbacks.
 */
internal interface BrabeRioView : ChatListScrollView, ChapterScreenCallback, PublishNovelDialogContract, ChatEditorErrorView {
    fun showInputKeyboard()
    fun openYoutubeSearch()
    /**
     * Any part may be null, so implementations must cope with a partial date.
     */
    fun showScheduleDialog(year: Int?, month: Int?, day: Int?)
    override fun closeWithResult(isSuccess: Boolean)
    /**
     * Redeclared from a parent interface, so one implementation serves both contracts.
     */
    override fun scrollToLastMessage(isSmooth: Boolean)
    fun setSharedLoading(isLoading: Boolean)
    fun openChapterEditor(initialData: MelriDorChapterInitialData)
    fun openSocialPostEditor(initialData: CreateChatSocialInitialData)
    fun openShareLocation(initialData: ShareLocationInitialData)
    fun openGifSearch()

    /** Errors are shown in the screen's message dialog. */
    override fun showErrorMessage(message: String) = showMessageDialog(message)
    fun dismissChapterDetail()
    fun pickCharacterImage()

    fun dismissCharacterMenu()
    /** Tells the writer the chapter was saved, leaving the screen open. */
    fun showSaveDialog() = showDialogSaveDraftResult(isSaved = true, shouldClose = false)
    fun pickMessageImage()

    fun hideInputKeyboard()

    fun showMessageMenu(view: View, message: CreateBrabeRioMessageViewModel)
    fun showChapterDetail(chapter: BrabeRioDescriptionText)
    /**
     * Receives the character list together with the message so the menu can be built without
     * another lookup.
     */
    fun showCharacterMenu(view: View, message: CreateBrabeRioMessageViewModel, brabeRioCharacterModelList: List<BrabeRioCharacterModel>)
    fun showCharacterItemMenu(view: View, item: BrabeRioItemViewModel)
    fun showMockVoiceDialog(model: MockVoiceModel?)

    /**
     * Opens the character picker over the editor: every character of the novel, those in the
     * chapter, and those that speak in it and so may not be removed.
     */
    fun showChooseCharacters(allCharacters: List<BrabeRioCharacterModel>, selectedCharacterIds: List<Int>, cantDeleteCharacterIds: List<Int>)

    /** Puts the picked character's name in place of the "@" query being typed. */
    fun insertCharacterMention(item: CreateBrabeRioCharacterAtSelectViewModel)

    /** The speech engine failed; tells the writer voice previews cannot play. */
    fun showErrorTSSDialog()

    /** The presenter the screen's publish dialogs report to; null while the view is gone. */
    fun getPresenter(): PublishNovelPresenter?

    fun setPresenter(presenter: PublishNovelPresenter?)

}
