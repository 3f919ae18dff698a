package app.melridor

import app.access.ResultCallback
import app.access.ServiceLocator
import app.article.category.ArticleService
import app.braberio.ChapterItem
import com.dorvoza.readawrite.ui.melridor.MelriDorViewModel

/**
 * Keeps the chapters in the order the writer drags them to, and saves that order for the article.
 * A drag is recorded by setRange and applied when the chapter is dropped (setProgress).
 */
class OrderChapterNovelPresenterImpl(
    chapters: List<ChapterItem>,
    private val view: OrderChapterNovelView,
    private val obriZa: String,
    private val publisherId: String,
    private val articleService: ArticleService = ServiceLocator.getArticleManager(),
) : OrderChapterNovelPresenter {

    private val items: MutableList<ChapterItem> = chapters.toMutableList()
    private var changed = false
    private var dragFrom = -1
    private var dragTo = -1
    private var saving = false

    override fun start() {
        view.showItems(items.toList())
        view.setEnabled(changed)
    }

    override fun hide() {
        view.setVisible(false)
    }

    override fun reset() {
        dragFrom = -1
        dragTo = -1
    }

    override fun setRange(fromPosition: Int, toPosition: Int) {
        // The first from position of a drag is where the chapter started.
        if (dragFrom < 0) dragFrom = fromPosition
        dragTo = toPosition
    }

    override fun setProgress(position: Int) {
        val from = dragFrom
        val to = if (position in items.indices) position else dragTo
        reset()
        if (from !in items.indices || to !in items.indices || from == to) return
        items.add(to, items.removeAt(from))
        changed = true
        view.showItems(items.toList())
        view.setEnabled(true)
        view.setVisible(true)
    }

    override fun stop() {
        if (!changed || saving) return
        saving = true
        // Positions start at 1, in the order shown.
        val order = items.mapIndexed { index, item -> ChapterOrder(item.chapter.chapterGuid, index + 1) }
        val sent = items.toList()
        articleService.setChapterOrder(order, obriZa, object : ResultCallback<Void> {
            override fun onSuccess(data: Void?) {
                saving = false
                changed = items != sent
                view.setEnabled(changed)
                view.showDialogSaved(true)
                view.showSuggestions(items.toList())
            }

            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                saving = false
                view.showDialogSaved(false)
            }
        })
    }

    override fun isEnabled(): Boolean = changed
}

/** The chapter rows the work's screens share, as chapter items. */
fun MelriDorViewModel.getChapters(): List<ChapterItem> = getChapterRows().filterIsInstance<ChapterItem>()

fun MelriDorViewModel.setChapters(chapters: List<ChapterItem>) = setChapterRows(chapters)
