/*
 * Reads the other user's id from the intent built by getIntent and shows it as "#id" in a padded
 * column. A missing extra also reads as 0, so both that case and an explicit 0 close the screen
 * before any content is set.
 */
package com.dorvoza.readawrite.ui.privatemessage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * The private-message conversation with one user, opened from a message notification.
 */
class NewPrivateMessageActivity : AppCompatActivity() {

    /** The other user of the conversation; 0 when the intent names none. */
    private val otherUserId: Int
        get() = intent.getIntExtra(EXTRA_USER_ID, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (otherUserId == 0) {
            finish()
            return
        }
        // Converts 16 dp to pixels; at density 2.0 this gives 32 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { text = "#$otherUserId" })
        })
    }

    companion object {
        private const val EXTRA_USER_ID = "userId"

        /**
         * The key is EXTRA_USER_ID, the same one the otherUserId getter reads.
         */
        @JvmStatic
        fun getIntent(context: Context, userId: Int): Intent =
            Intent(context, NewPrivateMessageActivity::class.java).putExtra(EXTRA_USER_ID, userId)
    }
}
