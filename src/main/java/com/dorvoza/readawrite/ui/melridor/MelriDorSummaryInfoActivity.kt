package com.dorvoza.readawrite.ui.melridor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.dorvoza.readawrite.R

/**
 * The summary of one of the writer's works: its chapters and settings, in
 * MelriDorSummaryInfoFragment. Opened after a work is created or saved, and from the novel list.
 */
class MelriDorSummaryInfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_novel_summary)
        if (savedInstanceState != null) return

        val obriZa = intent.getStringExtra(KEY_OBRIZA) ?: run {
            finish()
            return
        }
        // The summary fragment is made by the fragment factory from its class name, with the
        // arguments its newInstance writes, so this screen and the editors that open it do not
        // wait on the summary's own (large) set of classes to build.
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, SUMMARY_FRAGMENT).apply {
            arguments = Bundle().apply {
                putString("argObriZa", obriZa)
                putBoolean("argGoToCreateChapter", intent.getBooleanExtra(KEY_CREATE_NEW_ARTICLE, false))
                putString("argPublisherId", intent.getStringExtra(KEY_PUBLISHER_ID).orEmpty())
                putBoolean("argIsCollaboration", intent.getBooleanExtra(KEY_IS_COLLABORATION, false))
            }
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.layoutMain, fragment)
            .commit()

        // A work just saved shows what was saved once, over the summary.
        val summary = intent.getStringExtra(KEY_SUMMARY_CONTENT)
        if (intent.getBooleanExtra(KEY_SHOW_DIALOG, false) && !summary.isNullOrEmpty()) {
            AlertDialog.Builder(this)
                .setMessage(summary)
                .setPositiveButton(R.string.my_novel_notice_ok, null)
                .show()
        }
    }

    companion object {
        private const val SUMMARY_FRAGMENT = "app.braberio.MelriDorSummaryInfoFragment"
        private const val KEY_OBRIZA = "obriZa"
        private const val KEY_PUBLISHER_ID = "publisherId"
        private const val KEY_IS_COLLABORATION = "isCollaboration"
        private const val KEY_CREATE_NEW_ARTICLE = "createNewArticle"
        private const val KEY_SUMMARY_CONTENT = "summaryContent"
        private const val KEY_SHOW_DIALOG = "showDialog"

        /**
         * After saving a work: a new one goes on to its first chapter, and summaryContent is shown
         * when showDialog is true.
         */
        fun start(
            obriZa: String,
            createNewArticle: Boolean,
            summaryContent: String?,
            showDialog: Boolean?,
            from: Context,
        ) {
            from.startActivity(
                Intent(from, MelriDorSummaryInfoActivity::class.java)
                    .putExtra(KEY_OBRIZA, obriZa)
                    .putExtra(KEY_CREATE_NEW_ARTICLE, createNewArticle)
                    .putExtra(KEY_SUMMARY_CONTENT, summaryContent)
                    .putExtra(KEY_SHOW_DIALOG, showDialog == true)
            )
        }

        /**
         * From the novel list: isEdit is false for a work the user only takes part in, which opens
         * as a collaboration.
         */
        fun start(obriZa: String, publisherId: String, isEdit: Boolean, context: Context) {
            context.startActivity(
                Intent(context, MelriDorSummaryInfoActivity::class.java)
                    .putExtra(KEY_OBRIZA, obriZa)
                    .putExtra(KEY_PUBLISHER_ID, publisherId)
                    .putExtra(KEY_IS_COLLABORATION, !isEdit)
            )
        }
    }
}
