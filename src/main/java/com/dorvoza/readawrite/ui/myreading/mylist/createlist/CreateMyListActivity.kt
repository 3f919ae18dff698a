/*
 * Hosts the screen for creating a list, or for editing one when launched with a list's details,
 * inside a single fragment container. The Launcher builds the intent, and the fragment's factory
 * copies its extras into the fragment's arguments. Back presses, including the close menu item, go
 * first to the hosted fragment through ChapterScreenCallback, so it can stop the screen from
 * closing.
 */
package com.dorvoza.readawrite.ui.myreading.mylist.createlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import common.ChapterScreenCallback
import common.ResourceHelper
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.BaseActivity
import databinding.ActivityCreateMyListBinding

class CreateMyListActivity : BaseActivity() {
    companion object {
        /**
         * One shared Launcher instance; the companion's startWithList simply delegates to it.
         */
        val LAUNCHER = Launcher()

        /** Opens the screen in edit mode; see [Launcher.startWithList]. */
        fun startWithList(
            fromActivity: FragmentActivity,
            listGuid: String,
            listName: String?,
            listDescription: String?,
            isPublic: Int?,
            rawOriginal: String?,
            listThumbnail: String?,
            mainCategoryId: Int?,
        ) = LAUNCHER.startWithList(
            fromActivity, listGuid, listName, listDescription, isPublic, rawOriginal, listThumbnail, mainCategoryId
        )
    }

    class Launcher internal constructor() {

        /**
         * Puts no extras on the intent, so the fragment finds no listGuid and opens in create
         * mode.
         */
        fun start(fromActivity: Context) {
            val intent = Intent(fromActivity, CreateMyListActivity::class.java)
            fromActivity.startActivity(intent)
        }

        /**
         * Opens in edit mode. A null description, rawOriginal or thumbnail becomes "" and a null
         * isPublic becomes 0, so the fragment always reads defined values for them; listName and
         * mainCategoryId are passed as given.
         */
        fun startWithList(
            fromActivity: FragmentActivity,
            listGuid: String,
            listName: String?,
            listDescription: String?,
            isPublic: Int?,
            rawOriginal: String?,
            listThumbnail: String?,
            mainCategoryId: Int?,
        ) {
            val intent = Intent(fromActivity, CreateMyListActivity::class.java)

            intent.putExtra("listGuid", listGuid)
            intent.putExtra("listName", listName)
            intent.putExtra("listDescription", listDescription ?: "")
            intent.putExtra("isPublic", isPublic ?: 0)
            intent.putExtra("rawOriginal", rawOriginal ?: "")
            intent.putExtra("listThumbnail", listThumbnail ?: "")
            intent.putExtra("mainCategoryId", mainCategoryId)

            fromActivity.startActivity(intent)
        }
    }

    /**
     * Stays null until onCreate sets the content view; onBackPressed checks for that.
     */
    private var binding: ActivityCreateMyListBinding? = null

    override fun onBackPressed() {
        // Without a binding there is no container to look up, so the default back behaviour runs.
        val viewId = binding?.fragmentContainer?.id ?: run {
            super.onBackPressed()
            return
        }

        val fragment = supportFragmentManager.findFragmentById(viewId)

        // The hosted fragment gets the first chance to consume the back press
        val fragmentCallback = fragment as? ChapterScreenCallback

        // The default back (finishing the activity) runs only when the hosted fragment lacks the
        // callback or reports the press as not consumed.
        if (fragmentCallback == null || !fragmentCallback.handleBack()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ResourceHelper.prepareActivity(this)

        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_my_list)

        // Only on first creation; after recreation the fragment manager restores the fragment
        // itself, and replacing it here would discard that restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, CreateMyListFragment.FACTORY.newInstance(intent))
                .commit()
        }
    }

    /**
     * The close item goes through onBackPressed, so it gets the same unsaved-changes handling as
     * the system back button.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.menu_close -> {
            onBackPressed()

            true
        }

        else -> super.onOptionsItemSelected(item)
    }
}
