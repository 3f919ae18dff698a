/*
 * Builds a plain scrolling column in code and asks the publisher manager for the author list, with
 * this activity as the callback. Whichever callback answers rebuilds the column: one text row per
 * author, or a single message row on failure or on an empty list. The select-mode flag comes from
 * the intent that start builds. When it is set, tapping a row returns that author's guid under
 * EXTRA_AUTHOR_GUID with RESULT_OK and closes the screen.
 */
package com.dorvoza.readawrite.ui.manageauthor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.access.ServiceLocator
import author.search.SearchAuthorsCallback
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.userpublisher.model.AuthorList

/**
 * The signed-in publisher's pen names, one row each, as the server lists them. In select mode a
 * tapped name is handed back to the caller as the result.
 */
class ManageAuthorsActivity : AppCompatActivity(), SearchAuthorsCallback {

    private lateinit var list: LinearLayout

    /**
     * Read from the intent on each use. It defaults to false, so a plain launch lists names that
     * do nothing when tapped.
     */
    private val selectMode: Boolean get() = intent.getBooleanExtra(EXTRA_SELECT_MODE, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(list) })
        setTitle(R.string.manage_authors_title)
        // list has to be assigned before this call, because every callback writes into it.
        ServiceLocator.getUserPublisherManager().fetchAuthors(this)
    }

    override fun onSuccess(authors: List<AuthorList>) {
        // Clearing first means a second answer replaces the rows instead of adding to them.
        list.removeAllViews()
        authors.forEach { author ->
            list.addView(TextView(this).apply {
                text = author.name
                // The click listener is attached only in select mode.
                if (selectMode) setOnClickListener {
                    setResult(RESULT_OK, Intent().putExtra(EXTRA_AUTHOR_GUID, author.guid))
                    finish()
                }
            })
        }
    }

    override fun onFail(message: String) {
        showMessage(message)
    }

    override fun onEmpty() {
        showMessage(getString(R.string.manage_authors_empty))
    }

    private fun showMessage(message: String) {
        list.removeAllViews()
        list.addView(TextView(this).apply { text = message })
    }

    companion object {
        private const val EXTRA_SELECT_MODE = "select_mode"
        const val EXTRA_AUTHOR_GUID = "author_guid"

        const val REQUEST_SELECT_AUTHOR = 1

        /** In select mode from an activity, the chosen name comes back to its onActivityResult under REQUEST_SELECT_AUTHOR. */
        @JvmStatic
        fun start(context: Context, selectMode: Boolean) {
            val intent = Intent(context, ManageAuthorsActivity::class.java).putExtra(EXTRA_SELECT_MODE, selectMode)
            // A select-mode start from a context that is not an Activity falls back to
            // startActivity, so no result comes back.
            if (selectMode && context is Activity) context.startActivityForResult(intent, REQUEST_SELECT_AUTHOR) else context.startActivity(intent)
        }
    }
}
