package publish

import app.access.ResultCallback
import app.article.category.ArticleService
import app.event.DialogResult
import app.event.DialogResultListener
import app.melridor.PublishNovelDialogContract
import app.melridor.PublishNovelDialogContract.SaveResult
import app.melridor.PublishNovelDialogPresenter
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData.AnalyticData
import com.dorvoza.readawrite.ui.melridor.braberio.event.ChapterReleaseDateType
import java.util.Date

/**
 * The publish dialog of one chapter, [chapterGuid] of work [obriZa]: publishing now asks the writer
 * to confirm, then releases the chapter at once; a scheduled release opens the date selector. A
 * chapter of an unpublished work, or one without a guid yet, can't be published.
 * [isChatNovel] and [isEncrypted] name the kind of chapter; [analyticData] what the editor was
 * opened for.
 */
class PublishNovelDialogPresenterImpl(
    private val articleService: ArticleService,
    private val obriZa: String?,
    private val chapterGuid: String?,
    private val isChatNovel: Boolean,
    private val analyticData: AnalyticData?,
    private val isArticlePublished: Boolean,
    private val isEncrypted: Boolean,
) : PublishNovelDialogPresenter {

    private var view: PublishNovelDialogContract? = null

    override fun attachView(view: PublishNovelDialogContract) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    override fun onPublishNow() {
        val view = view ?: return
        val article = obriZa
        val guid = chapterGuid
        if (article == null || guid == null || !isArticlePublished) {
            view.showMessageDialog("เผยแพร่ตอนนี้ได้หลังจากเผยแพร่เรื่องแล้ว")
            return
        }
        view.showConfirmDialog(DialogResultListener { _, result ->
            // The confirm dialog's accepting button closes it through its dismiss: Dismissed.
            if (result == DialogResult.Dismissed || result == DialogResult.Ok || result == DialogResult.Confirmed) release(article, guid)
        })
    }

    override fun onSchedulePublish() {
        chapterGuid?.let { view?.showDateSelector(it) }
    }

    override fun onCancelPublish() {
        view?.dismissDialog()
    }

    override fun onDismissDialog() {
        view?.dismissDialog()
    }

    /** The chapter is saved by the screen that owns its content; here the dialog only closes. */
    override fun saveChapter() {
        view?.dismissDialog()
    }

    override fun onSaveClick(result: SaveResult?) {
        view?.dismissDialog()
    }

    override fun onDiscardClick(result: SaveResult?) {
        view?.closeWithResult(false)
    }

    private fun release(article: String, guid: String) {
        view?.onLoadingChanged(true)
        articleService.scheduleRelease(article, listOf(guid), Date(), true,
            ChapterReleaseDateType.ReleaseAtTheSameTime, true, object : ResultCallback<Void> {
                override fun onSuccess(data: Void?) {
                    view?.onLoadingChanged(false)
                    view?.closeWithResult(true)
                }

                override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                    view?.onLoadingChanged(false)
                    view?.showMessageDialog(message ?: "เผยแพร่ไม่สำเร็จ")
                }
            })
    }
}
