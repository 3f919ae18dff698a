package com.dorvoza.readawrite.ui.melridor.braberio

import android.os.Parcelable
import app.webservice.WebServiceManager
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import java.net.URLEncoder

/**
 * What an editor screen opens with: the chat-novel editor, the cartoon editor, or one of the web
 * editors. Every kind travels in a Bundle, so each is Parcelable.
 */
sealed class MelriDorActivityInitialData : Parcelable {

    abstract val obriZa: String?
    abstract val chapterGuid: String?
    abstract val isArticlePublished: Boolean

    /**
     * Which editing action the analytics report: "add" or "edit", and the kind of chapter.
     */
    @Parcelize
    data class AnalyticData(val action: String, val type: String) : Parcelable

    /**
     * Opens the chat-novel editor for one chapter. The character list is handed over as it was
     * loaded, so the editor starts without fetching it again.
     */
    @Parcelize
    data class CreateBrabeRioInitialData(
        val chapterTitle: String?,
        override val obriZa: String?,
        override val chapterGuid: String?,
        val coverUrl: String?,
        val isAllowComment: Boolean,
        val characters: @RawValue List<BrabeRioCharacterModel>,
        val articleType: String,
        val articleContentThumbnailEdition: Int,
        val chapterContentThumbnailEdition: Int,
        val isCollaboration: Boolean,
        val publisherId: String,
        override val isArticlePublished: Boolean,
        val isChapterPublished: Boolean,
        val analyticData: AnalyticData,
        val shouldChooseChapterScreen: Boolean,
    ) : MelriDorActivityInitialData() {

        /** The chapter id the chapter-detail sheet is opened for. */
        val id: String?
            get() = chapterGuid

        val isNewChapter: Boolean
            get() = !isChapterPublished
    }

    /**
     * Opens the cartoon editor. [edition] is appended to image addresses so an edited cover is
     * loaded again instead of coming from the cache.
     */
    @Parcelize
    data class CreateCartoonInitialData(
        val chapterTitle: String?,
        override val obriZa: String?,
        override val chapterGuid: String?,
        val isAllowComment: Boolean,
        val url: String,
        val articleSpecies: String,
        val isCollaboration: Boolean,
        val publisherId: String,
        val articleType: String,
        val coverUrl: String?,
        val edition: Int,
        override val isArticlePublished: Boolean,
        val isChapterPublished: Boolean,
        val shouldChooseChapterScreen: Boolean,
        val isEncrypted: Boolean = false,
        val accessKey: String? = null,
    ) : MelriDorActivityInitialData() {

        /** A chapter never published yet is a new one. */
        val isNewChapter: Boolean
            get() = !isChapterPublished

        val analyticData: AnalyticData
            get() = AnalyticData(if (isChapterPublished) "edit" else "add", "cartoon")
    }

    /**
     * Opens one of the web (CKEditor) editors at [url].
     */
    sealed class MelriDorWebViewInitialData : MelriDorActivityInitialData() {

        abstract val url: String
        abstract override val obriZa: String
        abstract override val chapterGuid: String

        /** Only the chapter editors show the live word count. */
        open val showWordCount: Boolean
            get() = false

        /**
         * The introduction page of a novel; it is keyed by the novel itself.
         */
        @Parcelize
        data class MelriDorIntroInitialData(
            override val obriZa: String,
            val title: String,
            override val url: String,
            val articleSpecies: String,
            val isCollaboration: Boolean,
            val publisherId: String,
            override val isArticlePublished: Boolean,
            val isChapterPublished: Boolean,
        ) : MelriDorWebViewInitialData() {
            override val chapterGuid: String
                get() = obriZa

            companion object {
                fun buildWebViewUrl(obriZa: String, token: String?, userId: String?, isCollaboration: Boolean?): String =
                    editorUrl("intro", obriZa, token, userId, isCollaboration)
            }
        }

        /**
         * A novel chapter. [wordCount] starts from the server's count, set just before the editor
         * opens.
         */
        @Parcelize
        data class MelriDorInitialData(
            val chapterTitle: String?,
            override val obriZa: String,
            override val chapterGuid: String,
            val isAllowComment: Boolean,
            override val url: String,
            val articleType: String,
            val coverUrl: String?,
            val articleSpecies: String,
            var isCollaboration: Boolean,
            var publisherId: String,
            override val isArticlePublished: Boolean,
            val isChapterPublished: Boolean,
            val shouldChooseChapterScreen: Boolean,
            @set:JvmName("assignWordCount") var wordCount: Int = 0,
        ) : MelriDorWebViewInitialData() {

            override val showWordCount: Boolean
                get() = true

            val isNewChapter: Boolean
                get() = !isChapterPublished

            fun setWordCount(count: Int) {
                wordCount = count
            }

            companion object {
                fun buildWebViewUrl(chapterGuid: String, token: String?, userId: String?, isCollaboration: Boolean?): String =
                    editorUrl("chapter", chapterGuid, token, userId, isCollaboration)

                fun createMelriDor(chapterGuid: String, token: String?, userId: String?, isCollaboration: Boolean?): String =
                    buildWebViewUrl(chapterGuid, token, userId, isCollaboration)
            }
        }

        /**
         * The description chapter of a chat novel, written as rich text.
         */
        @Parcelize
        data class CreateBrabeRioDescriptionInitialData(
            val chapterTitle: String?,
            override val obriZa: String,
            override val chapterGuid: String,
            val isAllowComment: Boolean,
            override val url: String,
            val coverUrl: String?,
            val articleType: String,
            val articleSpecies: String,
            val isCollaboration: Boolean,
            val publisherId: String,
            override val isArticlePublished: Boolean,
            val isChapterPublished: Boolean,
            val shouldChooseChapterScreen: Boolean,
        ) : MelriDorWebViewInitialData() {

            override val showWordCount: Boolean
                get() = true

            val isNewChapter: Boolean
                get() = !isChapterPublished

            companion object {
                fun buildWebViewUrl(chapterGuid: String, token: String?, userId: String?, isCollaboration: Boolean?): String =
                    editorUrl("description", chapterGuid, token, userId, isCollaboration)

                fun createBrabeRioDescription(chapterGuid: String, token: String?, userId: String?, isCollaboration: Boolean?): String =
                    buildWebViewUrl(chapterGuid, token, userId, isCollaboration)
            }
        }

        /**
         * The author's closing words under a chapter.
         */
        @Parcelize
        data class CreateEndCreditInitialData(
            override val obriZa: String,
            override val chapterGuid: String,
            override val url: String,
            override val isArticlePublished: Boolean,
        ) : MelriDorWebViewInitialData() {

            companion object {
                fun buildWebViewUrl(chapterGuid: String, token: String?, userId: String?, isCollaboration: Boolean?): String =
                    editorUrl("end_credit", chapterGuid, token, userId, isCollaboration)

                fun createEndCredit(chapterGuid: String, token: String?, userId: String?, isCollaboration: Boolean?): String =
                    buildWebViewUrl(chapterGuid, token, userId, isCollaboration)
            }
        }

        /**
         * A publisher's introduction page. [oriLang] holds the last saved text, [name] the
         * publisher's name.
         */
        @Parcelize
        data class CreatePublisherIntroInitialData(
            val publisherIntroGuid: String,
            override val url: String,
            val introContentId: String,
            val intro: String,
            val oriLang: String?,
            override val isArticlePublished: Boolean,
            val name: String = "",
        ) : MelriDorWebViewInitialData() {
            override val obriZa: String
                get() = introContentId
            override val chapterGuid: String
                get() = publisherIntroGuid

            companion object {
                fun createUrl(guid: String, token: String?, userId: String?, isCollaboration: Boolean?): String =
                    editorUrl("publisher_intro", guid, token, userId, isCollaboration)
            }
        }
    }

    companion object {
        /**
         * The web editor page of the site the app talks to, for one piece of content. The token
         * and user id sign the page in; a collaborative work is edited in its shared mode.
         */
        internal fun editorUrl(type: String, id: String, token: String?, userId: String?, isCollaboration: Boolean?): String {
            val base = WebServiceManager.resolveBaseUrl().let { if (it.endsWith("/")) it else "$it/" }
            val builder = StringBuilder(base)
                .append("editor.php?type=").append(encode(type))
                .append("&id=").append(encode(id))
            if (!token.isNullOrEmpty()) builder.append("&token=").append(encode(token))
            if (!userId.isNullOrEmpty()) builder.append("&user_id=").append(encode(userId))
            if (isCollaboration == true) builder.append("&collaboration=1")
            return builder.toString()
        }

        private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
    }
}
