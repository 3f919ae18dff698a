package com.dorvoza.readawrite.ui.reader.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.list.ItemContent
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.ui.BaseActivity
import com.dorvoza.readawrite.ui.store.ArticleDetailArgs
import com.dorvoza.readawrite.ui.store.StoreDataCache
import com.dorvoza.readawrite.ui.store.StorePagerData
import androidx.lifecycle.MutableLiveData
import app.list.ItemViewModelBase
import kotlinx.parcelize.Parcelize
import java.util.concurrent.atomic.AtomicLong

/**
 * Host of [ArticleDetailFragment]. Opened for one article, it shows that article; opened with a
 * list, it pages through the list's articles starting at the chosen one. The intent's data
 * becomes the fragments' arguments.
 */
class ArticleDetailActivity : BaseActivity() {

    /** How the detail screen was opened, as the detail fragment reads it. */
    sealed class InitialData : Parcelable {

        /** A page of a list the screen pages through; storeKey names that list. */
        @Parcelize
        data class ViewPager(val storeKey: Long) : InitialData()

        sealed class SingleItem : InitialData() {
            abstract val obriZa: String

            sealed class Default : SingleItem() {
                abstract val isInStoreSection: Boolean

                /** An article cached by the store under storeKey. */
                @Parcelize
                data class WithKey(
                    val storeKey: Long,
                    override val obriZa: String,
                    override val isInStoreSection: Boolean = false
                ) : Default()

                /** An article known by its guid, with its name and cover when the caller has them. */
                @Parcelize
                data class WithoutKey(
                    override val obriZa: String,
                    val articleName: String? = null,
                    val thumbnailUrl: String? = null,
                    override val isInStoreSection: Boolean = false
                ) : Default()
            }

            /** Opened from a link to the article. */
            @Parcelize
            data class DeepLink(override val obriZa: String) : SingleItem()

            /** Opened to show one of the article's comments. */
            @Parcelize
            data class ScrollToComment(override val obriZa: String, val commentId: String) : SingleItem()
        }
    }

    private var listArgs: ArticleDetailArgs? = null
    private var lastReportedPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val listKey = intent.getLongExtra(EXTRA_LIST_KEY, NO_KEY)
        val pagerKey = intent.getLongExtra(EXTRA_PAGER_KEY, NO_KEY)
        when {
            listKey != NO_KEY -> showList(listKey)
            pagerKey != NO_KEY -> showStorePager(pagerKey)
            else -> showSingle(savedInstanceState)
        }
    }

    private fun showSingle(savedInstanceState: Bundle?) {
        val data: InitialData.SingleItem? = intent.getParcelableExtra(EXTRA_INITIAL_DATA)
        if (data == null) {
            finish()
            return
        }
        setContentWithOverlay(FrameLayout(this).apply { id = R.id.articleDetailContainer })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.articleDetailContainer,
                    ArticleDetailFragment.newInstance(ArticleDetailFragment.InitialData(data.obriZa, data))
                )
                .commit()
        }
    }

    /** Pages through the articles of a list handed over with [start]. */
    private fun showList(key: Long) {
        val args = pendingLists[key]
        if (args == null) {
            // The list lived in the process that opened this screen and is gone.
            finish()
            return
        }
        listArgs = args
        val items = args.articles.value.orEmpty()
        // Only the list's article rows have a detail page; positions refer to the whole list.
        val positions = items.indices.filter { items[it] is ItemContent || items[it] is ItemViewModelBase }
        val pages = positions.map { position ->
            { (items[position] as? ItemContent)?.createFragment(key) ?: (items[position] as ItemViewModelBase).createFragment(key) }
        }
        val pager = createPager(pages)
        val start = positions.indexOf(args.index).coerceAtLeast(0)
        pager.setCurrentItem(start, false)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val listPosition = positions.getOrNull(position) ?: return
                if (listPosition != lastReportedPosition) {
                    lastReportedPosition = listPosition
                    args.callback?.onScrollToPosition(listPosition)
                }
            }
        })
    }

    /** Pages through the articles of a store pager handed over with [startPager]. */
    private fun showStorePager(key: Long) {
        val data = pendingPagers[key]
        if (data == null) {
            finish()
            return
        }
        val guids = data.items.value.orEmpty().mapNotNull { it.article?.obriZa }
        val pages = guids.map { obriZa ->
            {
                ArticleDetailFragment.newInstance(
                    ArticleDetailFragment.InitialData(obriZa, InitialData.ViewPager(key))
                ) as Fragment
            }
        }
        createPager(pages)
    }

    private fun createPager(pages: List<() -> Fragment>): ViewPager2 {
        val pager = ViewPager2(this).apply { id = R.id.articleDetailPager }
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = pages.size
            override fun createFragment(position: Int): Fragment = pages[position]()
        }
        setContentWithOverlay(pager)
        return pager
    }

    /** Shows content under the overlay container (0x7f0a0217) that the detail adds its article info and characters to. */
    private fun setContentWithOverlay(content: View) {
        setContentView(FrameLayout(this).apply {
            addView(content)
            addView(FrameLayout(this@ArticleDetailActivity).apply { id = R.id.overlayContainer })
        })
    }

    override fun finish() {
        // The list may show changes made here (a follow, a rating), so it reloads.
        listArgs?.refreshListener?.onRefresh()
        super.finish()
    }

    override fun onDestroy() {
        if (isFinishing) {
            pendingLists.remove(intent.getLongExtra(EXTRA_LIST_KEY, NO_KEY))
            pendingPagers.remove(intent.getLongExtra(EXTRA_LIST_KEY, NO_KEY))
            pendingPagers.remove(intent.getLongExtra(EXTRA_PAGER_KEY, NO_KEY))
        }
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_INITIAL_DATA = "intentInitialData"
        private const val EXTRA_LIST_KEY = "intentListKey"
        private const val EXTRA_PAGER_KEY = "intentPagerKey"
        private const val NO_KEY = -1L

        /** Lists and pagers handed to screens being opened; they cannot travel in an intent. */
        private val nextKey = AtomicLong(0)
        private val pendingLists = mutableMapOf<Long, ArticleDetailArgs>()
        /** Pagers live in the store cache, where the detail fragment looks them up by key. */
        private val pendingPagers: MutableMap<Long, StorePagerData>
            get() = StoreDataCache.getInstance().pagerData

        private fun baseIntent(context: Context): Intent =
            Intent(context, ArticleDetailActivity::class.java).apply {
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        private fun singleIntent(context: Context, data: InitialData.SingleItem): Intent =
            baseIntent(context).putExtra(EXTRA_INITIAL_DATA, data)

        /** Pages through a list's articles, starting at args.index. */
        fun start(context: Context, args: ArticleDetailArgs) {
            val key = nextKey.getAndIncrement()
            pendingLists[key] = args
            // The list's pages look their articles up in the store cache under the same key.
            pendingPagers[key] = StorePagerData(MutableLiveData(args.articles.value.orEmpty()
                .mapNotNull { (it as? ItemViewModelBase)?.getArticle() }.map { StorePagerData.Item(it) }), args.selectedArticles)
            context.startActivity(baseIntent(context).putExtra(EXTRA_LIST_KEY, key))
        }

        /** The same as [start] with a list. */
        fun open(context: Context, args: ArticleDetailArgs) {
            start(context, args)
        }

        /** Pages through the articles of a store pager. */
        fun startPager(context: Context, data: StorePagerData) {
            val key = nextKey.getAndIncrement()
            pendingPagers[key] = data
            context.startActivity(baseIntent(context).putExtra(EXTRA_PAGER_KEY, key))
        }

        /** One article; its name and cover show while its details load. */
        fun start(context: Context, article: Article, isInStoreSection: Boolean = false) {
            val data = InitialData.SingleItem.Default.WithoutKey(
                article.obriZa ?: "", article.articleName, article.thumbnailPath, isInStoreSection
            )
            context.startActivity(singleIntent(context, data))
        }

        /** The same as [start] with an article. */
        fun go(context: Context, article: Article, isInStoreSection: Boolean) {
            start(context, article, isInStoreSection)
        }

        /** One article by guid, with its cover picture when known. */
        fun start(context: Context, obriZa: String, thumbnailUrl: String? = null) {
            context.startActivity(singleIntent(context, InitialData.SingleItem.Default.WithoutKey(obriZa, null, thumbnailUrl)))
        }

        /** One article reached through a link. */
        fun openArticle(context: Context, articleId: String) {
            context.startActivity(createIntent(context, articleId))
        }

        fun createIntent(context: Context, obriZa: String): Intent =
            singleIntent(context, InitialData.SingleItem.DeepLink(obriZa))

        /** The article, scrolled to one of its comments. */
        fun createCommentIntent(context: Context, obriZa: String, commentId: String): Intent =
            singleIntent(context, InitialData.SingleItem.ScrollToComment(obriZa, commentId))
    }
}
