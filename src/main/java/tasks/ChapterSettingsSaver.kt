package tasks

import app.access.Result
import app.access.ResultFactory
import app.article.content.ChatCharacter
import cache.CacheResult
import com.dorvoza.readawrite.dataaccess.repository.DraftChapterRepositoryImpl
import com.dorvoza.readawrite.dataaccess.repository.DraftEntity
import content.PublishSettings
import editor.ArticleItem

/**
 * Saves a chapter written in the editor: its blocks are kept as the chapter's draft on the
 * device, and unless it stays a draft the chapter is then published with [settings].
 */
class ChapterSettingsSaver(
    private val chapterGuid: String,
    private val items: List<ArticleItem>,
    private val pages: List<ChatCharacter>,
    private val wordCount: Int,
    private val imageCount: Int,
    private val settings: PublishSettings?
) {

    sealed class State {
        /** The chapter has no blocks. */
        object Unsaved : State()
        object NotLoggedIn : State()
        class Failure(val code: Int, val description: String, val throwable: Throwable?) : State()
        /** Writing the draft on the device failed. */
        class LocalFailure(val failure: CacheResult.Failure) : State()
    }

    fun save(isDraft: Boolean, done: (Result<State, Unit>) -> Unit) {
        if (items.isEmpty()) {
            done(ResultFactory.failure(State.Unsaved))
            return
        }
        val drafts = DraftChapterRepositoryImpl()
        val previous = drafts.getDraftEntity(chapterGuid)
        val draft = DraftEntity(
            chapterGuid, previous?.title ?: "", previous?.subtitle ?: "", if (isDraft) 1 else 2,
            items.joinToString("\n") { it.content }, null, System.currentTimeMillis(),
            (previous?.version ?: 0) + 1, wordCount, imageCount
        )
        val saved = drafts.saveDraft(draft)
        if (saved is CacheResult.Failure) {
            done(ResultFactory.failure(State.LocalFailure(saved)))
            return
        }
        if (isDraft) {
            done(ResultFactory.success(Unit))
            return
        }
        ChapterPublisher.sendAll(listOf(chapterGuid), settings, false, State.NotLoggedIn, { c, d, t -> State.Failure(c, d, t) }, done)
    }
}
