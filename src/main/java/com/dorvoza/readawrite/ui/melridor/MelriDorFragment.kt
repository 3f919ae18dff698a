/*
 * Drives the form for creating or editing a novel. It shares a MelriDorViewModel taken from the
 * host activity and forwards user actions to a MelriDorPresenter supplied by the same host. It
 * also implements MelriDorView, so the presenter can call back to show dialogs, field errors,
 * images, tags and navigation. onAttach obtains and attaches the view model. onCreateView either
 * asks the presenter to load initial data or restores fields from the saved bundle, then inflates
 * the binding, wires the donation and seller-link controls, attaches the presenter and finally
 * calls bindInputListeners. onDestroyView removes the observable callbacks and drops the binding,
 * and onDetach detaches the view model. Picker results come back through activity-result
 * launchers, onActivityResult request codes and event-bus events.
 */
package com.dorvoza.readawrite.ui.melridor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import author.listdialog.AuthorListDialogFragment
import author.listdialog.AuthorListDialogItemViewModel
import article.ArticleUpdatedEvent
import app.article.category.BookDetailCallback
import category.CategoryHelper
import com.dorvoza.android.lib.gsonx.parse
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.ChildCategory
import com.dorvoza.readawrite.business.users.requestTempToken
import com.dorvoza.readawrite.dataaccess.webservice.mebapi.Book
import com.dorvoza.readawrite.dataaccess.webservice.mebapi.BookDetail
import com.dorvoza.readawrite.ui.WebViewDialogFragment
import com.dorvoza.readawrite.ui.addauthor.AuthorModel
import com.dorvoza.readawrite.ui.authorlistdialog.AuthorListDialogFragmentInitialData
import com.dorvoza.readawrite.ui.melridor.braberio.selectcategory.adapteritem.CreateBrabeRioCategoryAdapterItem
import com.dorvoza.readawrite.ui.melridor.mebsellerlink.MebSearchSellerlinkActivity
import com.dorvoza.readawrite.ui.melridor.selectarticlerating.SelectValriRenContract
import com.dorvoza.readawrite.ui.melridor.selectarticlerating.SelectValriRenInitialData
import com.dorvoza.readawrite.ui.melridor.selectarticletype.CategoryStyle
import com.dorvoza.readawrite.ui.melridor.selectarticletype.SelectCategoryStyleContract
import com.dorvoza.readawrite.ui.melridor.selectarticletype.SelectCategoryStyleType
import com.dorvoza.readawrite.ui.melridor.selectnewcategory.SelectNewCategoryContract
import com.dorvoza.readawrite.ui.melridor.selectnewcategory.SelectNewCategoryType
import com.dorvoza.readawrite.ui.melridor.selectsubcategory.MelriDorSelectSubCategoryDialogFragment
import com.dorvoza.readawrite.ui.renvevio.ArticleSpeciesMapper
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType
import com.dorvoza.readawrite.ui.mywriting.myauthor.addeditauthor.CreateAuthorContract
import com.dorvoza.readawrite.ui.view.button.RawButton
import app.event.AlertDialogData
import common.AlertDialogStyle
import app.event.AppContextHolder
import app.event.AppStartupHelper
import app.event.ButtonConfig
import app.event.now
import app.event.DialogAction
import app.event.DialogCallback
import app.event.ResourceUtils
import app.event.NullSafeUtils
import common.captureImage
import common.pickImage
import common.resetImageChooser
import app.event.showAlertDialog
import common.showMessageDialog
import common.startCrop
import app.databinding.FragmentMelriDorBinding
import event.SellerLinkEvent
import app.util.BrowserHelper
import helper.BundleHelper
import extensions.EventBusHelper
import extensions.ObservableUtils
import permission.PermissionHelper
import span.SpanUtils
import imaging.GlideApp
import app.list.ListItem
import app.melridor.ArticleImageType
import app.melridor.CategoryPickerCallback
import app.melridor.CategoryPickerHelper
import app.melridor.CreateMode
import app.melridor.MelriDorView
import app.melridor.MelriDorViewModelFactory
import event.SellerLinkEvent.SellerLinkData
import app.access.ServiceLocator
import tag.TagEvent
import common.ResourceHelper
import java.io.File

/**
 * Implements MelriDorView so the presenter attached in onCreateView can drive the screen. Nearly
 * every UI access goes through binding?, so those view methods quietly do nothing after
 * onDestroyView has nulled the binding.
 */
class MelriDorFragment : Fragment(), MelriDorView {
    /**
     * newInstance takes no arguments. The fragment reads its starting data from the shared view
     * model's initialData rather than from fragment arguments.
     */
    companion object factory {
        fun newInstance(): MelriDorFragment = MelriDorFragment()
    }

    /**
     * Reset to null by the seller-link remove button; the book chosen for the seller link is kept
     * in viewModel.sellerLinkBookId.
     */
    private var soldData: SellerLinkData? = null

    /**
     * Becomes true once a cover upload finishes in onCoverImageUploaded. From then on
     * handleSelectedCategory stops swapping in the category thumbnail, unless the cover URL itself
     * is null.
     */
    private var isImgDraft: Boolean = false

    /**
     * Assigned in onCreateView from a MelriDorHost activity, and null otherwise. Most calls use ?.
     * for that reason. The category click handlers cast it to MelriDorPresenterImpl to reach
     * onSelectCategoryClick and onCategorySelected, so those paths need the host's presenter to be
     * that class.
     */
    private var presenter: MelriDorPresenter? = null

    /**
     * Set only in onAttach, and only when the fragment has an activity. Reading it before then
     * throws UninitializedPropertyAccessException, and the lazy properties below read it on first
     * use.
     */
    private lateinit var viewModel: MelriDorViewModel

    /**
     * Held only between onCreateView and onDestroyView, so the fragment does not keep a destroyed
     * view hierarchy alive. All reads are null-safe for that reason.
     */
    private var binding: FragmentMelriDorBinding? = null

    /**
     * Each observable/callback pair added through addViewCallback is recorded here so
     * onDestroyView can remove it. The view model is activity-scoped and outlives the view.
     * Without removal, every new view would stack another set of callbacks, and the old ones would
     * keep referring to this fragment.
     */
    private val viewCallbacks = mutableListOf<Pair<Observable, Observable.OnPropertyChangedCallback>>()

    private var htmlImageSrc: String = ""

    /**
     * Read once when the fragment is constructed. It supplies the session token, the temp-token
     * request and currentUser for the donation controls.
     */
    private var userManager = ServiceLocator.getUserManager()

    /**
     * Computed on first access and then cached for this fragment instance. A later change to the
     * view model's property is not seen here.
     */
    private val selectArticleType by lazy {
        viewModel.selectArticleType
    }

    private val articleType by lazy {
        viewModel.articleType
    }

    /**
     * The !! throws if the view model has no initialData at the first read. That read happens in
     * onCreateView, either when loading for the first time or, on restore, in bindInputListeners.
     */
    private val initialData by lazy {
        viewModel.initialData!!
    }

    /**
     * Registered as a field initialiser because registerForActivityResult must be called before
     * the fragment is created. The result of the author screen is ignored here.
     */
    private val AddUpdateAuthorLauncher = registerForActivityResult(CreateAuthorContract()) {}

    /**
     * A null result, for example when the picker is cancelled, is ignored inside
     * handleSelectedCategory.
     */
    private val SelectNewCategoryTypeLauncher =
        registerForActivityResult(SelectNewCategoryContract()) { childCategory ->
            handleSelectedCategory(childCategory)
        }

    /**
     * A new style clears the category. ObservableField only notifies when the value actually
     * changes, so the category observer in bindInputListeners runs only if a category was set
     * before.
     */
    private val SelectArticleTypeLauncher =
        registerForActivityResult(SelectCategoryStyleContract()) { style ->
            if (style != null) {
                viewModel.categoryStyle.set(style)
                viewModel.category.set(null)
            }
        }

    /**
     * A null result keeps the previously chosen rating.
     */
    private val SelectValriRenLauncher =
        registerForActivityResult(SelectValriRenContract()) { ratingItem ->
            if (ratingItem != null) {
                viewModel.contentRating = ratingItem
            }
        }

    /**
     * Does nothing when the fragment is no longer attached to an activity.
     */
    private fun openSellerLinkSearch() {
        MebSearchSellerlinkActivity.start(activity ?: return)
    }

    /**
     * Builds the feature text from three string resources. Each part is coloured over its full
     * length: title and work with R.color.body, the description with R.color.progress_bar_color.
     * The parts are concatenated and passed to the expandable text view together with the
     * show-more label.
     */
    private fun setupFeatureDescription() {
        val spannableStringBuilder = SpannableStringBuilder().apply {
            val featureTitle = ResourceUtils.getString(R.string.yourname_feature_title)
            append(featureTitle)
            SpanUtils.setForegroundColor(
                this,
                ResourceHelper.getColorAttr(R.color.body),
                0,
                featureTitle.length
            )
        }

        val spanFeatureDesc = SpannableStringBuilder().apply {
            val featureDesc = ResourceUtils.getString(R.string.yourname_feature_desc)
            append(featureDesc)
            SpanUtils.setForegroundColor(
                this,
                ResourceHelper.getColorAttr(R.color.progress_bar_color),
                0,
                featureDesc.length
            )
        }

        val spanFeatureWork = SpannableStringBuilder().apply {
            val featureWork = ResourceUtils.getString(R.string.yourname_feature_work)
            append(featureWork)
            SpanUtils.setForegroundColor(
                this,
                ResourceHelper.getColorAttr(R.color.body),
                0,
                featureWork.length
            )
        }
        // Appending a spanned CharSequence to a SpannableStringBuilder copies its spans, so each
        // colour keeps the range of its own part in the combined text.
        val spanTitle = SpannableStringBuilder().apply {
            append(spannableStringBuilder)
            append(spanFeatureDesc)
            append(spanFeatureWork)
        }

        binding?.content?.yourNameFeatureText?.setExpandableText(
            spanTitle,
            ResourceUtils.getString(R.string.show_more),
            1
        )
    }

    /**
     * True when editing, that is, when the initial data carries an obriZa; false when creating.
     */
    private fun hasExistingNovel(): Boolean {
        return initialData.obriZa != null
    }

    /**
     * Reached from the new-category launcher result and from the category picker's onSelect. In
     * order, it stores the category (which fires the category observer), may replace the cover,
     * may drop the content rating, and may clear subcategories that no longer fit. A null category
     * changes nothing.
     */
    private fun handleSelectedCategory(category: ChildCategory?) {
        if (category != null) {
            viewModel.category.set(category)
            // Fall back to the category thumbnail unless the user picked a cover of their own
            if (ObservableUtils.get(viewModel.coverImageUrl) == null || !hasExistingNovel() && !isImgDraft) {
                val selectedCategory = viewModel.category.get()
                updateCoverImage(selectedCategory?.categoryThumbnail)
            }
            // The rating is dropped only when the new category is special according to
            // CategoryHelper and the current rating does not support special categories. Any other
            // rating survives the category change.
            if (viewModel.contentRating != null && CategoryHelper.isSpecialCategory(category.categoryId)) {
                val rating = viewModel.contentRating!!
                if (!rating.isSupportSpecialCategory) {
                    viewModel.contentRating = null
                }
            }
            // An empty exclusive_for_cat_id lets the subcategory stay under any category.
            // Otherwise it must list the new category's parentId. Example: a list of [3, 7] with
            // parentId 5 makes the presenter clear the first subcategory.
            val firstSubCategory = viewModel.firstSubCategory.get()
            if (firstSubCategory != null) {
                val exclusiveForCatId = firstSubCategory.tag.exclusive_for_cat_id
                if (exclusiveForCatId.isNotEmpty() && !exclusiveForCatId.contains(category.parentId)) {
                    presenter?.clearFirstSubCategory()
                }
            }
            // Same rule as for the first subcategory, applied on its own, so either one, both or
            // neither may be cleared.
            val secondSubCategory = viewModel.secondSubCategory.get()
            if (secondSubCategory != null) {
                val exclusiveForCatId = secondSubCategory.tag.exclusive_for_cat_id
                if (exclusiveForCatId.isNotEmpty() && !exclusiveForCatId.contains(category.parentId)) {
                    presenter?.clearSecondSubCategory()
                }
            }
        }
    }

    /**
     * Visibility follows show. The text is replaced only when message is non-null, so hiding the
     * warning through setWarningVisible keeps the last word in the view.
     */
    private fun applyWarningTo(message: String?, show: Boolean) {
        binding?.content?.profanityWarningText?.visibility = if (show) View.VISIBLE else View.GONE

        if (message != null) {
            binding?.content?.profanityWarningText?.text =
                ResourceUtils.getFormattedString(R.string.profanity_title_warning_title, message)
        }
    }

    private fun setWarningVisible(show: Boolean) {
        applyWarningTo(null, show)
    }

    /**
     * Use this rather than a plain addOnPropertyChangedCallback for any callback tied to the
     * current view, so that onDestroyView can unregister it.
     */
    private fun Observable.addViewCallback(callback: Observable.OnPropertyChangedCallback) {
        addOnPropertyChangedCallback(callback)
        viewCallbacks.add(this to callback)
    }

    private fun showWarningCheckTranslate() {
        // launchWhenStarted suspends until the fragment's lifecycle is at least STARTED, so a
        // request made while the fragment is stopped shows the dialog on return.
        lifecycleScope.launchWhenStarted {
            val dialogData = AlertDialogData(
                title = "\u0e41\u0e1b\u0e25\u0e08\u0e32\u0e01\u0e20\u0e32\u0e29\u0e32\u0e15\u0e48\u0e32\u0e07\u0e1b\u0e23\u0e30\u0e40\u0e17\u0e28",
                body = "\u0e07\u0e32\u0e19\u0e40\u0e02\u0e35\u0e22\u0e19\u0e40\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e19\u0e35\u0e49 \u0e41\u0e1b\u0e25\u0e08\u0e32\u0e01\u0e15\u0e49\u0e19\u0e09\u0e1a\u0e31\u0e1a\u0e20\u0e32\u0e29\u0e32\u0e15\u0e48\u0e32\u0e07\u0e1b\u0e23\u0e30\u0e40\u0e17\u0e28\u0e43\u0e0a\u0e48\u0e2b\u0e23\u0e37\u0e2d\u0e44\u0e21\u0e48",
                confirmTitle = "\u0e43\u0e0a\u0e48",
                cancelTitle = "\u0e44\u0e21\u0e48\u0e43\u0e0a\u0e48",
                alertDialogStyle = AlertDialogStyle.NORMAL
            )
            val callback = object : DialogCallback {
                // Only Cancel turns the translation flag off. Confirm and any other action leave
                // it as it is.
                override fun onAction(dialogName: String, actionType: DialogAction) {
                    if (actionType == DialogAction.Cancel) {
                        viewModel.isCheckTranslate.set(false)
                    }
                }
            }
            this@MelriDorFragment.showAlertDialog(dialogData = dialogData, callback = callback)
        }
    }

    private fun updateCoverImage(imgUrl: String?) {
        viewModel.setCoverImage(imgUrl)
    }

    private fun updatePublishedArticleImage(imgUrl: String?) {
        viewModel.setPublishedArticleImage(imgUrl)
    }

    /**
     * Runs at the end of onCreateView, after the presenter is attached, and again for each new
     * view. That is why every observer goes through addViewCallback.
     */
    private fun bindInputListeners() {
        // An existing novel shows the edit-category button. A new novel shows the select button
        // only for Fiction; the other article types pick their category on the category row.
        if (initialData.obriZa != null) {
            binding?.content?.existingNovelSection?.visibility = View.VISIBLE
            binding?.content?.editCategoryButton?.visibility = View.VISIBLE
        }

        if (hasExistingNovel().not()) {
            if (articleType == SelectArticleType.ArticleType.Fiction) {
                binding?.content?.selectCategoryButton?.visibility = View.VISIBLE
            } else {
                // The layout flag is read once here. If useNewCategoryLayout changes later, the
                // click listener stays on the row chosen now.
                val categoryRow = if (viewModel.useNewCategoryLayout.get()) {
                    binding?.content?.categoryStyleLayout?.categoryText
                } else {
                    binding?.content?.categoryLayout?.categoryText
                }
                categoryRow?.hint = getString(R.string.create_novel_select_category)
                categoryRow?.setOnClickListener {
                    (presenter as MelriDorPresenterImpl).onSelectCategoryClick()
                }
            }
        }

        // Runs on every change to the title. It hides the required-field error, updates the
        // profanity warning, switches between a 20dp NotoSans-Medium face for non-empty text and
        // 15dp default type when empty, and resets the box background set by
        // showRequiredFieldsError.
        binding?.content?.novelNameEditText?.run {
            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        binding?.content?.novelNameError?.visibility = View.GONE
                        val checkedTitle = ProfanityChecker.check(charSequence.toString())
                        // A result that is neither Found nor NotFound leaves the warning as it
                        // was.
                        if (checkedTitle is ProfanityCheckResult.Found) {
                            applyWarningTo(checkedTitle.word, true)
                        } else if (checkedTitle == ProfanityCheckResult.NotFound) {
                            setWarningVisible(false)
                        }

                        if (!charSequence.isNullOrEmpty()) {
                            this@run.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
                            // The typeface is loaded from assets again on every keystroke while
                            // the text is non-empty.
                            val tf = Typeface.createFromAsset(
                                this@MelriDorFragment.context?.assets,
                                "fonts/NotoSans-Medium.ttf"
                            )
                            this@run.typeface = tf
                        } else {
                            this@run.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                            this@run.typeface = null
                        }
                        binding?.content?.novelNameBox?.background =
                            ResourceHelper.getDrawableAttr(R.drawable.bg_circle_edit_outline)
                    }

                    override fun afterTextChanged(s: Editable?) {}
                },
            )
        }

        // Typing in the pen name clears its error and gives the box the active outline, undoing
        // what showRequiredFieldsError set.
        binding?.content?.penNameText?.run {
            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        binding?.content?.penNameError?.visibility = View.GONE
                        binding?.content?.penNameBox?.background =
                            ResourceHelper.getDrawableAttr(R.drawable.bg_circle_edit_outline_active)
                    }

                    override fun afterTextChanged(s: Editable?) {}
                },
            )
        }

        // The category error is cleared on whichever category row the layout flag selects,
        // matching the row that showRequiredFieldsError marks.
        if (viewModel.useNewCategoryLayout.get()) {
            binding?.content?.categoryStyleLayout?.categoryText?.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        binding?.content?.categoryStyleLayout?.categoryError?.visibility = View.GONE
                    }

                    override fun afterTextChanged(s: Editable?) {}
                },
            )
        } else {
            binding?.content?.categoryLayout?.categoryText?.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        binding?.content?.categoryLayout?.categoryError?.visibility = View.GONE
                    }

                    override fun afterTextChanged(s: Editable?) {}
                },
            )
        }

        // The subcategory text exists only in the old category layout. With the new layout this
        // safe-call chain simply finds nothing to attach to if that view is absent.
        binding?.content?.categoryLayout?.subCategoryText?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    binding?.content?.categoryLayout?.subCategoryError?.visibility = View.GONE
                }

                override fun afterTextChanged(s: Editable?) {}
            },
        )

        // Once any style is set or cleared, the style error that showRequiredFieldsError raised
        // for a missing style is hidden.
        viewModel.categoryStyle
            .addViewCallback(
                object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                        sender as ObservableField<CategoryStyle?>
                        binding?.content?.categoryStyleLayout?.categoryStyleError?.visibility = View.GONE
                    }
                },
            )

        // Category id 5 forces the translation check off. Any other category, or none, takes the
        // flag from selectArticleType?.shouldCheckTranslate, which is null when there is no select
        // article type. Setting the flag triggers the isCheckTranslate observer below.
        viewModel.category.addViewCallback(
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    val selectedCategory = (sender as ObservableField<ChildCategory>).get()
                    if (selectedCategory != null && selectedCategory.categoryId == 5) {
                        viewModel.isCheckTranslate.set(false)
                    } else {
                        viewModel.isCheckTranslate.set(selectArticleType?.shouldCheckTranslate)
                    }

                    if (viewModel.useNewCategoryLayout.get()) {
                        binding?.content?.categoryStyleLayout?.categoryError?.visibility = View.GONE
                    } else {
                        binding?.content?.categoryLayout?.categoryError?.visibility = View.GONE
                    }
                }
            },
        )

        // True opens the translation confirmation dialog. Any other value is normalised to false.
        // ObservableField skips notifying when the value is unchanged, so null leads to
        // set(false), one more callback that sees false, a set(false) that changes nothing, and no
        // further calls.
        viewModel.isCheckTranslate.addViewCallback(
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    if ((sender as ObservableField<Boolean>).get() == true) {
                        showWarningCheckTranslate()
                    } else {
                        viewModel.isCheckTranslate.set(false)
                    }
                }
            }
        )
    }

    /**
     * The dialog cannot be cancelled and has a single confirm button whose action is ignored. Its
     * title is always the unauthorized title, whatever message is passed in.
     */
    override fun showErrorDialog(message: String) {
        showMessageDialog(
            canCancel = false,
            config = ButtonConfig(
                title = ResourceUtils.getString(R.string.dialog_you_unauthorized_title),
                message = message,
                negativeButtonTitle = ResourceUtils.getString(R.string.confirm_button),
            ),
            callback = object : DialogCallback {
                override fun onAction(dialogName: String, actionType: DialogAction) {}
            },
        )
    }

    /**
     * Stores the flag in the view model through ObservableUtils, so views bound to
     * isCountSubCategoryNovelArt update.
     */
    override fun setCountSubCategoryNovelArt(enable: Boolean) {
        ObservableUtils.setBoolean(viewModel.isCountSubCategoryNovelArt, enable)
    }

    /**
     * Shows the missing-data dialog first, then marks each field separately. A field's error shows
     * when it is empty or still holds its placeholder. Filled fields get the normal or active
     * outline.
     */
    override fun showRequiredFieldsError() {
        showMessageDialog(
            canCancel = false,
            config = ButtonConfig(
                title = getString(R.string.dialog_article_thumbnail_not_found_header),
                message = getString(R.string.dialog_article_thumbnail_not_found_des),
                negativeButtonTitle = ResourceUtils.getString(R.string.confirm_button),
            ),
            callback = object : DialogCallback {
                override fun onAction(dialogName: String, actionType: DialogAction) {}
            },
        )

        // The title error shows only for empty text. The box background below uses the same test,
        // with the drawable attribute given by its raw id for the empty case.
        binding?.content?.novelNameError?.visibility =
            if (binding?.content?.novelNameEditText?.text.isNullOrEmpty()) View.VISIBLE else View.GONE

        binding?.content?.novelNameBox?.background =
            if (!binding?.content?.novelNameEditText?.text.isNullOrEmpty()) {
                ResourceHelper.getDrawableAttr(R.drawable.bg_circle_edit_outline)
            } else {
                ResourceHelper.getDrawableAttr(2130968666)
            }

        // The pen name field still shows its placeholder until a pen name is chosen
        binding?.content?.penNameError?.visibility =
            if (!binding?.content?.penNameText?.text.isNullOrEmpty()) {
                // The text is compared with a fixed placeholder string, so a pen name field that
                // still shows that text counts as missing, the same as an empty one.
                if (binding?.content!!.penNameText!!.text!! != "\u0e40\u0e25\u0e37\u0e2d\u0e01\u0e19\u0e32\u0e21\u0e1b\u0e32\u0e01\u0e01\u0e32") {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            } else {
                View.VISIBLE
            }

        binding?.content?.penNameBox?.background =
            if (!binding?.content?.penNameText?.text.isNullOrEmpty()) {
                if (binding?.content!!.penNameText!!.text!! != "\u0e40\u0e25\u0e37\u0e2d\u0e01\u0e19\u0e32\u0e21\u0e1b\u0e32\u0e01\u0e01\u0e32") {
                    ResourceHelper.getDrawableAttr(R.drawable.bg_circle_edit_outline_active)
                } else {
                    ResourceHelper.getDrawableAttr(2130968711)
                }
            } else {
                ResourceHelper.getDrawableAttr(2130968711)
            }

        // With the new layout both the category and the style are required. The old layout checks
        // only the category.
        if (viewModel.useNewCategoryLayout.get()) {
            binding?.content?.categoryStyleLayout?.categoryError?.visibility =
                if (viewModel.category.get() == null) View.VISIBLE else View.GONE
            binding?.content?.categoryStyleLayout?.categoryStyleError?.visibility =
                if (viewModel.categoryStyle.get() == null) View.VISIBLE else View.GONE
        } else {
            binding?.content?.categoryLayout?.categoryError?.visibility =
                if (viewModel.category.get() == null) View.VISIBLE else View.GONE
        }

        // The subcategory error shows when the text equals the string resource with the raw id
        // used here, or when the text is empty. Anything else hides it.
        binding?.content?.categoryLayout?.subCategoryError?.visibility =
            if (binding?.content?.categoryLayout?.subCategoryText?.text != ResourceUtils.getString(2131886552)) {
                if (binding?.content?.categoryLayout?.subCategoryText?.text.isNullOrEmpty()) View.VISIBLE else View.GONE
            } else {
                View.VISIBLE
            }
    }

    /**
     * The article image uses pickImage's default request. The published-article image uses request
     * 126, whose result onActivityResult crops at 1 : 1.3 under request 128. Other image types are
     * ignored.
     */
    override fun selectImage(imageType: ArticleImageType) {
        when (imageType) {
            ArticleImageType.ARTICLE_IMAGE -> pickImage()
            ArticleImageType.PUBLISHED_ARTICLE_IMAGE -> pickImage(126)
            else -> {}
        }
    }

    /**
     * The two checks are independent. Inside MelriDorActivity the flow moves to the character
     * fragment, and when the parent is the bottom-sheet dialog that dialog is dismissed. Both can
     * happen.
     */
    override fun onMelriDorSuccess() {
        if (activity is MelriDorActivity) {
            (activity as MelriDorActivity).showCharacterFragment()
        }

        val showDialog = parentFragment
        if (showDialog is MelriDorBottomSheetDialogFragment) {
            showDialog.dismiss()
        }
    }

    override fun showSelectedTags(tagList: List<ListItem>) {
        viewModel.setTags(tagList)
    }

    /**
     * The view model receives a copy, so later changes to the caller's AuthorModel do not reach
     * it.
     */
    override fun showAuthor(author: AuthorModel) {
        viewModel.setAuthor(author.copy())
        binding?.content?.penNameText?.text = author.name
    }

    /**
     * Does nothing without a context. The title prefers viewModel.articleName and falls back to
     * the presenter's article name. When the presenter is null, orEmpty turns the missing name
     * into an empty string.
     */
    override fun goToSummaryPage(obriZa: String, willGenAI: Boolean?) {
        context?.let { ctx ->
            val articleTitle = viewModel.articleName ?: presenter?.getArticleName().orEmpty()
            MelriDorSummaryInfoActivity.start(obriZa, true, articleTitle, willGenAI, ctx)
        }
    }

    /**
     * Nothing happens without a session token. A successful temp-token request is used in the URL,
     * otherwise the page opens without one.
     */
    fun gotoEnableDonateViaBrowser() {
        lifecycleScope.launchWhenStarted {
            val token = userManager.token
                ?: return@launchWhenStarted
            // The session token only gates this call and is not put in the URL. A successful
            // temp-token result adds its data as the temp_token query parameter.
            val tempToken = userManager.requestTempToken()

            val url = if (tempToken.isSuccess) {
                "https://www.novelapp.example/?action=mebsite&redirect=donation&temp_token=${tempToken.data}"
            } else {
                "https://www.novelapp.example/?action=mebsite&redirect=donation"
            }

            // The browser opens only if the fragment still has an activity when the token request
            // returns.
            activity?.let {
                BrowserHelper.openUrl(it, url)
            }
        }
    }

    /**
     * With a style already chosen, the picker opens in Edit mode with that style. Otherwise it
     * opens in Create mode. Both carry the selected category item's id, which may be null. The
     * result arrives in SelectArticleTypeLauncher.
     */
    override fun goToSelectCategoryStyle() {
        val selectedArticleType = viewModel.categoryStyle.get()
        val categoryId: Int? = viewModel.selectedCategoryItem?.id

        val input = if (selectedArticleType != null) {
            SelectCategoryStyleType.Edit(
                selectedArticleType,
                categoryId
            )
        } else SelectCategoryStyleType.Create(categoryId)
        SelectArticleTypeLauncher.launch(input)
    }

    /**
     * Valid only when editing: the !! throws for a new novel without an obriZa. The update event
     * is posted before the activity finishes.
     */
    override fun finishWithArticleUpdated() {
        val articleID = initialData.obriZa!!
        EventBusHelper.post(
            ArticleUpdatedEvent(articleID)
        )
        activity?.finish()
    }

    override fun notifyDataChanged() {
    }

    override fun onAuthorSelected(item: AuthorListDialogItemViewModel) {
        presenter?.selectAuthor(item)
    }

    /**
     * The cast accepts null or a BitmapDrawable. The bitmap is written through
     * AppStartupHelper.saveDrawableToUri under the name "cover" with the current activity.
     */
    override fun getCoverImageUri(): Uri {
        val drawable = binding?.content?.coverImage?.drawable as BitmapDrawable?
        val uri = AppStartupHelper.saveDrawableToUri(drawable, "cover", activity)
        return uri
    }

    /**
     * Unlike showErrorDialog, this dialog can be cancelled. It uses the progress-bar colour for
     * its title and the secondary text button style. It is deferred until the fragment is started.
     */
    override fun showDialogCantChangeCategory() {
        lifecycleScope.launchWhenStarted {
            val titleColor = ResourceHelper.getColorAttr(R.color.progress_bar_color)
            val buttonStyle = RawButton.ButtonStyle.SECONDARY_TEXT_SECONDARY
            val message = ResourceUtils.getString(R.string.dialog_cant_change_category)
            val buttonTitle = ResourceUtils.getString(R.string.confirm_button)
            this@MelriDorFragment.showMessageDialog(
                canCancel = true,
                config = ButtonConfig(
                    message = message,
                    negativeButtonTitle = buttonTitle,
                    titleColor = titleColor,
                    buttonStyle = buttonStyle
                ),
                callback = object : DialogCallback {
                    override fun onAction(dialogName: String, actionType: DialogAction) {}
                },
            )
        }
    }

    /**
     * Resolves the string resource and reuses showErrorDialog, so the dialog has the same title
     * and single button.
     */
    override fun showErrorMessage(messageRes: Int) {
        lifecycleScope.launchWhenStarted {
            showErrorDialog(getString(messageRes))
        }
    }

    override fun onTagsPicked(models: List<ListItem>, isSendList: Boolean) {
        presenter?.updateSelectedTags(models, isSendList)
    }

    /**
     * Null when creating a new novel.
     */
    override fun getEditingObriZa(): String? {
        return initialData.obriZa
    }

    /**
     * Shown on childFragmentManager, so the dialog belongs to this fragment. It is deferred until
     * the fragment is started.
     */
    override fun goToSelectSubCategoryPage(initialData: MelriDorSelectSubCategoryDialogFragment.InitialData) {
        lifecycleScope.launchWhenStarted {
            MelriDorSelectSubCategoryDialogFragment.newInstance(initialData).show(
                childFragmentManager,
                "SelectSubCategoryDialog"
            )
        }
    }

    override fun finishPage() {
        activity?.finish()
    }

    override fun openAddAuthorPage() {
        AddUpdateAuthorLauncher.launch(Unit)
    }

    /**
     * Silently skipped when BundleHelper finds no fragment manager. The dialog is shown without a
     * tag.
     */
    override fun showAuthorListDialog(initialData: AuthorListDialogFragmentInitialData) {
        val authorListDialogFragment = AuthorListDialogFragment.newInstance(initialData)
        val fragmentManager = BundleHelper.getFragmentManagerOrNull(this) ?: return
        authorListDialogFragment.show(fragmentManager, null)
    }

    override fun setCountSubCategoryFanFic(enable: Boolean) {
        ObservableUtils.setBoolean(viewModel.isCountSubCategoryFanFic, enable)
    }

    /**
     * Same fragment-manager lookup as the author list; without a manager no guide is shown.
     */
    override fun showGuide(guideUrl: String) {
        val fragmentManager = BundleHelper.getFragmentManagerOrNull(this)
        if (fragmentManager != null) {
            WebViewDialogFragment.newInstance(guideUrl).show(fragmentManager, "")
        }
    }

    /**
     * The current category style is passed only with the old category layout; the new layout
     * passes null. The false flag is what separates this dialog from the fan-tag one, which passes
     * true under the same "searchTag" tag.
     */
    override fun showSearchTagDialog() {
        val tags = viewModel.tags.get() ?: emptyList()
        val childId = viewModel.category.get()?.categoryId
        val style = if (!viewModel.useNewCategoryLayout.get()) viewModel.categoryStyle.get() else null

        val dialog = SearchTagDialogFragment.newInstance(tags, childId, false, style)
        val fragmentManager = BundleHelper.getFragmentManagerOrNull(this) ?: return
        dialog.show(fragmentManager, "searchTag")
    }

    override fun onFanTagsPicked(models: List<ListItem>, isSendList: Boolean) {
        presenter?.updateSelectedFanTags(models, isSendList)
    }

    override fun showSelectedFanTags(tagList: List<ListItem>) {
        viewModel.setFanTags(tagList)
    }

    /**
     * Both ids may be null when no rating or category has been chosen yet. The chosen item comes
     * back through SelectValriRenLauncher.
     */
    override fun goToSelectContentRating() {
        val ratingId = viewModel.contentRating?.id
        val categoryId = viewModel.category.get()?.categoryId

        val data = SelectValriRenInitialData(ratingId, categoryId)

        SelectValriRenLauncher.launch(data)
    }

    /**
     * Confirm clears every your-name entry. Cancel sets isYourNameEnabled back to true. Any other
     * action leaves both unchanged.
     */
    override fun showConfirmDisableYourNameDialog() {
        lifecycleScope.launchWhenStarted {
            val dialogData = AlertDialogData(
                title = "\u0e1b\u0e34\u0e14\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19\u0e1f\u0e35\u0e40\u0e08\u0e2d\u0e23\u0e4c y/n",
                body = "\u0e40\u0e21\u0e37\u0e48\u0e2d\u0e1b\u0e34\u0e14\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19\u0e1f\u0e35\u0e40\u0e08\u0e2d\u0e23\u0e4c y/n \u0e0a\u0e37\u0e48\u0e2d\u0e15\u0e31\u0e27\u0e25\u0e30\u0e04\u0e23\u0e17\u0e35\u0e48\u0e43\u0e2b\u0e49\u0e19\u0e31\u0e01\u0e2d\u0e48\u0e32\u0e19\u0e15\u0e31\u0e49\u0e07\u0e43\u0e2b\u0e21\u0e48 \u0e08\u0e30\u0e16\u0e39\u0e01\u0e25\u0e49\u0e32\u0e07\u0e2d\u0e2d\u0e01\u0e17\u0e31\u0e49\u0e07\u0e2b\u0e21\u0e14",
                confirmTitle = ResourceUtils.getString(R.string.confirm_button),
                cancelTitle = ResourceUtils.getString(R.string.action_cancel),
                alertDialogStyle = AlertDialogStyle.NORMAL_IMPORTANT
            )
            val callback = object : DialogCallback {
                override fun onAction(dialogName: String, actionType: DialogAction) {
                    if (actionType == DialogAction.Confirm) {
                        viewModel.setYourNames(emptyList())
                    } else if (actionType == DialogAction.Cancel) {
                        viewModel.isYourNameEnabled.set(true)
                    }
                }
            }
            this@MelriDorFragment.showAlertDialog(dialogData = dialogData, callback = callback)
        }
    }

    /**
     * Returns silently when there are no category items, no article type, or no species mapping
     * for that type.
     */
    override fun showCategoryPicker() {
        val categories = viewModel.categoryItems.get() ?: return
        // The local copy of the lazy property lets the null check below smart-cast it.
        val articleType = articleType
        if (articleType != null) {
            val articleSpecies = ArticleSpeciesMapper.toArticleSpecies(articleType)
            if (articleSpecies != null) {
                CategoryPickerHelper.show(
                    this,
                    categories,
                    articleSpecies,
                    object : CategoryPickerCallback {
                        // A reset clears the presenter's category and the fan tags, then opens
                        // category selection again through the presenter.
                        override fun onReset() {
                            presenter?.resetCategory()
                            viewModel.fanTags.set(emptyList())
                            (presenter as MelriDorPresenterImpl).onSelectCategoryClick()
                        }

                        // The pick is applied here first, with the cover, rating and subcategory
                        // rules, before the presenter is told through onCategorySelected(true).
                        override fun onSelect(category: ChildCategory) {
                            handleSelectedCategory(category)
                            (presenter as MelriDorPresenterImpl).onCategorySelected(true)
                        }
                    },
                )
            }
        }
    }

    /**
     * Non-OK results are dropped. 109 starts a 1:1 crop with request 125, and the 125 result
     * uploads the cover. 126 starts a 1:1.3 crop with request 128, and the 128 result uploads the
     * published-article image. Other codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            109 -> {
                data?.data?.let { uri ->
                    startCrop(uri, 125, 1f to 1f)
                }
            }

            // The image chooser is reset before the result is read, so it resets even when the
            // crop result turns out missing and the branch returns early.
            125 -> {
                resetImageChooser()

                val activity = this.activity ?: return
                data ?: return

                // Only the first element of the crop result pair is passed on for upload.
                val pair = AppStartupHelper.getCropResult(activity, data) ?: return
                presenter?.uploadCoverImage(pair.first)
            }

            126 -> {
                data?.data?.let { uri ->
                    startCrop(uri, 128, 1f to 1.3f)
                }
            }

            128 -> {
                resetImageChooser()

                val activity = this.activity ?: return
                data ?: return

                val pair = AppStartupHelper.getCropResult(activity, data) ?: return
                presenter?.uploadPublishedArticleImage(pair.first)
            }
        }
    }

    /**
     * The view model is taken from the activity, so it outlives this fragment's view and is shared
     * with the host. The host's factory is used when the activity implements MelriDorHost.
     * attach here is paired with detach in onDetach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Returning here leaves viewModel uninitialised, and any later read of it in this fragment
        // throws.
        val activity = this.activity ?: return
        val viewModelFactory = (activity as? MelriDorHost)?.viewModelFactory
        viewModel = (if (viewModelFactory != null) {
            ViewModelProvider(activity, viewModelFactory)
        } else {
            ViewModelProvider(activity)
        }).get(MelriDorViewModel::class.java)
        viewModel.attach(CreateMode.CREATE_NOVEL)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole lifetime and unregistered in onDestroy, so events
        // also arrive while no view exists. The handlers use binding? for that reason.
        EventBusHelper.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Null when the host does not implement MelriDorHost. Every presenter call below is
        // null-safe for that case.
        presenter = (activity as? MelriDorHost)?.presenter

        // A fresh start loads from initialData.articleInfo through the presenter. A restore reads
        // back the keys written in onSaveInstanceState, so both sides must use the same key names.
        // The restore runs before bindInputListeners registers observers, so setting the category
        // here fires none of this fragment's callbacks.
        if (savedInstanceState == null) {
            val data = initialData
            presenter?.loadInitialData(data.articleInfo)
        } else {
            viewModel.novelName.set(savedInstanceState.getString("novelNameSaveState"))
            viewModel.novelDescription.set(savedInstanceState.getString("novelDescriptionSaveState"))
            viewModel.category
                .set(savedInstanceState.getParcelable("CategorySaveState"))
            viewModel.firstSubCategory
                .set(savedInstanceState.getParcelable("subCategory1SaveState"))
            viewModel.secondSubCategory
                .set(savedInstanceState.getParcelable("subCategory2SaveState"))
            viewModel.setFanTags(BundleHelper.getParcelableList(savedInstanceState, "fanTagSaveState")
                ?: listOf())
            viewModel.setTags(BundleHelper.getParcelableList(savedInstanceState, "tagSaveState")
                ?: listOf())
            // The rating was saved as JSON, so it is parsed back into a
            // CreateBrabeRioCategoryAdapterItem. A missing key leaves the rating null.
            viewModel.contentRating =
                savedInstanceState.getString("contentRatingSaveState")?.parse<CreateBrabeRioCategoryAdapterItem>()
            // onSaveInstanceState always writes this key, even as an empty list. On restore an
            // empty list therefore sets isYourNameEnabled to false, and a non-empty one sets it to
            // true before the names are put back.
            val authorSaveState =
                BundleHelper.getParcelableList<YourNameContent>(savedInstanceState, "yourNameSaveState")
            if (authorSaveState != null) {
                viewModel.isYourNameEnabled
                    .set(authorSaveState.isNotEmpty())
                viewModel.setYourNames(
                    BundleHelper.getParcelableList(savedInstanceState, "yourNameSaveState")
                )
            }
        }

        // Inflates R.layout.fragment_create_novel without attaching it to the container, which the
        // fragment framework does itself.
        val view: FragmentMelriDorBinding? = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_create_novel,
            container,
            false,
        )
        binding = view

        view?.setPresenter(presenter)
        view?.setViewModel(viewModel)
        // Binding to viewLifecycleOwner stops lifecycle-aware bindings when the view is destroyed,
        // rather than when the fragment is.
        view?.lifecycleOwner = viewLifecycleOwner

        val novelNameWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        }
        view?.content?.novelNameCounter?.addTextChangedListener(novelNameWatcher)

        // Must run after binding is assigned, because it writes into the binding's text view.
        setupFeatureDescription()

        view?.content?.enableDonateButton?.setOnClickListener {
            gotoEnableDonateViaBrowser()
        }

        view?.content?.descriptionText?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {}
            }
        )

        // Donation controls depend on the current user. Non-writers and signed-out users never see
        // them. For writers, the enabled check runs second and can override the first. Example:
        // with donation unavailable and not enabled, the controls are first hidden, then shown
        // again with browser-opening clicks.
        val user = userManager.currentUser
        if (user != null && user.isWriter) {
            // The !! throws if a writer opens the form and the initial data has no isBrabeRio
            // value.
            val isBrabeRio = initialData.isBrabeRio!!
            // When donation is available but isBrabeRio is true, this block leaves the controls as
            // the layout defines them.
            if (!isBrabeRio && user.isDonationAvailable) {
                view?.content?.donateSwitch?.visibility = View.VISIBLE
                view?.content?.donateLabel?.visibility = View.VISIBLE
                view?.content?.enableDonateButton?.visibility = View.VISIBLE
                view?.content?.donateSwitch?.isEnabled = true
                view?.content?.donateLabel?.isEnabled = true
            } else if (!user.isDonationAvailable) {
                view?.content?.donateSwitch?.visibility = View.GONE
                view?.content?.donateLabel?.visibility = View.GONE
                view?.content?.enableDonateButton?.visibility = View.GONE
            }

            if (user.isDonationEnabled) {
                view?.content?.enableDonateButton?.visibility = View.GONE
            } else {
                view?.content?.donateSwitch?.visibility = View.VISIBLE
                view?.content?.donateLabel?.visibility = View.VISIBLE
                view?.content?.enableDonateButton?.visibility = View.VISIBLE
                // Donation has to be enabled on the website first, so the switch stays off
                view?.content?.donateSwitch?.setOnClickListener {
                    gotoEnableDonateViaBrowser()
                    view.content?.donateSwitch?.isChecked = false
                }
                view?.content?.donateLabel?.setOnClickListener {
                    gotoEnableDonateViaBrowser()
                    view.content?.donateSwitch?.isChecked = false
                }
            }
        } else {
            view?.content?.donateSwitch?.visibility = View.GONE
            view?.content?.donateLabel?.visibility = View.GONE
            view?.content?.enableDonateButton?.visibility = View.GONE
        }
        // Both category buttons open selection through the presenter implementation.
        // bindInputListeners decides which of them is visible.
        binding?.content?.editCategoryButton?.setOnClickListener {
            (presenter as MelriDorPresenterImpl).onSelectCategoryClick()
        }
        binding?.content?.selectCategoryButton?.setOnClickListener {
            (presenter as MelriDorPresenterImpl).onSelectCategoryClick()
        }
        binding?.content?.sellerLinkAddButton?.setOnClickListener {
            openSellerLinkSearch()
        }
        // Removing the seller link resets sellerLinkBookId to 0 and swaps the result layout back
        // for the add button.
        binding?.content?.sellerLinkRemoveButton?.setOnClickListener {
            soldData = null
            binding?.content?.sellerLinkResultLayout?.visibility = View.GONE
            binding?.content?.sellerLinkAddButton?.visibility = View.VISIBLE

            viewModel.sellerLinkBookId.set(0)
        }

        // The presenter is attached before bindInputListeners, because the listeners installed
        // there call into it.
        presenter?.attachView(this)
        bindInputListeners()

        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    /**
     * The presenter is notified first. The view-scoped callbacks are then removed and the binding
     * dropped before super, so no callback can reach a view that is being destroyed.
     */
    override fun onDestroyView() {
        presenter?.onDestroyView()
        viewCallbacks.forEach { (observable, callback) -> observable.removeOnPropertyChangedCallback(callback) }
        viewCallbacks.clear()
        binding = null

        super.onDestroyView()
    }

    override fun onDetach() {
        // Detaches with the same CreateMode used in onAttach.
        viewModel.detach(CreateMode.CREATE_NOVEL)
        super.onDetach()
    }

    @org.greenrobot.eventbus.Subscribe
    fun onReceiveMebSellerLinkData(event: SellerLinkEvent) {
        val bookId = event.viewModel.bookId.toIntOrNull()
            ?: return
        ServiceLocator.getArticleService().getBookDetail(bookId, object : BookDetailCallback {
            override fun onBookDetail(bookDetail: BookDetail?) {
                val book = bookDetail?.book ?: return
                showSellerLinkBook(book)
            }

            override fun onFailure(code: Int, message: String?, error: Throwable?) {
            }
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // An empty result array, as when a request is interrupted, goes straight to super.
        if (grantResults.isEmpty()) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }

        val activity = this.activity ?: return
        // No activity or no permission result from PermissionHelper ends the handling without
        // calling super.
        val permissionResult =
            PermissionHelper.checkPermissionResult(activity, permissions, grantResults) ?: return

        if (permissionResult.isGranted.not()) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }

        // Once granted, request 101 goes on to pickImage, and both 102 and 103 go on to
        // captureImage.
        when (requestCode) {
            101 -> pickImage()

            102 -> captureImage()

            103 -> captureImage()
        }
    }

    /**
     * Written keys must match those read in onCreateView. Null name, description, category and
     * subcategories are stored as null. Tag lists are written only when non-null. The rating is
     * stored as JSON. The your-name list is always written, empty when absent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("novelNameSaveState", viewModel.novelName.get())
        outState.putString("novelDescriptionSaveState", viewModel.novelDescription.get())
        outState.putParcelable("CategorySaveState", viewModel.category.get())
        outState.putParcelable("subCategory1SaveState", viewModel.firstSubCategory.get())
        outState.putParcelable("subCategory2SaveState", viewModel.secondSubCategory.get())

        viewModel.fanTags.get()?.let {
            BundleHelper.putParcelableList(
                outState,
                "fanTagSaveState",
                it
            )
        }
        viewModel.tags.get()?.let {
            BundleHelper.putParcelableList(
                outState,
                "tagSaveState",
                it
            )
        }

        val contentRating = viewModel.contentRating
        if (contentRating != null) {
            outState.putString("contentRatingSaveState", NullSafeUtils.toJson(contentRating))
        }
        BundleHelper.putParcelableList(
            outState,
            "yourNameSaveState",
            viewModel.yourNames.value ?: emptyList()
        )
    }

    override fun closePage() {
        activity?.finish()
    }

    override fun hideLoading() {
        binding?.content?.loadingView?.visibility = View.GONE
    }

    /**
     * The loading view is shown first, so it still appears when there is no activity and the
     * keyboard is left open.
     */
    override fun showLoading() {
        binding?.content?.loadingView?.visibility = View.VISIBLE
        ResourceUtils.hideKeyboard(activity ?: return)
    }

    override fun provideViewModel(): MelriDorViewModel {
        return viewModel
    }

    override fun showDialogConfirmSkipAuthorPage() {
        // Confirm skips the author step for the current obriZa, which is null for a new novel.
        // Cancel returns to author selection through the presenter. Other actions do nothing.
        showAlertDialog(
            dialogData = AlertDialogData(
                title = ResourceUtils.getString(R.string.dialog_no_author_title),
                body = ResourceUtils.getString(R.string.dialog_no_author_message),
                confirmTitle = ResourceUtils.getString(R.string.dialog_no_author_confirm),
                cancelTitle = ResourceUtils.getString(R.string.dialog_no_author_cancel),
                alertDialogStyle = AlertDialogStyle.WARNING_IMPORTANT
            ),
            callback = object : DialogCallback {
                override fun onAction(dialogName: String, actionType: DialogAction) {
                    if (actionType == DialogAction.Confirm) {
                        val articleID = initialData.obriZa
                        presenter?.confirmSkipAuthor(articleID)
                    } else if (actionType == DialogAction.Cancel) {
                        presenter?.chooseAuthor()
                    }
                }
            },
        )
    }

    override fun onPublishedArticleImageUploaded(imageUri: Uri) {
        // Adding "?<current millis>" makes each upload produce a different URL string, so image
        // loaders that cache by URL fetch the new image instead of the previous one.
        val timestamp = now().timeInMillis
        val uri = "$imageUri?$timestamp"
        updatePublishedArticleImage(uri)
    }

    override fun showSearchFanTagDialog() {
        val tags = viewModel.fanTags.get() ?: emptyList()
        val childId = viewModel.category.get()?.categoryId

        // Unlike the general tag dialog, this one always passes the category style, whatever the
        // layout.
        val dialog = SearchTagDialogFragment.newInstance(tags, childId, true, viewModel.categoryStyle.get())
        val fragmentManager = BundleHelper.getFragmentManagerOrNull(this) ?: return
        dialog.show(fragmentManager, "searchTag")
    }

    override fun onTagEvent(event: TagEvent) {
        // Type 1 goes to the fan-tag handler and type 2 to the tag handler. Any other type is
        // ignored.
        when (event.type) {
            1 -> presenter?.handleFanTagEvent(event.tag)
            2 -> presenter?.handleTagEvent(event.tag)
        }
    }

    override fun showPublisherName(publisherName: String) {
        ObservableUtils.setString(viewModel.publisherName, publisherName)
    }

    /**
     * Returns silently without a chosen style, an article type or a species mapping. With a
     * current category the picker opens in Edit mode on that category, otherwise in Create mode
     * with false. The result returns through SelectNewCategoryTypeLauncher.
     */
    override fun goToSelectNewCategory() {
        val categoryChildCategory = viewModel.category.get()
        val selectedArticleType = viewModel.categoryStyle.get() ?: return

        val type = articleType ?: return
        val articleSpecies = ArticleSpeciesMapper.toArticleSpecies(type) ?: return

        val newCategoryType = if (categoryChildCategory != null) SelectNewCategoryType.Edit(
            selectedArticleType,
            articleSpecies,
            categoryChildCategory
        ) else SelectNewCategoryType.Create(
            selectedArticleType,
            articleSpecies,
            false
        )

        SelectNewCategoryTypeLauncher.launch(newCategoryType)
    }

    override fun showSellerLinkBook(book: Book) {
        // A non-numeric book_id leaves both the view model and the screen unchanged.
        val bookId = book.book_id.toIntOrNull() ?: return

        viewModel.sellerLinkBookId.set(bookId)
        binding?.run {
            content.sellerLinkAddButton.visibility = View.GONE
            content.sellerLinkTitle.text = book.title
            content.sellerLinkResultLayout.visibility = View.VISIBLE
            content.sellerLinkDescription.text = book.description
            // Loaded with the application context, so the request is not tied to this fragment's
            // lifecycle. The URL is the thumbnail path, then "small.gif?", then the edition.
            // Example: a path ending in "/12/" with edition 3 gives ".../12/small.gif?3". The
            // placeholder drawable is referenced by raw id.
            GlideApp.with(AppContextHolder.getInstance().context).asBitmap()
                .load(book.book_thumbnail_path + "small.gif?" + book.thumbnail_edition)
                .placeholder(ResourceUtils.getDrawable(2131232342))
                .into(content.sellerLinkThumbnail)
        }
    }

    override fun onCoverImageUploaded(imageUri: Uri) {
        // The flag is set before the cover is updated, so later category picks keep the uploaded
        // cover.
        isImgDraft = true
        val timestamp = now().timeInMillis
        val uri = "$imageUri?$timestamp"
        updateCoverImage(uri)
    }

    /**
     * Stores the flag in the view model through ObservableUtils, like the other count setters.
     */
    override fun setCountDuplicatesCharacters(enable: Boolean) {
        ObservableUtils.setBoolean(viewModel.isCountDuplicatesCharacters, enable)
    }

    /**
     * Confirm proceeds with uploading the flagged file. Cancel hands it to the presenter's
     * cancelUpload. Other actions do neither. No dialog style is given, so AlertDialogData's
     * default applies.
     */
    override fun showAdultImageWarning(file: File) {
        val title = this.getString(R.string.adult_image_warning_title)
        val message = this.getString(R.string.adult_image_warning_message)
        val confirm = this.getString(R.string.adult_image_warning_confirm_using_adult_image)
        val cancel = this.getString(R.string.action_cancel)

        val dialogData = AlertDialogData(
            title = title,
            body = message,
            confirmTitle = confirm,
            cancelTitle = cancel
        )

        showAlertDialog(
            dialogData = dialogData,
            callback = object : DialogCallback {
                override fun onAction(
                    dialogName: String,
                    actionType: DialogAction
                ) {
                    if (actionType == DialogAction.Confirm) {
                        presenter?.confirmUpload(file)
                    } else if (actionType == DialogAction.Cancel) {
                        presenter?.cancelUpload(file)
                    }
                }
            }
        )
    }

    /**
     * Create Novel Interface
     */
    interface MelriDorHost {
        /**
         * Read in onCreateView; a host that is not a MelriDorHost leaves the fragment without a
         * presenter.
         */
        val presenter: MelriDorPresenter
        /**
         * Read in onAttach; without a MelriDorHost, the default ViewModelProvider is used instead.
         */
        val viewModelFactory: MelriDorViewModelFactory
    }
}
