package com.dorvoza.readawrite.ui.reader.chapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.NewActivityReaderViewBinding
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.BaseActivity
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity

/**
 * Host of the chapter reader, [NewChapterReaderViewFragment]. The intent's extras become the
 * fragment's arguments; screens the reader opens over itself go in the same frame.
 */
class NewChapterReaderActivity : BaseActivity() {

    var binding: NewActivityReaderViewBinding? = null
        private set

    /** The same binding as [binding]. */
    val readerBinding: NewActivityReaderViewBinding?
        get() = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.new_activity_reader_view)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, readerFragment(), TAG_READER)
                .commit()
        }
    }

    /**
     * The reader fragment, made by the fragment factory from its class name with the intent's
     * extras as its arguments (the keys [start] and [createIntent] put are the ones it reads), so
     * this host does not depend on the reader's own code.
     */
    private fun readerFragment(): Fragment =
        supportFragmentManager.fragmentFactory.instantiate(classLoader, READER_FRAGMENT_CLASS).apply {
            arguments = Bundle(intent?.extras ?: Bundle())
        }

    companion object {
        private const val TAG_READER = "NewChapterReaderViewFragment"
        private const val READER_FRAGMENT_CLASS =
            "com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderViewFragment"

        private fun baseIntent(context: Context): Intent =
            Intent(context, NewChapterReaderActivity::class.java).apply {
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        /**
         * Opens a chapter. A reader opened from the article screen goes back to it. A chapter that
         * needs a pass is always loaded fresh, and one opened from a comment is shown as it is,
         * without moving on to the latest chapter read.
         */
        fun start(
            context: Context,
            chapterGuid: String,
            obriZa: String? = null,
            readerModeType: ReaderModeType = ReaderModeType.ReaderChapter,
            isComment: Boolean = false,
            needPass: Boolean = false,
        ) {
            val intent = baseIntent(context).apply {
                putExtra("chapterGuid", chapterGuid)
                putExtra("obriZa", obriZa)
                putExtra("readerModeType", readerModeType as Parcelable)
                putExtra("isFromArticleDetail", context is ArticleDetailActivity)
                putExtra("isAllowCacheArticle", !needPass)
                putExtra("isShouldCheckLatestReading", !isComment)
            }
            context.startActivity(intent)
        }

        /** Opens an article's reading; isResume continues from the latest chapter read. */
        fun start(context: Context, articleId: String, isResume: Boolean) {
            val intent = baseIntent(context).apply {
                putExtra("obriZa", articleId)
                putExtra("isAllowCacheArticle", true)
                putExtra("isShouldCheckLatestReading", isResume)
            }
            context.startActivity(intent)
        }

        /** Opens a chapter reached through a link. */
        fun openChapter(context: Context, chapterGuid: String) {
            context.startActivity(createIntent(context, chapterGuid, true))
        }

        fun createIntent(
            context: Context,
            chapterGuid: String,
            isDeepLink: Boolean,
            isPreview: Boolean = false,
        ): Intent = baseIntent(context).apply {
            putExtra("chapterGuid", chapterGuid)
            putExtra("isDeepLink", isDeepLink)
            putExtra(
                "readerModeType",
                (if (isPreview) ReaderModeType.PreviewChapter else ReaderModeType.ReaderChapter) as Parcelable
            )
        }
    }
}
