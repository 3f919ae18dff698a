package com.dorvoza.readawrite.ui.search.searchgif

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.SearchGifImage

/**
 * Picks a GIF for a chat message: the writer gives the GIF's address and the activity returns it
 * under "searchGifImagekey" with RESULT_OK. Backing out returns nothing.
 */
class SearchGifActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = EditText(this).apply { setHint(R.string.chat_editor_gif_hint) }
        val pick = Button(this).apply { setText(R.string.chat_editor_gif_pick) }
        pick.setOnClickListener {
            val url = input.text.toString().trim()
            if (url.isEmpty()) return@setOnClickListener
            setResult(Activity.RESULT_OK, Intent().putExtra("searchGifImagekey", SearchGifImage(url, 0, 0)))
            finish()
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
            addView(pick)
        })
    }
}
