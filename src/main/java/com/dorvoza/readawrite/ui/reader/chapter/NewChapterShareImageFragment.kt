package com.dorvoza.readawrite.ui.reader.chapter

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import utils.saveToUri

/**
 * Shares a moment of a chat-novel chapter as a picture: a card with the chapter's and the
 * author's names, drawn to an image and handed to the share sheet. The reader opens it over
 * itself with [createFromIntent].
 */
class NewChapterShareImageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = inflater.context
        val card = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { text = args.getString(KEY_CHAPTER_NAME) })
            addView(TextView(context).apply { text = args.getString(KEY_AUTHOR_NAME) })
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            isClickable = true
            addView(card)
            addView(Button(context).apply {
                setText(android.R.string.ok)
                setOnClickListener { share(card) }
            })
        }
    }

    /** Draws the card and offers the picture to the apps that share. */
    private fun share(card: View) {
        if (card.width == 0 || card.height == 0) return
        val bitmap = Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888)
        card.draw(Canvas(bitmap))
        val uri = bitmap.saveToUri("image/png", 100) ?: return
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(send, null))
    }

    companion object {
        private const val KEY_CHAPTER_NAME = "chapterName"
        private const val KEY_AUTHOR_NAME = "authorName"

        /** The screen for the extras the reader puts in intent (message and scroll position, names, background). */
        fun createFromIntent(intent: Intent): NewChapterShareImageFragment = NewChapterShareImageFragment().apply {
            arguments = Bundle(intent.extras ?: Bundle())
        }
    }
}
