package com.dorvoza.readawrite.ui.publisher

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterUtils
import app.nameinput.EditPublisherPageDialog
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.BaseActivity
import choicecallback.ChoiceCallback
import com.dorvoza.readawrite.ui.author.AuthorPageActivity
import com.dorvoza.readawrite.ui.publisher.publisherinfo.viewmodel.MoreButton
import com.dorvoza.readawrite.ui.view.listbottomsheet.ListBottomSheetFragment
import com.dorvoza.readawrite.ui.view.listbottomsheet.ListBottomSheetItemType
import kotlinx.parcelize.Parcelize
import publisherinfo.viewmodel.PublisherPageEvent
import publisherinfo.viewmodel.PublisherPageViewModel
import ui.comment.author.AuthorCommentsFragment
import ui.publisher.trophy.PublisherTrophyViewModel
import ui.publisher.trophy.TrophyNode

/**
 * A publisher's page: its name and where it is on the web, loaded by the publisher's id, its
 * introduction, the trophies of the publisher and its pen names (a pen name opens its writer page), its works, and
 * the comments on the page. Opened from a followed publisher or writer, an article's details or a
 * notification. The publisher edits their own page from here; another signed-in user may hide
 * the publisher's works from its more menu.
 */
class PublisherPageActivity : BaseActivity() {

    /**
     * The page to open: the publisher [publisherId] and, when opened from one of its writers, the
     * writer's guid.
     */
    @Parcelize
    data class InitialData(val publisherId: Int, val authorGuid: String?) : Parcelable

    companion object {
        /** The extra the page's data travels in; the page's view model reads it by this name. */
        private const val EXTRA_INITIAL_DATA = "initialData"
        private const val TAG_EDIT_PAGE = "editPublisherPage"
        private const val TAG_COMMENTS = "publisherComments"
        private const val TAG_MORE_MENU = "publisherMoreMenu"

        fun createIntent(context: Context, data: InitialData): Intent =
            Intent(context, PublisherPageActivity::class.java).putExtra(EXTRA_INITIAL_DATA, data)

        fun createIntent(context: Context, publisherId: Int): Intent =
            createIntent(context, InitialData(publisherId, null))

        fun start(context: Context, data: InitialData) {
            context.startActivity(createIntent(context, data))
        }
    }

    /** Makes the page's view model from the intent's extras, for this screen and its sheets. */
    private val pageViewModelFactory: ViewModelProvider.Factory by lazy {
        object : AbstractSavedStateViewModelFactory(this, intent.extras) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                if (modelClass.isAssignableFrom(PublisherPageViewModel::class.java)) {
                    PublisherPageViewModel(handle, PageLoadingState()) as T
                } else {
                    modelClass.newInstance()
                }
        }
    }

    private var nameText: TextView? = null
    private var detailText: TextView? = null
    private var progress: View? = null
    private var editButton: View? = null
    private var trophyList: LinearLayout? = null

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = pageViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publisher_page)
        nameText = findViewById(R.id.publisherName)
        detailText = findViewById(R.id.publisherDetail)
        progress = findViewById(R.id.publisherProgress)

        if (intent.getParcelableExtra<InitialData>(EXTRA_INITIAL_DATA) == null) {
            finish()
            return
        }
        // The edit button and the comments sit under the name.
        val details = nameText?.parent as ViewGroup
        details.addView(LayoutInflater.from(this).inflate(R.layout.publisher_page_actions, details, false))
        editButton = findViewById(R.id.publisherEditPage)
        trophyList = findViewById(R.id.publisherTrophies)

        val viewModel = ViewModelProvider(this).get(PublisherPageViewModel::class.java)
        editButton?.setOnClickListener { viewModel.onEditPublisherIntro() }
        findViewById<View>(R.id.publisherMore)?.setOnClickListener { viewModel.onMoreClick() }
        findViewById<View>(R.id.publisherFollow)?.setOnClickListener { viewModel.onFollowAction() }
        // The introduction's paragraphs.
        val introAdapter = AdapterUtils(viewModel)
        findViewById<RecyclerView>(R.id.publisherIntro)?.apply {
            layoutManager = LinearLayoutManager(this@PublisherPageActivity)
            isNestedScrollingEnabled = false
            adapter = introAdapter
        }
        viewModel.items.observe(this) { rows -> introAdapter.setItems(rows) }
        val articleAdapter = AdapterUtils(viewModel)
        findViewById<RecyclerView>(R.id.publisherArticles)?.apply {
            layoutManager = LinearLayoutManager(this@PublisherPageActivity)
            isNestedScrollingEnabled = false
            adapter = articleAdapter
        }
        viewModel.articles.observe(this) { articles -> articleAdapter.setItems(articles) }
        observe(viewModel)
    }

    private fun observe(viewModel: PublisherPageViewModel) {
        viewModel.publisherName.observe(this) { name ->
            title = name
            nameText?.text = name
        }
        viewModel.publisherInfo.observe(this) { data ->
            detailText?.text = data.website ?: data.link ?: data.subdomain
        }
        // The follow button's label and colours follow the follow state.
        viewModel.isFollowing.observe(this) { following ->
            findViewById<Button>(R.id.publisherFollow)?.apply {
                text = viewModel.getFollowButtonLabel(following)
                setTextColor(viewModel.getFollowTextColor(following))
                backgroundTintList = ColorStateList.valueOf(viewModel.getFollowButtonBackground(following))
            }
        }
        // A hidden publisher's works, trophies and comments are not shown.
        viewModel.blockedVisible.observe(this) { blocked ->
            val visibility = if (blocked == true) View.GONE else View.VISIBLE
            listOf(R.id.publisherTrophies, R.id.publisherArticles, R.id.publisherCommentsContainer)
                .forEach { findViewById<View>(it)?.visibility = visibility }
        }
        viewModel.loadingState().observe(this) { loading ->
            progress?.visibility = if (loading == true) View.VISIBLE else View.GONE
        }
        viewModel.eventChannel.observe(this) { event ->
            when (event) {
                is PublisherPageEvent.ContentReady -> {
                    editButton?.visibility = if (viewModel.isOwnProfile()) View.VISIBLE else View.GONE
                    showTrophies(viewModel)
                    showComments()
                }
                is PublisherPageEvent.EditIntro -> openEditor(EditPublisherPageDialog(event.initialData))
                is PublisherPageEvent.CreateIntro -> openEditor(EditPublisherPageDialog(event.initialData))
                is PublisherPageEvent.ErrorMessage -> showMessage(event.message)
                is PublisherPageEvent.Message -> showMessage(event.message)
                is PublisherPageEvent.Error -> showMessage(getString(event.messageResId))
                is PublisherPageEvent.Intent -> startActivity(event.intent)
                is PublisherPageEvent.ShowMoreMenu -> showMoreMenu(viewModel, event.choices)
                is PublisherPageEvent.AuthorClick -> startActivity(
                    Intent(this, AuthorPageActivity::class.java)
                        .putExtra("author_id", event.authorGuid)
                        .putExtra("publisher_name", viewModel.publisherName.value)
                )
                // The other events come from parts of the page this screen does not show.
                else -> Unit
            }
        }
    }

    /**
     * The trophy rows: the publisher's own under its display name, then one per pen name, which
     * opens that pen name's writer page.
     */
    private fun showTrophies(viewModel: PublisherPageViewModel) {
        val list = trophyList ?: return
        val publisherTrophy = viewModel.publisherTrophy ?: return
        val trophies = PublisherTrophyViewModel(
            viewModel.publisherId,
            viewModel.publisherName.value.orEmpty(),
            publisherTrophy.trophy?.imageUrl.orEmpty(),
            viewModel.authorTrophies,
            publisherTrophy
        )
        list.removeAllViews()
        for (section in trophies.items) {
            list.addView(TextView(this).apply { text = section.title })
            for (node in section.items) {
                val trophyName = node.data.trophy?.name
                list.addView(TextView(this).apply {
                    text = if (trophyName == null) node.text else "${node.text} · $trophyName"
                    val author = node.data as? TrophyNode.AuthorNode
                    if (author != null) setOnClickListener { viewModel.openAuthorProfile(author.authorGuid) }
                })
            }
        }
    }

    /** The page's comments, once its info (and with it the page's comment guid) has loaded. */
    private fun showComments() {
        if (supportFragmentManager.findFragmentByTag(TAG_COMMENTS) != null) return
        supportFragmentManager.beginTransaction()
            .add(R.id.publisherCommentsContainer, AuthorCommentsFragment.newInstance(), TAG_COMMENTS)
            .commit()
    }

    /** The more menu: share the page, or hide or show again the publisher's works. */
    private fun showMoreMenu(viewModel: PublisherPageViewModel, choices: List<ListBottomSheetItemType.Choice>) {
        ListBottomSheetFragment.newInstance(items = choices, choiceCallback = object : ChoiceCallback<Any> {
            override fun onChoiceSelected(choice: Any) {
                when (choice) {
                    MoreButton.BLOCK -> viewModel.blockPublisher()
                    MoreButton.UNBLOCK -> viewModel.unblockPublisher()
                    MoreButton.SHARE -> startActivity(Intent.createChooser(
                        Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, listOfNotNull(nameText?.text, detailText?.text).joinToString("\n")),
                        null
                    ))
                }
            }
        }).show(supportFragmentManager, TAG_MORE_MENU)
    }

    private fun openEditor(dialog: EditPublisherPageDialog) {
        if (supportFragmentManager.findFragmentByTag(TAG_EDIT_PAGE) != null) return
        dialog.show(supportFragmentManager, TAG_EDIT_PAGE)
    }

    /** Hides the spinner shown while the page loads; the page's tabs call it once their part loaded. */
    fun hideProgressDialog() {
        progress?.visibility = View.GONE
    }
}
