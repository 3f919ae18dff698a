package com.dorvoza.readawrite.business.uploadcartoon

import android.net.Uri
import app.access.ServiceLocator
import app.article.category.ArticleService
import app.chapter.ChapterHeading
import app.common.Outcome
import app.event.AppStartupHelper
import cartoon.SaveType
import codec.TextCodec
import com.dorvoza.readawrite.business.comments.model.IUploadImageCallback
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType
import com.dorvoza.readawrite.dataaccess.repository.DraftChapterRepositoryImpl
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.RetrofitDraftDataSource
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.PublisherEditArticleContentAsDraftRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The pictures of the cartoon chapter being edited, in page order, and their uploads: pictures are
 * sent one at a time to the writer's file space on the server, and the chapter content is the
 * finished pictures' tags in that order. [contentSign] is the hash of the content last loaded or
 * built, so the editor can tell whether anything changed. Saving keeps the content as the
 * chapter's draft; a network save also sends it to the server as the chapter's draft.
 */
class UploadCartoonManager(
    private val articleService: ArticleService = ServiceLocator.getArticleService(),
    private val drafts: DraftChapterRepositoryImpl = DraftChapterRepositoryImpl(),
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private var obriZa: String? = null
    private var chapterGuid: String? = null
    private var isEdit = false
    private var isEncrypted = false
    private var listener: UploadCartoonListener? = null

    /** Raised by cancelUpload: pictures still queued stay queued until retried. */
    private var isCancelled = false
    private var isUploading = false
    private var generation = 0

    /** The hash of the chapter content; blank while the chapter has none. */
    var contentSign: String = ""

    /** The server's number of the chapter, when the loaded content named one. */
    var chapterId: Int? = null

    private val states = MutableStateFlow<List<ImageUploadState>>(emptyList())

    /** Starts a new chapter: the queue is emptied. */
    fun setup(obriZa: String?, chapterGuid: String?, isEdit: Boolean?, isEncrypted: Boolean?) {
        this.obriZa = obriZa
        this.chapterGuid = chapterGuid
        this.isEdit = isEdit ?: false
        this.isEncrypted = isEncrypted ?: false
        states.value = emptyList()
        contentSign = ""
        chapterId = null
        isCancelled = false
        isUploading = false
        generation++
    }

    fun setListener(listener: UploadCartoonListener?) {
        this.listener = listener
    }

    /** Every picture's state, in page order, each time one changes. */
    fun getImageUploadStates(): StateFlow<List<ImageUploadState>> = states

    /** The hash the content is known by; empty content has a blank sign. */
    fun createContentSign(content: String): String =
        if (content.isBlank()) "" else AppStartupHelper.computeHash(content) ?: ""

    /** Takes the pictures in the order the editor shows them. */
    fun updateImageStates(imageStates: List<ImageUploadState>) {
        states.value = imageStates
        refreshSign()
    }

    /** Queues the picked pictures (id to where it is read from) after the others and sends them. */
    fun upload(images: List<Pair<Int, Uri>>) {
        isCancelled = false
        states.value = states.value + images.map { ImageUploadState(it.first, it.second, UploadQueueState.InQueue) }
        uploadNext()
    }

    fun removeImage(id: Int) {
        states.value = states.value.filterNot { it.id == id }
        refreshSign()
    }

    /** Sends one failed picture again. */
    fun retryUpload(id: Int) {
        isCancelled = false
        setState(id, UploadQueueState.InQueue)
        uploadNext()
    }

    /** Sends every failed picture again. */
    fun retryAllUpload() {
        isCancelled = false
        states.value = states.value.map {
            if (it.uploadQueueState == UploadQueueState.Failed) it.copy(uploadQueueState = UploadQueueState.InQueue) else it
        }
        uploadNext()
    }

    fun clearAll() {
        states.value = emptyList()
        refreshSign()
    }

    /** Stops after the picture being sent; the rest are marked failed so they can be retried. */
    fun cancelUpload() {
        isCancelled = true
        states.value = states.value.map {
            if (it.uploadQueueState == UploadQueueState.InQueue) it.copy(uploadQueueState = UploadQueueState.Failed) else it
        }
    }

    /**
     * Keeps the chapter content (the finished pictures' tags in order) as the chapter's draft.
     * A network save needs every picture uploaded and also sends the content to the server;
     * [onFail] runs when a picture is not uploaded, or when the draft can't be written or sent,
     * [onSuccess] once it is kept.
     */
    fun save(type: SaveType, onFail: () -> Unit = {}, onSuccess: () -> Unit = {}) {
        val guid = chapterGuid
        val article = obriZa
        val pictures = states.value
        if (guid == null || article == null ||
            (type is SaveType.Network && pictures.any { it.uploadQueueState !is UploadQueueState.Succeed })
        ) {
            onFail()
            return
        }
        val content = buildContent(pictures)
        val kept = drafts.getDraftEntity(guid)
        scope.launch {
            val outcome = drafts.syncChapter(
                article, content, guid, null, if (isEdit) 1 else 0, ChapterHeading(kept?.title ?: "", kept?.subtitle ?: ""),
                ServiceLocator.getUserManager().user?.userId ?: "", true, false,
                pictures.count { it.uploadQueueState is UploadQueueState.Succeed }
            )
            if (outcome is Outcome.Success && (type !is SaveType.Network || sendToServer(guid, content))) {
                contentSign = createContentSign(content)
                onSuccess()
            } else {
                onFail()
            }
        }
    }

    /** Sends [content] as the server draft of the chapter; false when it did not go through. */
    private suspend fun sendToServer(chapterGuid: String, content: String): Boolean {
        val token = ServiceLocator.getToken() ?: return false
        val encoded = TextCodec.encode(content)
        val request = PublisherEditArticleContentAsDraftRequest(
            token, chapterGuid, null, encoded, null, null, 0, AppStartupHelper.computeHash(encoded)
        )
        return try {
            RetrofitDraftDataSource(ServiceLocator.getWebServiceManager().articleApi).save(request) == null
        } catch (e: Exception) {
            false
        }
    }

    private fun buildContent(pictures: List<ImageUploadState>): String =
        pictures.mapNotNull { (it.uploadQueueState as? UploadQueueState.Succeed)?.imageTag }.joinToString("")

    private fun refreshSign() {
        contentSign = createContentSign(buildContent(states.value))
    }

    private fun setState(id: Int, state: UploadQueueState) {
        states.value = states.value.map { if (it.id == id) it.copy(uploadQueueState = state) else it }
    }

    /** Sends the first queued picture; when none is left the listener hears how many failed. */
    private fun uploadNext() {
        if (isUploading || isCancelled) return
        val next = states.value.firstOrNull { it.uploadQueueState == UploadQueueState.InQueue }
        if (next == null) {
            val failed = states.value.count { it.uploadQueueState == UploadQueueState.Failed }
            listener?.onUploadFinish(failed)
            return
        }
        isUploading = true
        val started = generation
        setState(next.id, UploadQueueState.Uploading)
        articleService.uploadImage(next.uri, CARTOON_IMAGE, next.id.toString(), obriZa, object : IUploadImageCallback {
            override fun onResponseReceived(imagePath1x: String, imagePath2x: String?, unpromotedCoverType: UnPromotedCoverType?) {
                if (started != generation) return
                isUploading = false
                setState(next.id, UploadQueueState.Succeed("<img src=\"$imagePath1x\" />", imagePath1x))
                refreshSign()
                uploadNext()
            }

            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                if (started != generation) return
                isUploading = false
                setState(next.id, UploadQueueState.Failed)
                listener?.onUploadImageCartoonFail(message ?: "")
                uploadNext()
            }
        })
    }

    private companion object {
        /** The upload type of a chapter picture (1 is a character picture). */
        const val CARTOON_IMAGE = 2
    }
}
