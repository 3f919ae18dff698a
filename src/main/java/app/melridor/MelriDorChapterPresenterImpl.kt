package app.melridor

import app.access.ResultCallback
import app.access.ServiceLocator
import app.article.category.ArticleService
import app.article.category.ChapterInfoCallback
import app.event.ResourceUtils
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.CreateChapter
import com.dorvoza.readawrite.business.articles.model.EditChapter
import com.dorvoza.readawrite.business.users.UserManager
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData.MelriDorWebViewInitialData.MelriDorIntroInitialData
import java.io.File
import java.util.Date
import melridor.chapter.MelriDorChapterView

/**
 * Sets up a new chapter of the novel in the form's initial data: the writer types its title (and
 * subtitle), may pick a cover, and saves. Saving creates the chapter on the server with the form's
 * titles, comment settings and cover; the chapter is then a draft the writer fills in the editor.
 * Opened from the web editor for a chapter it names, the screen edits that chapter's info instead:
 * its titles are fetched into the form and saving sends them.
 */
class MelriDorChapterPresenterImpl(
    private val viewModel: ViewModelFactory,
    private val articleService: ArticleService = ServiceLocator.getArticleService(),
    private val userManager: UserManager = ServiceLocator.getUserManager(),
) : MelriDorChapterPresenter {

    private var view: MelriDorChapterView? = null

    /** While the screen is paused, a finished save is kept and reported on the next start. */
    private var isPaused = false
    private var pendingResult: (() -> Unit)? = null

    override fun attachView(view: MelriDorChapterView) {
        this.view = view
        viewModel.initialData.chapterGuid?.let { loadChapter(it) }
    }

    /** The chapter being edited: its titles as the server holds them fill the form. */
    private fun loadChapter(chapterGuid: String) {
        articleService.loadChapterInfo(chapterGuid, true, false, object : ChapterInfoCallback {
            override fun onChapter(chapter: ArticleChapter, obriZa: String?) {
                viewModel.chapterTitle.set(chapter.chapterTitle.orEmpty())
                viewModel.chapterSubtitle.set(chapter.chapterSubtitle.orEmpty())
            }

            override fun onDate(date: Date) {}

            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                view?.showMessageDialog(message ?: ResourceUtils.getString(R.string.braberio3_chapter_save_failed))
            }
        })
    }

    override fun onStart() {
        isPaused = false
        pendingResult?.also { pendingResult = null }?.invoke()
    }

    override fun onPause() {
        isPaused = true
    }

    /** A cropped picture arrived: the writer confirms it before it becomes the cover. */
    override fun onCoverImageSelected(path: File?) {
        val file = path ?: return
        view?.showConfirmDialog(file)
    }

    override fun onUseImage(imagePath: File) {
        viewModel.coverImage.set(imagePath)
    }

    /** The writer turned the picture down: the cropped copy is deleted, an earlier cover stays. */
    override fun onRemoveImage(imagePath: File) {
        if (viewModel.coverImage.get() == imagePath) {
            viewModel.coverImage.set(null)
        }
        if (imagePath.exists()) {
            imagePath.delete()
        }
    }

    override fun onPublish() {
        createChapter()
    }

    override fun onSaveDraft() {
        createChapter()
    }

    /** Edit the cover: the picker opens; its result comes back through onCoverImageSelected. */
    override fun onEdit() {
        view?.showGalleryPicker()
    }

    /** Shows the novel's page as readers will see it. */
    override fun onPreview() {
        val obriZa = viewModel.initialData.obriZa ?: return
        val url = MelriDorIntroInitialData.buildWebViewUrl(
            obriZa,
            userManager.sessionToken,
            userManager.user?.userId,
            viewModel.initialData.isCollaboration
        )
        view?.openWebPage(url)
    }

    override fun onDestroyView() {
        view = null
    }

    /**
     * Sends the new chapter, or the edited one's info. A title is required; a second tap while a
     * save runs is ignored. On success the screen closes, on failure the server's message is shown.
     */
    private fun createChapter() {
        if (viewModel.isSaving.get()) return
        val obriZa = viewModel.initialData.obriZa
        val title = viewModel.trimmedTitle()
        if (obriZa == null) {
            view?.showMessageDialog(ResourceUtils.getString(R.string.braberio3_chapter_no_novel))
            return
        }
        if (title.isEmpty()) {
            view?.showMessageDialog(ResourceUtils.getString(R.string.braberio3_chapter_title_required))
            return
        }
        val initialData = viewModel.initialData
        val chapter = CreateChapter(
            obriZa,
            ArticleSpecies.fromName(initialData.articleSpecies),
            initialData.articleType,
            title,
            viewModel.trimmedSubtitle(),
            viewModel.allowComment.get(),
            viewModel.allowCommentSticker.get(),
            viewModel.allowAnonymousComment.get(),
            initialData.isCollaboration,
            viewModel.coverImage.get()
        )
        viewModel.isSaving.set(true)
        val saved = object : ResultCallback<Void> {
            override fun onSuccess(data: Void?) {
                viewModel.isSaving.set(false)
                deliver { view?.closeWithResult(true) }
            }

            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                viewModel.isSaving.set(false)
                val text = message ?: ResourceUtils.getString(R.string.braberio3_chapter_save_failed)
                deliver { view?.showMessageDialog(text) }
            }
        }
        val chapterGuid = initialData.chapterGuid
        if (chapterGuid == null) {
            articleService.createChapter(chapter, saved)
        } else {
            articleService.updateChapter(
                EditChapter(obriZa, chapterGuid, title, chapter.chapterSubtitle, chapter.allowComment,
                    chapter.allowCommentSticker, chapter.imageFile, chapter.allowAnonymousComment, chapter.isCollaboration),
                saved
            )
        }
    }

    private fun deliver(action: () -> Unit) {
        if (isPaused) {
            pendingResult = action
        } else {
            action()
        }
    }
}
