/*
 * Reads the notification's data from its intent extra, uses the notification's title as the
 * activity title, and hosts a NotificationDetailFragment built from the same data. createIntent is
 * how callers fill the extra that onCreate reads.
 */
package com.dorvoza.readawrite.ui.main.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Holds NotificationDetailFragment for the notification the intent names.
 */
class NotificationDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val initialData = intent.getParcelableExtra<NotificationDetailFragment.InitialData>(EXTRA_INITIAL_DATA)
        // With no extra there is nothing to show, so the activity closes before it sets a title or
        // adds a fragment.
        if (initialData == null) {
            finish()
            return
        }
        title = initialData.titleName
        // A restored activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, NotificationDetailFragment.newInstance(initialData))
                .commit()
        }
    }

    companion object {
        /**
         * createIntent writes the extra under this key and onCreate reads it back, so both must
         * use the same key.
         */
        private const val EXTRA_INITIAL_DATA = "notificationInitialData"

        @JvmStatic
        fun createIntent(context: Context, initialData: NotificationDetailFragment.InitialData): Intent =
            Intent(context, NotificationDetailActivity::class.java).putExtra(EXTRA_INITIAL_DATA, initialData)
    }
}
