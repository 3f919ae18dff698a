/*
 * Provides a full-height bottom sheet for writing or editing a comment in a rich-text EditText,
 * with pickers for images, stickers and a rating popup. Stickers and uploaded images go into the
 * text as one-character image spans at the cursor. Most behaviour is driven by
 * WriteCommentBoxViewModel: onActivityCreated subscribes to its LiveData events and reacts by
 * inserting spans, requesting media permissions, uploading images, showing dialogs or dismissing.
 * bindView must run first, because it stores the binding that the observers and span inserters
 * read through. Picked stickers and the final result on dismiss go to a parent fragment, but only
 * when it implements WriteCommentBaseView.
 */
package com.dorvoza.readawrite.ui.reader.detail.view.writecomment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AlignmentSpan
import android.text.style.ImageSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.RatingInfo
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.ui.BaseActivity
import com.dorvoza.readawrite.utils.viewlistener.keyboard.KeyboardEventListener
import adapter.AdapterUtils
import common.ResourceHelper
import animation.AnimationLauncher
import commentbox.StickerListItem
import commentbox.WriteCommentViewModelFactory
import app.comment.ui.WriteCommentBaseView
import app.event.ButtonConfig
import app.event.DialogResult
import app.event.DialogResultListener
import app.event.DialogUtils
import app.event.EventObserver
import app.event.FunctionObserver
import app.event.ResourceUtils
import app.binding.setValue
import common.checkImagePermission
import common.getOutputUri
import common.startImageChooser
import databinding.RatingDialogBinding
import app.databinding.WriteCommentBoxBindingBase
import decoration.AuthorItemDecoration
import helper.BundleHelper
import permission.PermissionHelper
import app.list.ListItem
import listitem.SelectableItemList
import popup.ChatSoundMapper
import rating.AnimationSelectListener
import rating.RatingListItem
import richtext.ArticleImageLoader
import app.text.ArticleTextModel
import richtext.StickerImageSpan
import app.ui.sheet.BaseSheetFragment
import app.ui.sheet.ToastCompat
import sticker.StickerSetFragment
import com.dorvoza.readawrite.business.users.UserStatus
import textlimit.TextLimitHelper

class WriteCommentDialog :
    BaseSheetFragment<WriteCommentBoxBindingBase>(),
    UserStatus.StickerListener {
  companion object Factory {
    /**
     * The arguments bundle built here is handed unchanged to WriteCommentViewModelFactory when the
     * view model is first created, so these two keys are how the request data and the optional
     * initial picker type reach it.
     */
    fun newInstance(
        data: CommentDialogType,
        type: WriteCommentBoxViewModel.ImageOrStickerType?
    ): WriteCommentDialog {
      val fragment = WriteCommentDialog()
      val bundle = Bundle()
      bundle.putParcelable("writeCommentRequestData", data)
      bundle.putParcelable("writeCommentInitTypeData", type)
      fragment.arguments = bundle
      return fragment
    }
  }

  /**
   * Stored by bindView; every span inserter and observer goes through this nullable reference, so
   * each of them does nothing while it is unset.
   */
  private var binding: WriteCommentBoxBindingBase? = null
  private var editMode = false

  /**
   * Scoped to this fragment's own ViewModelStore and built by the factory from the application,
   * this fragment and its arguments.
   */
  private val viewModel: WriteCommentBoxViewModel by
      createViewModelLazy(
          WriteCommentBoxViewModel::class,
          { viewModelStore },
          { WriteCommentViewModelFactory(requireActivity().application, this, arguments) },
      )

  /**
   * Lazy so the adapter, whose handler is the view model, is only built when sectionAdapter is
   * first read in bindView.
   */
  private val adapterLazy = lazy { AdapterUtils(handler = viewModel) }
  private var imageAdapter: AdapterUtils? = null
  /**
   * True for screens 720dp tall or less; only then does the keyboard listener in onResume push
   * visibility into the view model.
   */
  private var smallScreen: Boolean = false
  /**
   * The rating popup currently showing; its dismiss listener resets this to null.
   */
  private var ratingDialog: ChatSoundMapper? = null

  /**
   * Remove all AlignmentSpan (center, left, right alignment) from a Spanned. This strips only
   * alignment, not bold/italic/size/underline/etc.
   */
  private fun removeAlignmentSpans(spanned: Spanned): Spanned {
    // The cast requires the caller to pass a SpannableStringBuilder; spans are removed in place
    // and the same object is returned with its other styling intact.
    val sb = spanned as SpannableStringBuilder
    val aligns = sb.getSpans(0, spanned.length, AlignmentSpan::class.java)
    for (span in aligns) {
      sb.removeSpan(span)
    }
    return sb
  }

  /**
   * Handles the result of permission requests from the activity result launcher.
   *
   * @param permissions A map containing the permission name as key and the grant result as value.
   *   The value is true if the permission was granted, false otherwise.
   */
  private fun onPermissionResult(permissions: Map<String, Boolean>) {
    // Returns without acting when detached, since PermissionHelper needs the Activity.
    val activity = this.activity ?: return
    // This first block only forwards results to PermissionHelper. On API 34+ it does so only when
    // partial access was explicitly denied, and then passes just the READ_MEDIA_IMAGES entry, e.g.
    // {IMAGES=false, USER_SELECTED=false} forwards {IMAGES=false}.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      // Android 14+ (API 34): READ_MEDIA_VISUAL_USER_SELECTED grants access to user-selected media
      if (permissions[android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED] == false) {
        // Partial media access declined - only pass the READ_MEDIA_IMAGES result on
        val filteredPermissions = mutableMapOf<String, Boolean>()
        permissions.entries.forEach {
          if (it.key == android.Manifest.permission.READ_MEDIA_IMAGES) {
            filteredPermissions[it.key] = it.value
          }
        }
        PermissionHelper.handleResult(activity, filteredPermissions)
      }
    } else {
      PermissionHelper.handleResult(activity, permissions)
    }
    // This second block decides whether images load. A missing key counts as not granted, e.g.
    // {IMAGES=false, USER_SELECTED=true} refreshes the visual-media state and then loads, while
    // {IMAGES=false} loads nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      val readMediaImages =
          permissions[android.Manifest.permission.READ_MEDIA_IMAGES] ?: false
      val visualUserSelected =
          permissions[android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED] ?: false
      if (readMediaImages) {
        // Full media access granted
        viewModel.loadAllImages()
      } else if (visualUserSelected) {
        // Limited media access granted: only the photos the user selected
        viewModel.refreshVisualMediaPermission()
        viewModel.loadAllImages()
      }
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      // Android 13 (API 33): granular media permissions
      val readMediaImages =
          permissions[android.Manifest.permission.READ_MEDIA_IMAGES] ?: false
      if (readMediaImages) {
        viewModel.loadAllImages()
      }
    } else {
      val readStorage =
          permissions[android.Manifest.permission.READ_EXTERNAL_STORAGE] ?: false
      if (readStorage) {
        // Below API 33 a grant refreshes the permission state and then loads the images.
        viewModel.refreshMediaPermission()
        viewModel.loadAllImages()
      }
    }
  }

  /**
   * Registered in a property initializer so it exists before the fragment starts, as the Activity
   * Result API requires; both the load-images and media-permission observers launch through it.
   */
  val permissionLauncher: ActivityResultLauncher<Array<String>> =
    registerForActivityResult(
      ActivityResultContracts.RequestMultiplePermissions(),
      ::onPermissionResult
    )

  /**
   * Sets the comment text in the comment input field, removing any alignment spans.
   * Also calculates text formatting based on available screen width.
   *
   * @param commentText The text to set as the comment content
   */
  private fun setCommentText(commentText: String) {
    // Does nothing when the fragment is detached.
    context?.let { ctx ->
      // Calculate available text width (screen width minus padding)
      val padding = ResourceUtils.dpToPx(20f, ctx)
      // The width given to the text model, e.g. a 1080 px wide screen with 60 px of padding gives
      // 1020.
      val textWidth = (ResourceUtils.getScreenWidth(ctx) - padding).toInt()
      
      // Convert text to spanned with formatting
      val textModel = ArticleTextModel(
        context = ctx,
        container = binding?.commentEditText,
        modifier = null,
        text = commentText,
        scaledWidthPx = textWidth,
        64,
        true,
        null
      )
      
      // Set the formatted text and move cursor to end
      binding?.commentEditText?.let { textView ->
        textView.setText(removeAlignmentSpans(textModel.spannedText))
        // Putting the cursor at the end makes later sticker and image inserts, which use
        // selectionStart, land after the loaded text.
        textView.text?.let { text -> textView.setSelection(text.length) }
      }
    }
  }

  /**
   * Sets up a global layout listener for the comment input field.
   * When the layout is complete, it inserts the sticker at the view model's preset index, if any.
   */
  private fun setupLayoutListener() {
    // Waits for the first layout pass so the edit text has a real width, which createImageDrawable
    // passes to the image loader as containerWidth.
    binding?.commentEditText?.viewTreeObserver?.addOnGlobalLayoutListener(
        object : ViewTreeObserver.OnGlobalLayoutListener {
          override fun onGlobalLayout() { // check if paragraphIndex is set
            // paragraphIndex is used as an index into the sticker list, not as a text position.
            viewModel.paragraphIndex?.let { insertStickerAt(it.toInt()) }

            // The listener removes itself so the preset sticker goes in only once instead of on
            // every relayout.
            binding?.commentEditText?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
          }
        },
    )
  }

  /**
   * Displays an error dialog with the specified message.
   * @param message The error message to display
   */
  private fun showErrorDialog(message: String) {
    // The dialog cannot be cancelled, and its empty listener means closing it triggers nothing
    // further.
    DialogUtils.showDialog(
      this,
      dialogName = "",
      cancelable = false,
      buttonConfig = ButtonConfig(
        title = ResourceUtils.getString(R.string.text_error),
        message = message,
        close = ResourceUtils.getString(R.string.text_ok)
      ),
      listener = object : DialogResultListener {
        override fun onDialogResult(dialogName: String, action: DialogResult) {}
      },
    )
  }

  /**
   * Inserts an image into the comment text at the current cursor position.
   * If the image cannot be loaded, a placeholder image will be used.
   * @param imagePath The path/URL of the image to insert
   */
  private fun insertImageSpan(imagePath: String) {
    // The Activity is needed to load the fallback drawable.
    val activity = activity ?: return
    val spannable = binding?.commentEditText?.text
    // insert the image we have
    val image =
      createImageDrawable(imagePath, null, null, binding?.commentEditText)
        ?: ResourceHelper.getDrawable(activity, R.drawable.ic_sticker_default_small)
          .apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }

    if (binding?.commentEditText != null) {
      // selectionStart is -1 when the editor has no selection; the image is then appended at the
      // end.
      var position = binding?.commentEditText?.selectionStart ?: -1
      if (position < 0) {
        position = binding?.commentEditText?.text?.length ?: 0
      }
      spannable?.insert(position, "\uFFFC")
      spannable?.setSpan(
        ImageSpan(image, imagePath),
        position,
        position + 1,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
      )
    }
  }

  /**
   * Returns quietly when the stickers are not loaded or the index is past the end, e.g. with 3
   * stickers index 3 fails because 2 < 3.
   */
  private fun insertStickerAt(stickerPosition: Int) {
    val stickers = viewModel.stickersLive.value ?: return
    val index = stickerPosition
    if (stickers.size - 1 < index) {
      return
    }
    insertSticker(stickers[index])
  }

  private fun insertSticker(sticker: Sticker) {
    val activity = activity ?: return
    val spannable = binding?.commentEditText?.text
    val url = sticker.url
    val stickerClassName = sticker.className
    val srcSet = sticker.srcSet
    val title = sticker.title
    // The loader takes the size as strings, here "64"; the span itself gets the same 64 x 64 as
    // integers.
    val width = "" + 64
    val height = "" + 64
    val image =
        createImageDrawable(url, width, height, binding?.commentEditText)
            ?: ResourceHelper.getDrawable(activity, R.drawable.ic_sticker_default_small)
                .apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }

    if (binding?.commentEditText != null) {
      var position = binding?.commentEditText?.selectionStart ?: -1
      if (position < 0) {
        position = binding?.commentEditText?.text?.length ?: 0
      }
      spannable?.insert(position, "\uFFFC")
      spannable?.setSpan(
        StickerImageSpan(
          image,
          url,
          stickerClassName,
          srcSet,
          title,
          64,
          64,
        ),
        position,
        position + 1,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
      )

      // Notifying the parent and recording the sticker as recent only happen once the span has
      // been inserted into an existing editor.
      notifyParentSticker(sticker)
      viewModel.pushRecentSticker(sticker)
    }
  }

  /**
   * Loads the content of the comment being edited, if any.
   */
  private fun loadEditData() {
    // When there is no edit data the editor keeps whatever text it has.
    val data = viewModel.editData
    if (data != null) {
      setCommentText(data.content)
    }
  }

  /**
   * Commits any pending IME composition and returns the editor content.
   */
  private fun getEditorText(): Spanned? {
    // Called just before confirmComment so that IME composing spans are not part of the submitted
    // text.
    binding?.commentEditText?.clearComposingText()
    return binding?.commentEditText?.text
  }

  private fun createImageDrawable(
    url: String?,
    width: String?,
    height: String?,
    textEditor: EditText?,
  ): Drawable? {
    // Each early return yields null, and both callers then fall back to the default sticker
    // drawable.
    textEditor ?: return null
    // The width is 0 before the first layout, which is why the preset sticker insertion waits for
    // a global layout.
    val textWidth = textEditor.width
    if (url == null) return null
    val ctx = context ?: return null
    val container = textEditor
    val image = ArticleImageLoader.createDrawable(
      url = url,
      width = width,
      height = height,
      requestLayout = false,
      appearing = false,
      containerWidth = textWidth,
      context = ctx,
      container = container
    )
    // Only the drawable is taken from the loader's result.
    return image.drawable
  }

  private val sectionAdapter: AdapterUtils
    get() = adapterLazy.value

  private fun notifyParentResult() {
    // Only a parent implementing WriteCommentBaseView is told; pageId is passed as obriZa and
    // chapterGuid is always empty here.
    parentFragment.let {
      if (it != null && it is WriteCommentBaseView) {
        it.openArticleOrFinish(
          skipArticle = viewModel.isArticlePage,
          obriZa = viewModel.pageId,
          chapterGuid = "",
        )
      }
    }
  }

  private fun notifyParentSticker(sticker: Sticker) {
    parentFragment.let {
      if (it != null && it is WriteCommentBaseView) {
        it.onStickerSelected(sticker)
      }
    }
  }

  private fun onEditFocusChanged(view: View, hasFocus: Boolean) {
    // Focusing the editor clears the picker type, which closes the image or sticker picker.
    if (hasFocus) {
      viewModel.clearImageOrStickerType()
    }
  }

  private fun onEditClicked(view: View) {
    // Tapping an editor that already has focus fires no focus change, so the click clears the
    // picker type as well.
    if (viewModel.hasImageOrStickerType()) {
      viewModel.clearImageOrStickerType()
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun onEditTouched(view: View, motionEvent: MotionEvent): Boolean {
    // Stops parent views from taking the gesture while a finger is on the editor, so the text
    // scrolls instead of the sheet; ACTION_UP hands control back.
    view.parent.requestDisallowInterceptTouchEvent(true)
    when (motionEvent.action and MotionEvent.ACTION_MASK) {
      MotionEvent.ACTION_UP -> {
        view.parent.requestDisallowInterceptTouchEvent(false)
      }
    }
    // Returning false leaves the EditText's own touch handling, such as cursor placement and
    // clicks, in effect.
    return false
  }

  override fun getWindowDimAmount(): Float = 0.3f

  /**
   * Called through UserStatus.StickerListener; a null pick is ignored.
   */
  override fun onStickerPicked(sticker: Sticker?) {
    if (sticker != null) {
      insertSticker(sticker)
    }
  }

  override val isFullHeight: Boolean = true

  override fun getLayoutResId(): Int = R.layout.fragment_write_comment

  override fun getThemeRes(): Int = getExpandedThemeRes()

  override fun isDragDisabled(): Boolean = editMode

  @SuppressLint("ClickableViewAccessibility")
  override fun bindView(binding: WriteCommentBoxBindingBase, savedInstanceState: Bundle?) {
    this.binding = binding
    // A new image adapter is created for each view, tied to the view lifecycle owner.
    imageAdapter = AdapterUtils(appearing = viewLifecycleOwner)

    val screenHeightDp = ResourceUtils.pxToDp(ResourceUtils.getScreenHeight(context), context)
    // e.g. a screen 2400 px tall at density 3 is 800dp and not small, while 1920 px at density 3
    // is 640dp and counts as small.
    smallScreen = screenHeightDp <= 720f

    if (binding != null) {
      binding.lifecycleOwner = viewLifecycleOwner
      binding.viewModel = viewModel

      with(binding.topSpace) {
        val layoutParams = this.layoutParams as? ConstraintLayout.LayoutParams
        if (layoutParams != null) {
          // The top margin is 4.85% of the screen height, e.g. 2400 px gives 116 px (116.4
          // truncated).
          val topMargin = (ResourceUtils.getScreenHeight(this.context) * 0.0485).toInt()
          layoutParams.topMargin = topMargin
        }
        // Assigning layoutParams again makes the view lay out with the new margin.
        this.layoutParams = layoutParams
      }

      with(binding.imageRecyclerView) {
        // A 4-column grid with item animations turned off.
        layoutManager = GridLayoutManager(context, 4)
        adapter = imageAdapter
        itemAnimator = null
      }
      // Only on first creation; after recreation the fragment manager restores the existing
      // sticker fragment, and replacing it again would create a duplicate.
      if (savedInstanceState == null) {
        val containerId = binding.stickerContainer.id
        BundleHelper.findFragmentManager(this)?.let { fm ->
          fm.beginTransaction()
            .apply {
              replace(
                containerId,
                StickerSetFragment.newInstance(isEditComment = true, isEditSticker = true),
                "stickerSetFragment"
              )
              commit()
            }
        }
      }
      with(binding.commentEditText) {
        onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
          onEditFocusChanged(view, hasFocus)
        }
        setOnClickListener { view -> onEditClicked(view) }
        setOnTouchListener { view, motionEvent ->
          onEditTouched(
            view,
            motionEvent,
          )
        }
        // Caps the text at 5000 characters; when the cap is hit, the callback hides the keyboard
        // and shows a toast for 2000 ms.
        TextLimitHelper.attach(
          editText = this,
          scope = this@WriteCommentDialog,
          limitChars = 5000,
          textColor = ResourceUtils.getColor(R.color.text_black),
          debounceTime = 500L
        ) {
          viewModel.postKeyboardEvent(show = false)
          val context = context ?: return@attach
          ToastCompat.makeText(
            context = context,
            message = "ข้อความยาวเกินไปจ้า",
            duration = 2000L
          ).show()
        }
      }
      with(binding.sectionRecyclerView) {
        adapter = sectionAdapter
        addItemDecoration(AuthorItemDecoration.create())
      }

      // The picker panel is 138dp tall in landscape and 255dp tall in portrait.
      if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        binding.pickerPanel.layoutParams.height = ResourceUtils.dp(138f).toInt()
      } else {
        binding.pickerPanel.layoutParams.height = ResourceUtils.dp(255f).toInt()
      }
    }

    // Only on first creation, so a preset sticker is not inserted a second time after recreation.
    if (savedInstanceState == null) {
      // Lay out the comment text if any, for edit comment
      setupLayoutListener()
    }

    // Runs on every bind, including after recreation, so the edit text is reloaded each time.
    loadEditData()
  }

  /**
   * Observers owned by the fragment itself stay subscribed across view recreation, while those
   * given viewLifecycleOwner end with the view.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // pan the dialog window when the soft keyboard opens
    dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

    with(viewModel) {
      // Each rating event builds a new popup of rating items and anchors it to the rating button
      // when both exist.
      ratingInfoEventLive.observe(viewLifecycleOwner, EventObserver { data: RatingInfo ->
        val context = context ?: return@EventObserver
        ratingDialog = ChatSoundMapper(context)
        val binding =
            DataBindingUtil.inflate<RatingDialogBinding>(
                layoutInflater,
                R.layout.rating_dialog,
                null,
                false,
            )

        // Picking an animation closes the popup, plays the chosen path and selects rating 5.
        binding.animationCallback = AnimationSelectListener { path ->
          ratingDialog?.dismiss()
          AnimationLauncher.openAnimation(this@WriteCommentDialog, activity, path)
          viewModel.selectRating(5)
        }

        binding.ratingItems = RatingItemList(data)
        val dialog = ratingDialog
        dialog?.setContentView(binding.root)
        val anchorView = this@WriteCommentDialog.binding?.ratingButton
        if (anchorView != null && dialog != null) {
          dialog.showAnchoredTo(anchorView)
        }
        // Dismissing only clears the reference, while cancelling also plays the default rating
        // animation and selects rating 5.
        dialog?.setOnDismissListener { ratingDialog = null }
        dialog?.setOnCancelListener {
          AnimationLauncher.openAnimation(
              this@WriteCommentDialog,
              activity,
              data.iconRatingArticle.urlAnimateDefault,
          )

          viewModel.selectRating(5)
        }
      })

      imageItemsLive.observe(this@WriteCommentDialog, FunctionObserver { items -> imageAdapter?.submitList(items) })
      // Any non-null picker type hides the keyboard. STICKER refreshes the sticker fragment found
      // by its tag, and IMAGE posts the load-images event handled further down.
      imageOrStickerType.observe(this@WriteCommentDialog, FunctionObserver { type ->
        if (type != null) {
          viewModel.postKeyboardEvent(show = false)
        }
        if (type == WriteCommentBoxViewModel.ImageOrStickerType.STICKER) {
          val fragment = childFragmentManager.findFragmentByTag("stickerSetFragment")
          (fragment as? StickerSetFragment)?.refresh()
        } else if (type == WriteCommentBoxViewModel.ImageOrStickerType.IMAGE) {
          viewModel.postLoadImagesEvent()
        }
      })
      keyboardEventLive.observe(viewLifecycleOwner, EventObserver { showing ->
        if (showing) {
          ResourceUtils.showKeyboard(activity, binding?.commentEditText)
        } else if (!showing) {
          ResourceUtils.hideKeyboard(activity, binding?.commentEditText)
        }
      })
      // The section list is the view model's image sections followed by one item per sticker,
      // added only while rating is available. An empty sticker list then asks for stickers instead
      // of submitting.
      stickersLive.observe(this@WriteCommentDialog, FunctionObserver { stickers ->
        val items = viewModel.imageSectionList
        if (viewModel.isRatingAvailable) {
          if (stickers.isNotEmpty()) {
            val stickerItems =
                stickers.map { sticker -> StickerListItem(sticker) }
            sectionAdapter.submitList(items + stickerItems)
          } else {
            viewModel.loadStickersIfNeeded()
          }
        } else {
          sectionAdapter.submitList(items)
        }
      })
      // Without loaded rating info a rating-unavailable message is shown. Otherwise rating 5 is
      // selected and isLoaded is set, which makes onDismiss play the default animation.
      unitEventLive.observe(viewLifecycleOwner, EventObserver {
        val data = viewModel.ratingInfoLive.value
        if (data == null) {
          ResourceUtils.showRatingUnavailable(this@WriteCommentDialog)
        } else {
          viewModel.selectRating(5)
          viewModel.isLoaded = true
        }
      })
      // Chosen image URIs are uploaded, and each uploaded URL event inserts an image span at the
      // cursor.
      imageUrisLive.observe(viewLifecycleOwner, EventObserver { image -> viewModel.uploadImage(image) })
      uploadedImageUrlLive.observe(viewLifecycleOwner, EventObserver { path -> insertImageSpan(path) })
      imageChooserEventLive.observe(viewLifecycleOwner, EventObserver { startImageChooser() })
      loadImagesEventLive.observe(viewLifecycleOwner, EventObserver {
        activity ?: return@EventObserver
        // Images load here only when checkImagePermission returns true; a grant made through the
        // launcher is handled by onPermissionResult instead.
        if (checkImagePermission(permissionLauncher)) {
          viewModel.loadAllImages()
        }
      })
      errorEventLive.observe(viewLifecycleOwner, EventObserver { error -> showErrorDialog(error) })
      confirmCommentEventLive.observe(viewLifecycleOwner, EventObserver {
        // An empty builder is sent when the binding is gone.
        viewModel.confirmComment(getEditorText() ?: SpannableStringBuilder())
      })
      postFinishedEventLive.observe(viewLifecycleOwner,
          EventObserver {
            dismiss()
          },
      )
      toastEventLive.observe(viewLifecycleOwner,
          EventObserver { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
          },
      )
      commentContent.observe(this@WriteCommentDialog,
          FunctionObserver { commentText -> if (commentText != null) setCommentText(commentText) },
      )
      stickerSelection.observe(this@WriteCommentDialog,
          FunctionObserver { sticker ->
            insertSticker(sticker)
          },
      )
      // Shows the message on the host activity when it is a BaseActivity, then closes the sheet.
      maintenanceEventLive.observe(viewLifecycleOwner, EventObserver { message ->
        (activity as? BaseActivity)?.showMessageDialog(message)
        dismiss()
      })
      // Only acts on API 34 and up; on older versions this event does nothing.
      mediaPermissionRequestLive.observe(viewLifecycleOwner, EventObserver {
        // Android 14+ (API 34): request full or user-selected media access
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            permissionLauncher.launch(
              arrayOf(
                android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
              ),
            )
          }
      })
      // This is posted after every observer is registered, so the keyboardEventLive observer
      // receives it and opens the keyboard.
      postKeyboardEvent(show = true)
    }
  }

  /**
   * Code 109 uploads the URI returned in data. Code 110 registers the URI from getOutputUri, then
   * uploads it. Other codes and results other than OK are ignored.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      109 -> {
        if (resultCode == Activity.RESULT_OK) {
          val selectedImage = data?.data ?: return
          viewModel.uploadImage(selectedImage)
        }
      }
      110 -> {
        if (resultCode == Activity.RESULT_OK) {
          val outputUri = getOutputUri() ?: return
          viewModel.addImageUri(outputUri)
          viewModel.uploadImage(outputUri)
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onDismiss(dialog: DialogInterface) {
    // The editor is cleared first. The parent is told the result only when commenting is enabled.
    binding?.commentEditText?.setText("")
    if (viewModel.isCommentEnabled) {
      notifyParentResult()
    }
    super.onDismiss(dialog)
    // The default rating animation plays at most once per rating. isLoaded is reset only when that
    // animation URL exists.
    if (viewModel.isLoaded) {
      val activity = activity
      viewModel.ratingInfoLive.value?.iconRatingArticle?.urlAnimateDefault?.let {
        AnimationLauncher.openAnimation(this, activity, it)
        viewModel.isLoaded = false
      }
    }
  }

  /**
   * Handles the result of permission requests. If the permission request was cancelled, the
   * grantResults array will be empty.
   *
   * @param requestCode The request code passed in requestPermissions
   * @param permissions The requested permissions
   * @param grantResults The grant results for the corresponding permissions which is either
   *   PERMISSION_GRANTED or PERMISSION_DENIED
   */
  override fun onRequestPermissionsResult(
      requestCode: Int,
      permissions: Array<String>,
      grantResults: IntArray,
  ) {
    // If request is cancelled, the result arrays are empty.
    if (grantResults.isEmpty()) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults)
      return
    }
    // Partial or denied grants go to the superclass; only a fully granted request 101 opens the
    // image chooser.
    val activity = activity ?: return
    val result = PermissionHelper.evaluateResult(activity, permissions, grantResults)
    if (!result.isAllGranted()) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults)
      return
    }

    when (requestCode) {
      101 -> {
        startImageChooser()
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // The permission state is refreshed on every resume, since it can change while the fragment is
    // paused.
    viewModel.refreshMediaPermission()
    viewModel.refreshVisualMediaPermission()
    activity?.let { activity ->
      KeyboardEventListener(activity, this) { visible ->
        if (this.binding != null && smallScreen) {
          viewModel.isKeyboardVisible.setValue(visible)
        }
      }
    }
  }

  /**
   * Adapts the rating info's item list for the popup; isItemSelected returns false, so no item is
   * shown as selected.
   */
  class RatingItemList(data: RatingInfo) : SelectableItemList {
    override val items: List<ListItem> =
        data.iconRatingArticle.itemList.map {
          // Each entry maps itemName, urlAnimation and urlIcon to the title, animation and image
          // of a RatingListItem.
          RatingListItem(
              title = it.itemName,
              animation = it.urlAnimation,
              image = it.urlIcon,
          )
        }

    override fun isItemSelected(item: ListItem): Boolean = false
  }
}
