/*
 * Runs the create and edit flow for novels, characters and cartoons: it stacks fragments in one
 * container and keeps the toolbar title and next button in step with the view model's createModes
 * list. The view model is built from the two intent extras that start writes, and the presenter
 * wraps that same view model. The next button dispatches on melriDorType, the article type and the
 * first create mode. It either calls a fragment, moves the presenter on a step, or calls saveNovel
 * with the seller guid from the latest SellerLinkEvent. Back pops fragments first and only asks
 * before closing when the stack is empty.
 */
package com.dorvoza.readawrite.ui.melridor

import author.listdialog.AuthorListDialogItemViewModel
import author.listdialog.AuthorSelectionListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.melridor.CreateMode
import app.melridor.MelriDorViewModelFactory
import app.databinding.MelriDorBinding
import extensions.EventBusHelper
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.BaseActivity
import com.dorvoza.readawrite.ui.melridor.braberio.character.CharacterFragment
import com.dorvoza.readawrite.ui.melridor.braberio.character.CharacterFragmentView
import com.dorvoza.readawrite.ui.melridor.selectarticletype.CategoryStyle
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType.ArticleType.Cartoon
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType.ArticleType.Chat
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType.ArticleType.Fiction
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType.ArticleType.NonFiction
import app.event.AlertDialogData
import app.event.DialogAction
import app.event.DialogCallback
import app.event.NullSafeUtils
import util.UIUtils
import app.event.showDialog
import event.SellerLinkEvent
import common.ResourceHelper
import org.greenrobot.eventbus.Subscribe

class MelriDorActivity : BaseActivity(), MelriDorFragment.MelriDorHost, AuthorSelectionListener {

    /**
     * Built on first access by the factory getter at the bottom, which reads the intent extras, so
     * it must not be touched before the activity has its intent.
     */
    private val viewModel: MelriDorViewModel by viewModels { viewModelFactory }
    /**
     * Lazy, so it is created after the view model exists and wraps the same instance; the click
     * handler casts it to MelriDorPresenterImpl, which holds only while this initializer stays.
     */
    override val presenter: MelriDorPresenter by lazy { MelriDorPresenterImpl(viewModel = viewModel) }

    /** A pen name picked in the author list (shown over this screen) goes to the novel. */
    override fun onAuthorSelected(item: AuthorListDialogItemViewModel) = presenter.selectAuthor(item)

    /**
     * Null until setContentView in onCreate; every use goes through safe calls, so UI updates made
     * before then are skipped silently.
     */
    private var binding: MelriDorBinding? = null
    /**
     * Null until a SellerLinkEvent arrives; while it is null, or its guid is null, saveNovel
     * receives "0".
     */
    private var sellerLinkData: SellerLinkEvent? = null

    companion object {
        /**
         * The extra keys written here must match the ones read back in viewModelFactory, or the
         * view model gets nulls.
         */
        fun start(
            from: Context,
            melriDorType: MelriDorType,
            selectArticleType: SelectArticleType,
        ) {
            val intent = Intent(from, MelriDorActivity::class.java)
            intent.putExtra("MelriDorType", melriDorType)
            intent.putExtra("SelectArticleType", selectArticleType)
            from.startActivity(intent)
        }
    }

    /**
     * Starts from the edit or create string and appends a suffix. For Chat or Fiction the suffix
     * is a space, the style label and a bracketed tag; a null style gives an empty label, so only
     * the tag is added. Cartoon uses its own word per style and adds nothing for a null style.
     * NonFiction and a null type leave the base string unchanged.
     */
    private fun buildTitle(isEdit: Boolean): String {
        var title = if (isEdit) {
            UIUtils.getString(R.string.editNovelTitle)
        } else {
            UIUtils.getString(R.string.action_create)
        }

        // name and style read the same property, so the Cartoon branch and title2 always agree on
        // the style.
        val name = viewModel.selectArticleType?.categoryStyle
        val style = viewModel.selectArticleType?.categoryStyle

        val title2 = when (style) {
            CategoryStyle.ORIGINAL -> "นิยาย"
            CategoryStyle.FANFIC -> "แฟนฟิค"
            null -> ""
        }

        when (viewModel.selectArticleType?.articleType) {
            is Cartoon -> {
                when (name) {
                    CategoryStyle.ORIGINAL -> {
                        title += " การ์ตูน"
                    }
                    CategoryStyle.FANFIC -> {
                        title += " โดจินชิ"
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }

            Chat -> {
                title += " $title2(แชท)"
            }
            Fiction -> {
                title += " $title2(บรรยาย)"
            }
            NonFiction -> {
                // Do nothing
            }
            null -> {
                // Do nothing
            }
        }

        return title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so that resources loaded during creation already use the
        // chosen locale.
        ResourceHelper.applyLocale(this)

        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so SellerLinkEvents are received for the
        // activity's whole life.
        EventBusHelper.register(this)
        binding = DataBindingUtil.setContentView<MelriDorBinding>(this, R.layout.activity_create_novel)?.apply {
            viewModel = this@MelriDorActivity.viewModel
            lifecycleOwner = this@MelriDorActivity
            UIUtils.setupToolbar(this@MelriDorActivity, toolbar)
        }

        // Runs on every createModes change; only the first element drives the title and button,
        // and an empty list counts as null.
        viewModel.createModes.observe(this) { modes ->
            binding?.titleText?.run {
                text = when (modes.firstOrNull()) {
                    CreateMode.CREATE_NOVEL -> buildTitle(viewModel.isEditMode)
                    CreateMode.CREATE_CHARACTER -> if (viewModel.isCharacterStep) UIUtils.getString(R.string.title_edit_character) else UIUtils.getString(R.string.default_character_title)
                    CreateMode.CREATE_CARTOON -> UIUtils.getString(R.string.createCartoon_header_2)
                    null -> UIUtils.getString(R.string.character_editor_name)
                }
            }

            binding?.nextButton?.run {
                if (modes.firstOrNull() == CreateMode.CREATE_CARTOON) {
                    if (viewModel.isEditMode) {
                        setText(R.string.publish_as_episode)
                    } else {
                        setText(R.string.nextBtn)
                    }
                } else if (modes.firstOrNull() == null) {
                    setText(R.string.nextBtn)
                } else {
                    // For CREATE_CHARACTER: create outside the character step, otherwise save. For
                    // CREATE_NOVEL: save in edit mode; otherwise create when there is no novel
                    // step and next when there is.
                    setText(if (modes.firstOrNull() == CreateMode.CREATE_CHARACTER) (if (!viewModel.isCharacterStep) R.string.action_create else R.string.save) else (if (!viewModel.isEditMode) (if (!viewModel.hasNovelStep) R.string.action_create else R.string.nextBtn) else R.string.save))
                }
            }

            // Hidden only for the cartoon step in edit mode; onBackPressed makes it visible again
            // when a fragment is popped.
            binding?.nextButton?.visibility =
                if (modes.firstOrNull() == CreateMode.CREATE_CARTOON && viewModel.isEditMode) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }

        binding?.nextButton?.setOnClickListener {
            when (viewModel.melriDorType) {
                is MelriDorType.CreateNew -> {
                    when (viewModel.articleType) {
                        Chat -> {
                            // With no current create mode, the click does nothing.
                            val createFragment = viewModel.createModes.value?.firstOrNull() ?: return@setOnClickListener
                            when (createFragment) {
                                CreateMode.CREATE_CHARACTER -> {
                                    // The tag must match the one given in showCharacterFragment;
                                    // if no fragment with that tag is found, the click has no
                                    // effect.
                                    val characterFragment = supportFragmentManager.findFragmentByTag("MelriDorCharacterFragment") as? CharacterFragmentView
                                    characterFragment?.onNext()
                                }
                                CreateMode.CREATE_NOVEL -> {
                                    (presenter as MelriDorPresenterImpl).showNextStep()
                                }
                                CreateMode.CREATE_CARTOON -> { return@setOnClickListener }
                            }
                        }
                        is Cartoon -> {
                            val createFragment = viewModel.createModes.value?.firstOrNull() ?: return@setOnClickListener
                            when (createFragment) {
                                CreateMode.CREATE_CARTOON -> {
                                    // Finishing the cartoon step adds the novel fragment on top
                                    // rather than saving.
                                    showNovelFragment()
                                    return@setOnClickListener
                                }
                                CreateMode.CREATE_NOVEL -> {
                                    // The seller guid comes from the last event received, with "0"
                                    // when none arrived.
                                    presenter.saveNovel(sellerLinkData?.sellerLinkData?.sellerGuid ?: "0")
                                }
                                else -> return@setOnClickListener
                            }
                        }
                        else -> presenter.saveNovel(sellerLinkData?.sellerLinkData?.sellerGuid ?: "0")
                    }
                }
                is MelriDorType.EditCharacter -> {
                    val characterFragment = supportFragmentManager.findFragmentByTag("MelriDorCharacterFragment") as? CharacterFragmentView
                    characterFragment?.onSave()
                }
                else -> presenter.saveNovel(sellerLinkData?.sellerLinkData?.sellerGuid ?: "0")
            }
        }

        // Only on first creation: after recreation the fragment manager restores the added
        // fragments itself, and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            if (viewModel.isCharacterStep) {
                showCharacterFragment()
            } else {
                val articleType = viewModel.selectArticleType?.articleType
                when (articleType) {
                    Chat, Fiction, NonFiction -> {
                        showNovelFragment()
                    }
                    is Cartoon -> {
                        if (viewModel.isEditMode) {
                            showNovelFragment()
                        } else {
                            // A new cartoon starts with the cartoon fragment as a base layer, with
                            // no back stack entry.
                            showFragment(false)
                        }
                    }
                    // No fragment is added when the article type is missing; only NullSafeUtils is
                    // reset.
                    null -> NullSafeUtils.getInstance().reset()
                }
            }
        }

        // Each update pushes another cartoon fragment under the back stack name "editCartoon", so
        // back returns to the previous screen.
        viewModel.updateEvent.observe(this) {
            showFragment(true)
        }

        viewModel.openYourNameEvent.observe(this) {
            showYourNameFragment()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar home arrow goes through onBackPressed, so it pops fragments or shows
                // the exit dialog exactly like the system back.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun showYourNameFragment() {
        val transaction = supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.fragment_enter,
                R.anim.fragment_exit,
                R.anim.fragment_pop_enter,
                R.anim.fragment_pop_exit
            )

        // If the binding is missing, the transaction is never committed and nothing is shown.
        binding?.yourNameContainer?.id?.let {
            transaction
                .add(
                    it,
                    YourNameFragment.factory.newInstance(viewModel.yourNameContents.value ?: emptyList())
                )
                .addToBackStack("editYourName")
                .commit()
        }
    }

    private fun showFragment(isEditMode: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        // The animations are skipped while createModes is null or empty.
        if (!viewModel.createModes.value.isNullOrEmpty()) {
            transaction.setCustomAnimations(
                R.anim.fragment_enter,
                R.anim.fragment_exit,
                R.anim.fragment_pop_enter,
                R.anim.fragment_pop_exit
            )
        }
        // The show functions all add to characterContainer rather than replace, so each new
        // fragment sits above the earlier ones.
        binding?.characterContainer?.id?.let {
            transaction.add(
                it,
                CreateCartoonFragment.factory.newInstance()
            )
            if (isEditMode) {
                transaction.addToBackStack("editCartoon")
            }
            transaction.commit()
        }
    }

    fun showCharacterFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        if (!viewModel.createModes.value.isNullOrEmpty()) {
            transaction.setCustomAnimations(
                R.anim.fragment_enter,
                R.anim.fragment_exit,
                R.anim.fragment_pop_enter,
                R.anim.fragment_pop_exit
            )
        }
        binding?.characterContainer?.id?.let {
            transaction.add(
                it,
                CharacterFragment
                    .factory
                    .newInstance(
                        viewModel.characters,
                        viewModel.selectArticleType,
                        false
                    ),
                "MelriDorCharacterFragment"
            )

            // In the character step this fragment is the base screen and is not pushed; otherwise
            // it is pushed so that back removes it.
            if (!viewModel.isCharacterStep) {
                transaction.addToBackStack("MelriDorCharacterFragment")
            }
            transaction.commit()
        }
    }

    private fun showNovelFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        if (!viewModel.createModes.value.isNullOrEmpty()) {
            transaction.setCustomAnimations(
                R.anim.fragment_enter,
                R.anim.fragment_exit,
                R.anim.fragment_pop_enter,
                R.anim.fragment_pop_exit
            )
        }
        // The same container as the cartoon and character fragments, added on top of them.
        binding?.characterContainer?.id?.let {
            transaction.add(
                it,
                MelriDorFragment.factory.newInstance()
            )

            // The fragment is pushed only for a draft novel that has draft text; otherwise it is a
            // base layer that back cannot pop, and back shows the exit dialog instead.
            if (viewModel.isDraftNovel && viewModel.hasDraftText) {
                transaction.addToBackStack("")
            }
            transaction.commit()
        }
    }

    @Subscribe
    fun onReceiveMebSellerLinkData(event: SellerLinkEvent) {
        // Keeps only the latest event; its seller guid is used when saveNovel is called.
        sellerLinkData = event
    }

    /**
     * Opens the summary screen, falling back to the presenter's default summary when the view
     * model has none. It then finishes this activity, so back from the summary does not return
     * here.
     */
    fun openSummary(obriZa: String) {
        MelriDorSummaryInfoActivity.start(
            obriZa = obriZa,
            createNewArticle = !viewModel.isEditMode,
            summaryContent = viewModel.summary ?: presenter.defaultSummary(),
            showDialog = viewModel.publishFlag.get(),
            from = this
        )
        finish()
    }

    override fun onBackPressed() {
        // Pops one fragment and forces the next button visible, undoing the hide done for the
        // cartoon edit step.
        if (supportFragmentManager.backStackEntryCount > 0) {
            binding?.nextButton?.visibility = View.VISIBLE
            supportFragmentManager.popBackStack()
        } else {
            // The dialog text depends on the flow: edit novel, edit character, or create for every
            // other type.
            val createType = viewModel.melriDorType
            val dialog = AlertDialogData(
                titleText = UIUtils.getString(R.string.text_close_modal),
                descText = when (createType) {
                    is MelriDorType.EditNovel -> {
                        UIUtils.getString(R.string.do_you_want_to_exit_edit_novel)
                    }
                    is MelriDorType.EditCharacter -> {
                        UIUtils.getString(R.string.do_you_want_to_exit_edit_character)
                    }
                    else -> UIUtils.getString(R.string.do_you_want_to_exit_create_novel)
                },
                neutralButtonText = UIUtils.getString(R.string.OK),
                negativeButtonText = UIUtils.getString(R.string.back)
            )
            showDialog(
                dialog = dialog,
                callback = object : DialogCallback {
                    override fun onAction(dialogName: String, actionType: DialogAction) {
                        // Only the Cancel action finishes the activity; any other action just
                        // closes the dialog and the screen stays open.
                        if (actionType == DialogAction.Cancel) {
                            finish()
                        }
                    }
                }
            )
        }
    }

    override val viewModelFactory: MelriDorViewModelFactory
        get() {
            // A getter, so the extras are read again on each access; missing extras reach the
            // factory as nulls.
            val selectArticleType = intent?.getParcelableExtra<SelectArticleType>("SelectArticleType")
            val melriDorType = intent?.getParcelableExtra<MelriDorType>("MelriDorType")
            return MelriDorViewModelFactory(
                savedStateRegistryOwner = this@MelriDorActivity,
                melriDorType = melriDorType,
                selectArticleType = selectArticleType
            )
        }
}
