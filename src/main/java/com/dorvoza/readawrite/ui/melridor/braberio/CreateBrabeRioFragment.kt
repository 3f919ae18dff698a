/*
 * Runs the editor screen for a chat-style chapter, turning presenter callbacks into menus,
 * dialogs, child fragments and adapter updates. onCreate must run first: it reads the parcelable
 * argument and any saved state, which onCreateView needs to build a screen-level
 * BrabeRioViewModel, a TextToSpeech engine and a new BrabeRioPresenterImpl. onCreateView connects
 * three list adapters to observable lists on that view model, so each list change is pushed into
 * its RecyclerView. Events posted on the activity-scoped view model are passed to the presenter
 * from onActivityCreated. Images flow from a permission check to the picker, then to UCrop, then
 * to the presenter as a Uri and Drawable pair.
 */
package com.dorvoza.readawrite.ui.melridor.braberio

import adapter.ChatNovelItemAdapter
import adapter.ItemListAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import business.BusinessObjProvider
import chapterdetail.ChapterDetailFragment
import app.braberio.BrabeRioCreateViewModel
import app.braberio.CreateBrabeRioMessageViewModel
import app.braberio.BrabeRioDescriptionText
import app.braberio.BrabeRioItemViewModel
import braberio.BrabeRioPresenter
import braberio.social.BrabeRioSocialFragment
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.SearchGifImage
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.business.setting.ReaderFont
import com.dorvoza.readawrite.business.users.User
import com.dorvoza.readawrite.ui.BaseActivity
import com.dorvoza.readawrite.ui.OverlayGuideDialog
import com.dorvoza.readawrite.ui.OverlayGuideListener
import com.dorvoza.readawrite.ui.OverlayGuideType
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import com.dorvoza.readawrite.ui.braberio.CreateChatSocialInitialData
import com.dorvoza.readawrite.ui.braberio.ShareLocationInitialData
import com.dorvoza.readawrite.ui.melridor.MelriDorChapterInitialData
import com.dorvoza.readawrite.ui.melridor.braberio.mockvoice.MockVoiceModel
import com.dorvoza.readawrite.ui.search.searchgif.SearchGifActivity
import com.dorvoza.readawrite.ui.search.youtube.YoutubeSearchModel
import com.yalantis.ucrop.UCrop
import app.event.KeyboardQuirks
import common.DialogData
import app.event.EventObserver
import common.deleteTempFile
import common.getResString
import extensions.hideKeyboard
import common.openImagePicker
import common.pickImageWithPermission
import app.event.showAlertDialog
import common.showKeyboard
import common.startCrop
import app.melridor.MelriDorChapterFragment
import app.melridor.PublishNovelDialogView
import melridor.PublishNovelPresenter
import databinding.DialogCharacterSelectBinding
import databinding.DialogChatNovelScheduleBinding
import databinding.FragmentCreateChatNovelBinding
import java.io.IOException
import com.dorvoza.readawrite.ui.melridor.braberio.ChatNovelDragCallback as TagDelegate
import sharelocation.ShareLocationFragment
import app.location.LocationModel as ShareLocationResult
import sticker.StickerAdapter
import sticker.StickerSetFragment
import permission.PermissionResult
import util.checkPermissionsResult
import util.dialogFragmentManager
import util.isSafeToShow
import util.isTagged
import util.replaceTextOnChange
import extensions.safeFragmentManager
import util.safeGet
import util.safeGetBoolean
import util.safeSet
import app.util.safeShowDialog
import util.safeTransaction
import util.setHorizontalLayout
import app.util.setItemVisible
import util.withDefaultAnimations
import com.dorvoza.readawrite.ui.viewmodel.IBaseAdapterItemWithDiffCallback
import voicepreview.MockVoiceFragment
import voicepreview.showTtsErrorDialog
import widget.AnchoredPopupDialog
import youtube.YoutubeSearchFragment
import com.dorvoza.readawrite.ui.melridor.braberio.CreateBrabeRioViewModel as BrabeRioViewModel

/**
 * Screen for writing a chat-style chapter. Presenter callbacks arrive through BrabeRioView, and
 * sticker taps arrive through StickerAdapter.Listener.
 */
class CreateBrabeRioFragment : PublishNovelDialogView(), BrabeRioView, StickerAdapter.Listener {
    /**
     * Read from the "argInitialData" argument in onCreate. onCreateView dereferences it with !!,
     * so the fragment needs that argument, as newInstance sets it, before a view is created.
     */
    private var initialData: MelriDorActivityInitialData.CreateBrabeRioInitialData? = null
    /**
     * Null on first creation. After recreation it holds the "saveState" parcelable written by
     * onSaveInstanceState, and it is passed unchanged into the BrabeRioViewModel constructor.
     */
    private var savedState: CreateBrabeRioSavedInstanceState? = null

    /**
     * Set in onCreateView. Later accesses go through ?., so calls that arrive without a view do
     * nothing.
     */
    private var binding: FragmentCreateChatNovelBinding? = null

    /**
     * chatAdapter shows chatList in recyclerView, leftAdapter shows items in leftRecyclerView, and
     * rightAdapter shows right in the horizontal recyclerViewAtSelectCharacter.
     */
    private var chatAdapter: ChatNovelItemAdapter? = null
    private var leftAdapter: ItemListAdapter? = null
    private var rightAdapter: ItemListAdapter? = null

    /**
     * Replaced by a new instance on every onCreateView, and destroyed in onDestroy.
     */
    private var editorPresenter: BrabeRioPresenter? = null

    /**
     * The drag callback is created disabled, and only the isDragEnabled observable switches it.
     */
    private var dragCallback: TagDelegate? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    private var bottomSheet: ChapterDetailFragment? = null
    /**
     * Built only when still null, so one engine survives view recreation. It is released in
     * onDestroy, not in onDestroyView.
     */
    private var textToSpeech: TextToSpeech? = null
    /**
     * Holds whatever setPresenter last received and is returned by getPresenter. It is null from
     * onDestroyView until the next onCreateView.
     */
    private var presenterHost: PublishNovelPresenter? = null
    /**
     * Non-null while the character popup is open. showCharacterMenu uses it as a guard so only one
     * popup exists, and the popup's dismiss listener clears it.
     */
    private var characterMenuDialog: AnchoredPopupDialog? = null
    /**
     * Held so the schedule dialog's buttons can dismiss it. Its dismiss listener clears it.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Scoped to the activity, so other fragments in the same activity share it. Inside
     * onCreateView a local BrabeRioViewModel shadows this name. Only onActivityCreated and
     * setSharedLoading reach this shared instance.
     */
    private val viewModel: BrabeRioCreateViewModel by createViewModelLazy(
        BrabeRioCreateViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
    )

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View? {
        // Inflated without attaching to the parent. The view lifecycle owner is set so
        // LiveData-backed binding expressions follow the view and not the fragment.
        val view: FragmentCreateChatNovelBinding? = DataBindingUtil.inflate(inflater, 2131558701, group, false)
        binding = view
        view?.lifecycleOwner = viewLifecycleOwner

        // Guides appear only on first creation, when there is no saved bundle. The second guide is
        // chained to the first one's dismissal, whatever result it reports.
        if (bundle == null) {
            OverlayGuideDialog.show(childFragmentManager, OverlayGuideType.VOICE_CHAT, object : OverlayGuideListener {
                override fun onGuideDismissed(result: Boolean) {
                    OverlayGuideDialog.show(childFragmentManager, OverlayGuideType.SHORTCUT_DESCRIPTION)
                }
            })
        }

        val args = initialData!!
        val state = savedState

        // A missing user or a user without a reader font both fall back to User.defaultReaderFont.
        val user = BusinessObjProvider.getUserManager().getCurrentUser()
        val font: ReaderFont = user?.readerFont ?: User.defaultReaderFont
        // This local shadows the activity-scoped property, so from here to the end of
        // onCreateView, viewModel means the screen's own instance.
        val viewModel = BrabeRioViewModel(args, state, font)

        // The init listener reports failure to the presenter through setTtsError(true). Because
        // the call goes through ?., a report that arrives while no presenter is set is dropped.
        // The last argument selects the engine package.
        textToSpeech = textToSpeech ?: TextToSpeech(context, { status ->
            // -1 is TextToSpeech.ERROR
            if (status == -1) {
                editorPresenter?.setTtsError(true)
            }
        }, "com.google.android.tts")
        // Gets the same TextToSpeech instance that the fragment later shuts down.
        editorPresenter = BrabeRioPresenterImpl(
            viewModel = viewModel,
            textToSpeech = textToSpeech,
            arg = initialData!!,
        )

        // Positions produced by dragging reach the presenter as (from, to) through onMessageMoved.
        val adapter = ChatNovelItemAdapter(editorPresenter, { i, i2 -> editorPresenter?.onMessageMoved(i, i2) })
        chatAdapter = adapter

        val tagDelegate = TagDelegate(adapter, true)
        dragCallback = tagDelegate
        tagDelegate.isEnabled = false

        val touchHelper = ItemTouchHelper(tagDelegate)
        itemTouchHelper = touchHelper
        touchHelper.attachToRecyclerView(binding?.recyclerView)

        val leftAdapter = ItemListAdapter(editorPresenter)
        this.leftAdapter = leftAdapter
        val rightAdapter = ItemListAdapter(editorPresenter)
        this.rightAdapter = rightAdapter

        view?.let {
            it.setPresenter(editorPresenter)
            it.viewModel = viewModel

            it.recyclerView.adapter = adapter
            // With no item animator, list updates are applied without change animations.
            it.recyclerView.itemAnimator = null

            it.leftRecyclerView.adapter = leftAdapter

            it.recyclerViewAtSelectCharacter.setHorizontalLayout()
            it.recyclerViewAtSelectCharacter.adapter = rightAdapter

            it.textInput.inputType
            if (KeyboardQuirks.isKnownQuirkyDevice) {
                it.textInput.inputType
            } else {
                it.textInput.inputType
            }
            // The presenter is told first, then performClick runs for accessibility. Returning
            // false leaves the touch to the EditText, so cursor placement and focus still work.
            it.textInput.setOnTouchListener { view1, _ ->
                editorPresenter?.onInputTouched()
                view1.performClick()
                false
            }
            it.textInput?.let { editText ->
                editText.replaceTextOnChange("&quot;", "\"")
            }
        }

        // Each list follows the same pattern: one immediate push, where null becomes an empty
        // list, then a push on every change. Later null values are skipped, not turned into an
        // empty list. For example, if items becomes null after showing three entries, the adapter
        // keeps those three.
        viewModel.items.let { observableList ->
            val list = observableList.safeGet()
            leftAdapter.update(list ?: emptyList())
            observableList.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(observable: Observable?, i: Int) {
                    val field = observable as ObservableField<List<IBaseAdapterItemWithDiffCallback>>
                    // Reaches the adapter through the fragment property and not the local, so the
                    // callback uses whatever adapter the fragment currently holds.
                    this@CreateBrabeRioFragment.leftAdapter?.let { adapter ->
                        field.safeGet()?.let { updates ->
                            adapter.update(updates)
                        }
                    }
                }
            })
        }

        viewModel.right.let { observableList ->
            val list2 = observableList.safeGet()
            rightAdapter.update(list2 ?: emptyList())
            observableList.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(observable: Observable?, i: Int) {
                    val field = observable as ObservableField<List<IBaseAdapterItemWithDiffCallback>>
                    this@CreateBrabeRioFragment.rightAdapter?.let { adapter ->
                        field.safeGet()?.let { updates ->
                            adapter.update(updates)
                        }
                    }
                }
            })
        }

        viewModel.chatList.let { observableList ->
            val list3 = observableList.safeGet()
            // The initial chat list goes straight to the local adapter. Later changes go through
            // chatAdapter.
            adapter.update(list3 ?: emptyList())
            observableList.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(observable: Observable?, i: Int) {
                    val field = observable as ObservableField<List<IBaseAdapterItemWithDiffCallback>>
                    chatAdapter?.let { adapter ->
                        field.safeGet()?.let { updates ->
                            adapter.update(updates)
                        }
                    }
                }
            })
        }

        // Nothing is read up front, so drag stays disabled until this flag first changes, even if
        // it starts out true.
        viewModel.isDragEnabled().addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(observable: Observable?, i: Int) {
                    val field = observable as ObservableBoolean
                    dragCallback?.isEnabled = field.safeGetBoolean()
                }
            },
        )

        viewModel.isStickerVisible().addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(observable: Observable?, i: Int) {
                    val field = observable as ObservableBoolean
                    // Refreshes only when the panel becomes visible. The lookup uses the same tag
                    // as the add below, and nothing happens if no fragment has that tag.
                    if (field.get()) {
                        (childFragmentManager.findFragmentByTag("stickerSetFragment") as? StickerSetFragment)?.refresh()
                    }
                }
            },
        )

        binding?.rootLayout?.let { container ->
            val containerId = container.id
            val activity: BaseActivity? = activity as? BaseActivity
            // Added only on first creation, and only if the host is not a BaseActivity showing a
            // dialog. After recreation the child fragment manager restores the fragment it already
            // had.
            if ((activity == null || !activity.isDialogShowing()) && bundle == null) {
                childFragmentManager
                    .beginTransaction()
                    .replace(containerId, StickerSetFragment.newInstance(false, true), "stickerSetFragment")
                    .commit()
            }
        }

        // attachView comes last, after adapters, observers and the sticker panel exist, so the
        // presenter's first calls into this view find them in place.
        setPresenter(editorPresenter)
        editorPresenter?.attachView(this)

        return binding?.root
    }

    override fun onDestroy() {
        editorPresenter?.onDestroy()
        // Shutdown belongs here because the engine is reused across view recreation.
        textToSpeech?.shutdown()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Unbinds first, which clears presenterHost, then lets the presenter release its
        // view-level state.
        setPresenter(null)
        editorPresenter?.onDestroyView()
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        i: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // An empty result array, as when a request is interrupted, is handed to super untouched.
        if (grantResults.isEmpty()) {
            super.onRequestPermissionsResult(i, permissions, grantResults)
            return
        }
        val host = activity ?: return
        // A null check result ends handling without calling super.
        val result: PermissionResult = checkPermissionsResult(host, permissions, grantResults) ?: return
        if (!result.isGranted) {
            super.onRequestPermissionsResult(i, permissions, grantResults)
            return
        }
        // After permission is granted, the picker reopens with the same request code that
        // pickCharacterImage or pickMessageImage used.
        if (i == 123) {
            openImagePicker(123)
        } else if (i == 124) {
            openImagePicker(124)
        }
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)

        // Events on the activity-scoped view model are observed for the view's lifetime, so the
        // observers are removed with the view and added again on recreation.
        viewModel.mockVoiceEventLive.observe(viewLifecycleOwner, EventObserver { model: MockVoiceModel ->
            editorPresenter?.onMockVoice(model)
        })

        viewModel.locationEventLive.observe(viewLifecycleOwner, EventObserver { event: ShareLocationResult ->
            editorPresenter?.onLocation(event)
        })

        viewModel.messageEventLive.observe(viewLifecycleOwner, EventObserver { message: String ->
            editorPresenter?.onMessage(message)
        })

        viewModel.refreshEventLive.observe(viewLifecycleOwner, EventObserver { _: Unit ->
            editorPresenter?.onRefresh()
        })

        viewModel.youtubeSearchEventLive.observe(viewLifecycleOwner, EventObserver { youtubeSearchModel: YoutubeSearchModel ->
            editorPresenter?.onYoutubeSearch(youtubeSearchModel)
        })

        viewModel.unitEventLive.observe(viewLifecycleOwner, EventObserver { _: Unit ->
            binding?.viewModel?.setUnit(null)
        })
    }

    override fun onActivityResult(
        i: Int,
        i2: Int,
        intent: Intent?,
    ) {
        super.onActivityResult(i, i2, intent)
        // Only a result code of -1 that carries an intent is routed. Anything else falls through
        // to the check below.
        if (i2 == -1 && intent != null) {
            when (i) {
                // Picker results go on to cropping. Pick code 123 crops under 126, which feeds
                // onCharacterImageCropped. Pick code 124 crops under 125, which feeds onMessageImageCropped. Both
                // crops use 1000 to 1000, a square ratio.
                123 -> cropImage(intent, 126, 1000 to 1000)
                124 -> cropImage(intent, 125, 1000 to 1000)
                125 -> {
                    // The temp file is deleted before reading the crop result, so it is removed
                    // even when no usable image comes back.
                    deleteTempFile()
                    val result = getCropResult(intent) ?: return
                    editorPresenter?.onMessageImageCropped(result.first, result.second)
                }
                126 -> {
                    deleteTempFile()
                    val result = getCropResult(intent) ?: return
                    editorPresenter?.onCharacterImageCropped(result.first, result.second)
                }
                127 -> {
                    // 127 is the GIF search started in openGifSearch. A result without the
                    // "searchGifImagekey" extra is ignored.
                    val searchGifImage = intent.getParcelableExtra<SearchGifImage>("searchGifImagekey")
                    if (searchGifImage != null) {
                        editorPresenter?.onGifSelected(searchGifImage)
                    }
                }
            }
            return
        }
        // Only the 123 pick and the 126 character crop report onPermissionDenied when they do not
        // succeed. Results for 124, 125 and 127 are dropped silently.
        if (i == 123 || i == 126) {
            editorPresenter?.onPermissionDenied()
        }
    }

    private fun cropImage(intent: Intent, requestCode: Int, aspectRatio: Pair<Int, Int>) {
        // A result without a data Uri ends the flow without starting a crop.
        val data = intent.data ?: return
        startCrop(data, requestCode, null, aspectRatio, true)
    }

    /**
     * Returns null when UCrop gives no output Uri, the fragment has no activity, the stream cannot
     * be opened, decoding throws IOException, or createFromStream returns null. The stream is
     * closed by use in every case.
     */
    private fun getCropResult(intent: Intent): Pair<Uri, Drawable>? {
        val output = UCrop.getOutput(intent) ?: return null
        val context: Context = activity ?: return null
        val drawable = try {
            context.contentResolver.openInputStream(output)?.use { Drawable.createFromStream(it, "ss") }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } ?: return null
        return output to drawable
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Both values are read here so they are ready before onCreateView, which requires
        // initialData.
        val arguments = arguments

        initialData = arguments
            ?.getParcelable("argInitialData")

        savedState = bundle
            ?.getParcelable("saveState")
    }

    override fun onResume() {
        super.onResume()
        // The presenter receives resume and pause only after the fragment's own handling has run.
        editorPresenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        editorPresenter?.onPause()
    }

    override fun hideInputKeyboard() {
        hideKeyboard(activity)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // With no presenter, for example when no view was ever created, nothing is saved and the
        // next creation starts with savedState null.
        val state = editorPresenter?.getSavedState()
        if (state != null) {
            outState.putParcelable("saveState", state)
        }
        super.onSaveInstanceState(outState)
    }

    override fun showCharacterMenu(
        anchor: View,
        item: CreateBrabeRioMessageViewModel,
        characters: List<BrabeRioCharacterModel>,
    ) {
        // A second request while the popup is open is ignored instead of stacking another popup.
        if (characterMenuDialog != null) {
            return
        }
        val context = context ?: return
        characterMenuDialog = AnchoredPopupDialog(context)
        val dialogBinding: DialogCharacterSelectBinding = DataBindingUtil.inflate(layoutInflater, 2131558583, null, false)
        dialogBinding.presenter = editorPresenter
        // Items come from CharacterItemsSource, whose itemSelectable always returns false for
        // every item.
        dialogBinding.items = CharacterItemsSource(characters, item)
        val dialog = characterMenuDialog
        if (dialog != null) {
            dialog.setContentView(dialogBinding.root)
            dialog.showAtAnchor(anchor)
            // dismissCharacterMenu ends up here, which resets the guard so the next
            // showCharacterMenu can open.
            dialog.setOnDismissListener { characterMenuDialog = null }
        }
    }

    override fun showCharacterItemMenu(
        anchor: View,
        item: BrabeRioItemViewModel,
    ) {
        if (!isSafeToShow()) {
            return
        }
        val context = context ?: return
        val popupMenu = PopupMenu(context, anchor)
        popupMenu.inflate(R.menu.menu_chat_rename_image)
        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                // Rename goes to onMessageSpeakerSelected and change image goes to
                // onCharacterChangeImage, both with the tapped item.
                R.id.menu_rename -> editorPresenter?.onMessageSpeakerSelected(item)
                R.id.menu_change_image -> editorPresenter?.onCharacterChangeImage(item)
            }
            true
        }
        popupMenu.show()
    }

    override fun showMessageMenu(
        anchor: View,
        item: CreateBrabeRioMessageViewModel,
    ) {
        if (!isSafeToShow()) {
            return
        }
        val context = context ?: return
        val popupMenu = PopupMenu(context, anchor)
        popupMenu.inflate(R.menu.menu_edit_chapter)

        // Menu visibility by state: a non-draft hides both items. A draft that is not published
        // shows edit and hides duplicate. A published draft hides edit and shows duplicate.
        if (!item.isDraft) {
            popupMenu.setItemVisible(
                R.id.menu_edit_chapter,
                false,
            )
            popupMenu.setItemVisible(
                R.id.menu_add_draft_chapter,
                false,
            )
        } else {
            popupMenu.setItemVisible(
                R.id.menu_edit_chapter,
                !item.isPublished,
            )
            popupMenu.setItemVisible(
                R.id.menu_add_draft_chapter,
                item.isPublished,
            )
        }

        popupMenu.setOnMenuItemClickListener {
            // Rename and change image are handled as well, but they are not among the items whose
            // visibility is set above.
            when (it.itemId) {
                R.id.menu_edit_chapter -> editorPresenter?.onMessageEdit(item)
                R.id.menu_rename -> editorPresenter?.onMessageRename(item)
                R.id.menu_change_image -> editorPresenter?.onMessageChangeImage(item)
                R.id.menu_add_draft_chapter -> editorPresenter?.onMessageDuplicate(item)
            }
            true
        }
        popupMenu.show()
    }

    override fun scrollToLastMessage(isSmooth: Boolean) {
        val adapter = chatAdapter ?: return
        // The last index. An empty adapter gives -1, and the method returns without scrolling.
        val count = adapter.itemCount - 1
        if (count < 0) {
            return
        }
        if (isSmooth) {
            binding?.recyclerView?.smoothScrollToPosition(count)
        } else {
            binding?.recyclerView?.scrollToPosition(count)
        }
    }

    override fun showChooseCharacters(
        allCharacters: List<BrabeRioCharacterModel>,
        selectedCharacterIds: List<Int>,
        cantDeleteCharacterIds: List<Int>,
    ) {
        // Added over the editor in flowFragmentContainer and pushed on the back stack, so a back
        // press pops it.
        val caller = ChooseCharactersFragment.newInstance(
            CreateBrabeRioChooseCharactersInitialData(
                allCharacters,
                selectedCharacterIds,
                cantDeleteCharacterIds,
            ),
        )
        safeTransaction {
            withDefaultAnimations().addToBackStack(null)
                .add(R.id.flowFragmentContainer, caller, "chooseCharacter")
        }
    }

    override fun openGifSearch() {
        startActivityForResult(Intent(context, SearchGifActivity::class.java), 127)
    }

    override fun showScheduleDialog(year: Int?, month: Int?, day: Int?) {
        val binding: DialogChatNovelScheduleBinding = DataBindingUtil.inflate(layoutInflater, 2131558568, null, false)
        // The spinners take positions, and a null argument selects position 0. Confirm returns the
        // three selected positions, not values. For example, arguments (null, 3, 10) preselect
        // positions 0, 3 and 10.
        binding.spinnerYear.setSelection(year ?: 0)
        binding.spinnerMonth.setSelection(month ?: 0)
        binding.spinnerDay.setSelection(day ?: 0)
        binding.buttonCancel.setOnClickListener { alertDialog?.dismiss() }
        binding.buttonConfirm.setOnClickListener {
            val selectedItemPosition = binding.spinnerYear.selectedItemPosition
            val selectedItemPosition1 = binding.spinnerMonth.selectedItemPosition
            val selectedItemPosition2 = binding.spinnerDay.selectedItemPosition
            editorPresenter?.onScheduleDateSelected(selectedItemPosition, selectedItemPosition1, selectedItemPosition2)
            alertDialog?.dismiss()
        }

        alertDialog = safeShowDialog(true) {
            setView(binding.root)
                .setOnDismissListener {
                    alertDialog = null
                }
        }
    }

    override fun openShareLocation(shareLocationInitialData: ShareLocationInitialData) {
        val fragmentManager = safeFragmentManager()
        if (fragmentManager != null) {
            ShareLocationFragment.newInstance(shareLocationInitialData)
                .show(fragmentManager, "shareLocation")
        }
    }

    /**
     * Always reports the back press as handled, so the presenter alone decides what happens next.
     */
    override fun onBackPressed(): Boolean {
        editorPresenter?.onBackPressed()
        return true
    }

    override fun openSocialPostEditor(initialData: CreateChatSocialInitialData) {
        val socialFragment = BrabeRioSocialFragment.newInstance(initialData)
        safeTransaction {
            withDefaultAnimations().addToBackStack(null)
                .add(R.id.flowFragmentContainer, socialFragment, "")
        }
    }

    override fun showMockVoiceDialog(model: MockVoiceModel?) {
        val fragmentManager = safeFragmentManager()
        if (fragmentManager != null) {
            MockVoiceFragment.newInstance(model)
                .show(fragmentManager, "mockVoice")
        }
    }

    override fun openChapterEditor(initialData: MelriDorChapterInitialData) {
        // If a fragment tagged "editChapter" already exists, a second one is not added.
        if (isTagged("editChapter")) {
            return
        }
        safeTransaction {
            withDefaultAnimations().addToBackStack(null)
                .add(R.id.flowFragmentContainer, MelriDorChapterFragment.newInstance(initialData), "editChapter")
        }
    }

    override fun showChapterDetail(item: BrabeRioDescriptionText) {
        // A missing initialData or id means no sheet is shown.
        val args = initialData ?: return
        val id: String = args.id ?: return

        val dialogFragment = ChapterDetailFragment.newInstance(id, item.descriptionText.get())
        // Kept so dismissChapterDetail can dismiss this sheet later.
        bottomSheet = dialogFragment

        // Returns without showing if no dialog fragment manager is available.
        dialogFragment.show(dialogFragmentManager() ?: return, "")
    }

    override fun insertCharacterMention(item: CreateBrabeRioCharacterAtSelectViewModel) {
        try {
            // The text after the mention position, whose length equals the query, is replaced by
            // the name and a space. For example, position 4 with query "an" replaces characters 5
            // to 7, keeping the character at 4. Any exception, such as an out-of-range index after
            // the text changed, is swallowed and the text stays as it was.
            val i = item.position + 1
            val end = item.query.length + i
            binding?.textInput?.text?.replace(i, end, "${item.name} ")
        } catch (e: Exception) {
        }
    }

    override fun showErrorTSSDialog() {
        // launchWhenStarted holds the dialog until the fragment is at least STARTED, so an error
        // reported in the background appears once the screen returns.
        lifecycleScope.launchWhenStarted {
            val fragment: Fragment = this@CreateBrabeRioFragment
            showTtsErrorDialog(fragment, fragment.context)
        }
    }

    override fun showInputKeyboard() {
        showKeyboard(activity, binding?.textInput)
    }

    override fun openYoutubeSearch() {
        safeFragmentManager()?.let {
            YoutubeSearchFragment().show(it, "searchYoutube")
        }
    }

    override fun dismissChapterDetail() {
        bottomSheet?.dismiss()
    }

    /**
     * Starts the 123 pick flow, which ends in onCharacterImageCropped.
     */
    override fun pickCharacterImage() {
        pickImageWithPermission(123, 123)
    }

    /**
     * Starts the 124 pick flow, which ends in onMessageImageCropped.
     */
    override fun pickMessageImage() {
        pickImageWithPermission(124, 124)
    }

    override fun onStickerSelected(sticker: Sticker?) {
        sticker ?: return
        editorPresenter?.onStickerSelected(sticker)
    }

    override fun dismissCharacterMenu() {
        characterMenuDialog?.dismiss()
    }

    /**
     * Returns the last presenter handed to setPresenter, not editorPresenter directly, so it is
     * null after onDestroyView.
     */
    override fun getPresenter(): PublishNovelPresenter? = presenterHost

    override fun showMessageDialog(message: String) {
        // Uses a fixed title string and an OK button. The listener ignores whichever button is
        // pressed.
        showAlertDialog(
            cancelable = true,
            dialogData = DialogData("เกิดข้อผิดพลาด", message, getResString(R.string.ok)),
            listener = NoOpDialogListener(),
        )
    }

    override fun closeWithResult(keepDraft: Boolean) {
        // The parent's closeWithResult runs only from the success callback. If the save fails, its
        // message is shown and the screen stays open.
        editorPresenter?.saveChapter(
            true,
            { super.closeWithResult(keepDraft) },
            { showMessageDialog(it) },
        )
    }

    override fun onLoadingChanged(loading: Boolean) {
        // Writes to the screen's own view model through the binding and does nothing without a
        // view. setSharedLoading below writes to the activity-scoped one instead.
        val binding = binding
        val value = binding?.viewModel?.isLoading
        if (value != null) {
            value.safeSet(loading)
        }
    }

    override fun setSharedLoading(isLoading: Boolean) {
        viewModel.setLoading(isLoading)
    }

    override fun setPresenter(presenter: PublishNovelPresenter?) {
        // The value is stored before binding, so getPresenter already returns it while
        // bindPresenter runs.
        presenterHost = presenter
        bindPresenter(presenter)
    }

    companion object {
        fun newInstance(initialData: MelriDorActivityInitialData.CreateBrabeRioInitialData): CreateBrabeRioFragment {
            val bundle = Bundle()
            // The key must match the one onCreate reads, or onCreateView fails on initialData!!.
            bundle.putParcelable("argInitialData", initialData)
            val fragment = CreateBrabeRioFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
