/*
 * The cartoon chapter editor builds its whole layout in code: a title, an add button, a hidden
 * "retry all" button, the page list, a save button and, for a new chapter only, a next button. The
 * fragment binds itself to [CreateCartoonViewModel] in onCreate and unbinds in onDestroy. It
 * observes the view model's state and one-shot events to show toasts, dialogs, the chapter
 * settings screen, the zoom screen, or to close. Picks from the browser go through a local crop
 * queue before [CreateCartoonViewModel.addImages]. Drags and taps on rows call back into the view
 * model.
 */
package com.dorvoza.readawrite.ui.melridor.braberio

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event.EventObserver
import app.event.openImageBrowser
import app.event.startCropImage
import app.melridor.MelriDorChapterFragment
import app.melridor.PublishNovelDialogView
import chapterscreen.ChapterScreenType
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.uploadcartoon.UploadQueueState
import com.dorvoza.readawrite.ui.imagebrowser.ImageBrowserDialogFragment
import com.dorvoza.readawrite.ui.imagebrowser.PictureFacer
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivity
import androidx.databinding.Observable
import com.yalantis.ucrop.UCrop
import common.ChapterScreenCallback
import extensions.EventBusHelper

/**
 * The cartoon chapter editor: the chapter's pictures in page order. Pictures picked in the image
 * browser are cropped one at a time and then handed to [CreateCartoonViewModel], which uploads
 * them; a picture can be dragged to another place, and a failed one is sent again by a tap or by
 * "retry all". Saving keeps the uploaded pages as the chapter's content.
 */
class CreateCartoonChapterFragment : PublishNovelDialogView(), ImageBrowserDialogFragment.ImageBrowserListener,
    ChapterScreenCallback {

    /**
     * The fragment's arguments become the handle's default values, so the parcelable that
     * newInstance stores under "initialDataKey" can be read through the handle.
     */
    private val viewModel: CreateCartoonViewModel by viewModels {
        object : AbstractSavedStateViewModelFactory(this, arguments) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                CreateCartoonViewModel(handle) as T
        }
    }

    /** Picked pictures still waiting for their crop, in the order they were picked. */
    private val cropQueue = ArrayDeque<PictureFacer>()
    /**
     * The picture whose crop is open now; null while no crop is running, which is how
     * onPicturesSelected knows whether to start one.
     */
    private var cropping: PictureFacer? = null

    /**
     * Registered as a field so that it exists before the fragment is created, which
     * registerForActivityResult requires; it is handed to openImageBrowser so the browser can ask
     * for access through it.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Access given: the browser opens now; refused: it stays closed.
            if (it.values.any { granted -> granted }) openImageBrowser(permissionLauncher)
        }

    /**
     * Outlives the view, so onDestroyView empties it rather than dropping it.
     */
    private val adapter = PageAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is bound before the view is attached and events are registered; onDestroy
        // undoes these steps in reverse order.
        bindPresenter(viewModel)
        viewModel.attachView(this)
        EventBusHelper.register(viewModel)
        // After a configuration change the same view model comes back with its content, so content
        // is loaded only when there is no saved state.
        if (savedInstanceState == null) viewModel.loadContent()
    }

    override fun onDestroy() {
        EventBusHelper.unregister(viewModel)
        viewModel.detachView()
        bindPresenter(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Submitting an empty list removes the adapter's callbacks from every page's observable,
        // so page state changes no longer redraw a destroyed list.
        adapter.submit(emptyList())
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val title = TextView(context)
        // Stays hidden until an upload-failed event with shouldShow turns it on.
        val retryAll = button(R.id.cartoonRetryAll, R.string.cartoon_retry_all) { viewModel.onRetryAll() }
            .apply { visibility = View.GONE }
        val pages = RecyclerView(context).apply {
            id = R.id.cartoonPages
            layoutManager = LinearLayoutManager(context)
            adapter = this@CreateCartoonChapterFragment.adapter
            // A height of 0 with weight 1 lets the list fill the room left between the buttons.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        }
        ItemTouchHelper(DragCallback()).attachToRecyclerView(pages)

        // State uses plain observers; one-shot events go through EventObserver, so each event is
        // handled once. All of them stop with the view's lifecycle.
        viewModel.getChapterTitle().observe(viewLifecycleOwner) { title.text = it }
        viewModel.getImageItems().observe(viewLifecycleOwner) { adapter.submit(it) }
        viewModel.getOpenImagePickerEvent().observe(viewLifecycleOwner, EventObserver { openImageBrowser(permissionLauncher) })
        viewModel.getUploadFailedEvent().observe(viewLifecycleOwner, EventObserver {
            retryAll.visibility = if (it.shouldShow) View.VISIBLE else View.GONE
        })
        viewModel.getUploadErrorEvent().observe(viewLifecycleOwner, EventObserver { showToast(it) })
        viewModel.getAlertEvent().observe(viewLifecycleOwner, EventObserver { showMessageDialog(it) })
        // Only a showing state with a message becomes a toast; a null message shows nothing.
        viewModel.getErrorDialogState().observe(viewLifecycleOwner) { state ->
            if (state.isShowing) state.message?.let { showToast(it) }
        }
        viewModel.isUploading().observe(viewLifecycleOwner) { onLoadingChanged(it) }
        viewModel.getSaveDraftDialogEvent().observe(viewLifecycleOwner, EventObserver {
            showDialogSaveDraftResult(it.isSuccess, it.isSuccess, false, it.notificationDelayLevel)
        })
        viewModel.getSaveResultDialogEvent().observe(viewLifecycleOwner, EventObserver { showSaveDraftConfirmation(it) })
        viewModel.getCloseEvent().observe(viewLifecycleOwner, EventObserver { closeWithResult(it) })
        viewModel.getChapterSettingsEvent().observe(viewLifecycleOwner, EventObserver { openChapterSettings(it) })
        viewModel.getChapterScreenEvent().observe(viewLifecycleOwner, EventObserver { chooseChapterScreen(it) })
        viewModel.getZoomEvent().observe(viewLifecycleOwner, EventObserver { ZoomActivity.start(requireContext(), it) })

        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Being clickable keeps touches from passing through to the screens under it in the
            // shared container.
            isClickable = true
            addView(title)
            addView(button(R.id.cartoonAddImages, R.string.cartoon_add_images) { viewModel.openImagePicker() })
            addView(retryAll)
            addView(pages)
            addView(button(R.id.cartoonSave, R.string.cartoon_save) { viewModel.saveChapter() })
            // With a null initialData the check is false, so no next button is added.
            if (viewModel.initialData?.isNewChapter == true) {
                addView(button(R.id.cartoonNext, R.string.cartoon_next) { viewModel.onNextClick() })
            }
        }
    }

    private fun button(id: Int, text: Int, onClick: () -> Unit) = Button(requireContext()).apply {
        this.id = id
        setText(text)
        setOnClickListener { onClick() }
    }

    private fun showToast(message: String) {
        // An empty message shows nothing, for example a crop error that has no message.
        if (message.isNotEmpty()) Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    private fun openChapterSettings(initialData: com.dorvoza.readawrite.ui.melridor.MelriDorChapterInitialData) {
        val manager = activity?.supportFragmentManager ?: return
        // The tag check stops a second settings screen from opening on a double tap. The back
        // stack entry makes back close this screen first, because the host activity pops the back
        // stack before it asks the editor.
        if (manager.findFragmentByTag("editChapter") != null) return
        manager.beginTransaction().addToBackStack(null)
            .add(R.id.flowFragmentContainer, MelriDorChapterFragment.newInstance(initialData), "editChapter")
            .commit()
    }

    /** Asks whether the save is kept as a draft or added to the work, then hands the answer on. */
    private fun chooseChapterScreen(callback: ChapterScreenCallback) {
        // The same array supplies the labels and the chosen id, so the index `which` maps back to
        // the type it shows.
        val types = ChapterScreenType.values()
        AlertDialog.Builder(requireContext())
            .setItems(types.map { getString(screenLabel(it)) }.toTypedArray()) { _, which -> callback.onSelected(types[which].id) }
            .show()
    }

    /** The words a choice of the save prompt is shown with. */
    private fun screenLabel(type: ChapterScreenType): Int = when (type) {
        ChapterScreenType.SAVE_DRAFT -> R.string.cartoon_screen_save_draft
        ChapterScreenType.ADD_CONTENT -> R.string.cartoon_screen_add_content
    }

    override fun onBackPressed(): Boolean {
        // The view model decides what back does, for example by sending a close event. Returning
        // true reports back as handled.
        viewModel.onBackPressed()
        return true
    }

    /** The browser's picks are cropped in turn before they join the chapter. */
    override fun onPicturesSelected(pictures: List<PictureFacer>) {
        // If three pictures are picked while no crop is open, the first crop starts and two wait.
        // Pictures picked during a crop only join the queue.
        cropQueue.addAll(pictures)
        if (cropping == null) cropNext()
    }

    private fun cropNext() {
        // An empty queue leaves cropping null, which ends the chain until the next pick.
        val next = cropQueue.removeFirstOrNull()
        cropping = next
        if (next != null) startCropImage(inputUri = next.imageUri, aspectRatio = null, freeStyle = true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are left to the superclass.
        if (requestCode != UCrop.REQUEST_CROP) return
        val picture = cropping
        if (picture != null && resultCode == Activity.RESULT_OK && data != null) {
            val output = UCrop.getOutput(data)
            // The copy keeps the picked picture's other fields and points pictureUri at the
            // cropped file.
            if (output != null) viewModel.addImages(listOf(picture.copy(pictureUri = output)))
        } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
            showToast(UCrop.getError(data)?.message ?: "")
        }
        // The next crop starts whatever this one's outcome was, so one failed or cancelled crop
        // does not stall the queue.
        cropNext()
    }

    /** Long-press drag moves a page; the new order is kept as a local draft when the drag ends. */
    private inner class DragCallback : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        /**
         * onMove fires once per row passed, while clearView fires once when the touch ends. A drag
         * across three rows therefore calls moveImage three times but saveDraft only once. A touch
         * with no move saves nothing.
         */
        private var moved = false

        override fun onMove(recyclerView: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
            viewModel.moveImage(from.adapterPosition, to.adapterPosition)
            moved = true
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            if (moved) viewModel.saveDraft()
            moved = false
        }
    }

    /** One row per page: its number and upload state; a tap retries a failed page or zooms a sent one. */
    private inner class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<UploadCartoonImageItemViewModel> = emptyList()

        /** Redraws when a shown page reports a new upload state. */
        private val stateChanged = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) = notifyDataSetChanged()
        }

        fun submit(newItems: List<UploadCartoonImageItemViewModel>) {
            // The old pages' callbacks are removed before the new ones are added, so a page that
            // stays in the list never carries the callback twice.
            items.forEach { it.item.removeOnPropertyChangedCallback(stateChanged) }
            items = newItems
            items.forEach { it.item.addOnPropertyChangedCallback(stateChanged) }
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = holder.itemView as TextView
            val page = items[position]
            // A page whose observable holds null leaves the row unfilled.
            val state = page.item.get() ?: return
            val label = when (val upload = state.uploadQueueState) {
                is UploadQueueState.Succeed -> getString(R.string.cartoon_page_uploaded, upload.imageUrl)
                UploadQueueState.Failed -> getString(R.string.cartoon_page_failed)
                else -> getString(R.string.cartoon_page_uploading)
            }
            // Numbers start at 1, so position 0 shows as "1. ".
            row.text = "${position + 1}. $label"
            row.setOnClickListener {
                // The state is read again at tap time, because the upload may have ended or failed
                // since the row was bound.
                val current = page.item.get() ?: return@setOnClickListener
                if (current.uploadQueueState == UploadQueueState.Failed) viewModel.onRetryUpload(current.id)
                else viewModel.onImageClick(current)
            }
        }
    }

    companion object {
        fun newInstance(initialData: MelriDorActivityInitialData.CreateCartoonInitialData) =
            CreateCartoonChapterFragment().apply {
                // This key must match the one the view model reads from its handle, which the
                // factory fills from these arguments.
                arguments = Bundle().apply { putParcelable("initialDataKey", initialData) }
            }
    }
}
