package com.dorvoza.readawrite.ui.melridor.mebsellerlink

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import app.article.BookItem
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.BaseActivity
import event.SellerLinkEvent
import extensions.EventBusHelper

/**
 * Links an e-book to the work: the writer enters the book's id, and the choice is posted as a
 * SellerLinkEvent to the editor, which looks the book up and shows it.
 */
class MebSearchSellerlinkActivity : BaseActivity() {

    companion object {
        fun start(from: Activity) {
            from.startActivity(Intent(from, MebSearchSellerlinkActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bookIdInput = EditText(this).apply { inputType = InputType.TYPE_CLASS_NUMBER }
        val choose = Button(this).apply {
            setText(R.string.save)
            setOnClickListener {
                val bookId = bookIdInput.text.toString().trim()
                if (bookId.isNotEmpty()) {
                    EventBusHelper.post(SellerLinkEvent(BookItem(bookId, "", "", "", "")))
                    finish()
                }
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(bookIdInput)
            addView(choose)
        })
    }
}
