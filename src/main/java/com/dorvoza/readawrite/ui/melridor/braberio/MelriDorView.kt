/*
 * Declares what a chapter-list screen must do: show messages, errors, progress and dialogs, open
 * the chapter editors, chapter menus and price dialog, show price info and schedule publishing.
 * Two pairs of default methods forward to each other, so a screen may implement either name.
 */
package com.dorvoza.readawrite.ui.melridor.braberio

import android.view.View
import app.braberio.ChapterItem
import app.popup.PopupMenu
import pricing.PriceInfoListener as PriceInfo
import chaptermenu.ChapterMenuAction
import com.dorvoza.readawrite.dataaccess.webservice.notificationapi.NotificationDelayLevel
import com.dorvoza.readawrite.ui.melridor.chapterpricedialog.ManageChapterPriceDialog
import com.dorvoza.readawrite.utils.ShareAction
import java.util.Calendar

interface MelriDorView {
    fun showCannotDeletePricedChapter()
    fun hideProgress()

    /**
     * isPublised defaults to true, isArticlePublished to false and data to null, so a caller may
     * pass only the chapter.
     */
    fun showAlertPublishChapterDialog(
        chapterItem: ChapterItem,
        isPublised: Boolean = true,
        isArticlePublished: Boolean = false,
        data: NotificationDelayLevel? = null
    )

    fun scheduleChapterPublish(chapterId: String, scheduleDate: Calendar)

    fun openMelriDor(initialData: MelriDorActivityInitialData)
    fun openMelriDorForEdit(initialData: MelriDorActivityInitialData)

    fun showMessage(message: String)
    fun showErrorMessage(message: String)

    fun showChapterMoreMenu(view: View, chapter: ChapterItem)
    fun showChapterMenu(view: View, chapter: ChapterItem)
    fun dismissDialog()
    fun onChapterPublish(chapter: ChapterItem)
    fun onChapterDelete(chapter: ChapterItem)
    fun openChapterPriceDialog(initialData: ManageChapterPriceDialog.InitialData)
    fun showPriceInfo(priceInfo: PriceInfo)

    /**
     * If a screen overrides neither name of this pair, each default calls the other until the
     * stack overflows, and the same holds for shareChapter and shareArticle.
     */
    fun showChapterShareMenu(chapter: ChapterItem, view: View, popupMenu: List<PopupMenu.PopupMenuItem<ChapterMenuAction>>): Unit =
        showPopupMenu(chapter, view, popupMenu)

    fun shareChapter(content: String, shareOption: ShareAction.Builder.ShareData): Unit = shareArticle(content, shareOption)

    /**
     * The same requests as a screen of several chapters names them. A screen implements one name
     * of each pair; the other leads to it.
     */
    fun showPopupMenu(item: ChapterItem, view: View, menuList: List<PopupMenu.PopupMenuItem<ChapterMenuAction>>): Unit =
        showChapterShareMenu(item, view, menuList)

    fun shareArticle(obriZa: String, shareData: ShareAction.Builder.ShareData): Unit = shareChapter(obriZa, shareData)
}
