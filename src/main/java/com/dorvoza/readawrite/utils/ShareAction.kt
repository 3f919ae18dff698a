@file:Suppress("UNSUPPORTED_FEATURE")

package com.dorvoza.readawrite.utils

import android.content.Intent
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One thing to share: [text] and [url] under the chooser [title]. Made with [Builder].
 */
class ShareAction private constructor(
    val title: String,
    val text: String,
    val url: String,
) {

    /** The text sent to the other app: the text, then the address on its own line. */
    val sharedText: String
        get() = listOf(text, url).filter { it.isNotBlank() }.distinct().joinToString("\n")

    /** The system's app chooser for sending [sharedText] as plain text. */
    fun createChooserIntent(): Intent {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, sharedText)
        if (title.isNotEmpty()) {
            send.putExtra(Intent.EXTRA_SUBJECT, title)
        }
        return Intent.createChooser(send, title)
    }

    /**
     * Collects what a share holds. The message, text and content setters all set the shared text;
     * the last one set wins.
     */
    class Builder {
        private var title: String = ""
        private var text: String = ""
        private var url: String = ""

        fun setTitle(title: String?): Builder = apply { this.title = title.orEmpty() }

        fun setMessage(message: String?): Builder = apply { this.text = message.orEmpty() }

        fun setText(text: String?): Builder = apply { this.text = text.orEmpty() }

        fun setContent(content: String?): Builder = apply { this.text = content.orEmpty() }

        fun setUrl(url: String?): Builder = apply { this.url = url.orEmpty() }

        fun setShareUrl(url: String?): Builder = setUrl(url)

        fun build(): ShareAction = ShareAction(title, text, url)

        /**
         * What a story or chapter share is made from: its address [url], its [name], who wrote it
         * ([authorName]) and published it ([publisherName]) and its [tags].
         */
        data class ShareData(
            val url: String,
            val name: String? = null,
            val authorName: String? = null,
            val publisherName: String? = null,
            val tags: List<String>? = null,
        ) {
            val shareUrl: String
                get() = url
        }

        typealias ShareContent = ShareData
        typealias ShareOption = ShareData
        typealias ShareListener = ShareData

        /** Where a share goes, as picked in the share sheet. */
        @Parcelize
        enum class ShareType : Parcelable {
            /** The address is copied to the clipboard. */
            COPY_LINK,

            /** The text and address go to another app through the system chooser. */
            OTHER_APP,
        }
    }
}
