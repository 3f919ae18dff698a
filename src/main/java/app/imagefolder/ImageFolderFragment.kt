/*
 * Shows one folder's pictures in a grid with drag-to-select and shares its view model with the
 * parent fragment. bindView connects the adapter, grid and drag listener to the view model and
 * observes its pictures and drag-start positions. It then opens the folder passed in the
 * arguments. On Android 14 and later, a done event requests image permissions, and the result
 * callback reports denials, reloads the folder on access and refreshes edit mode.
 */
package app.imagefolder

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.FragmentImageFolderBinding
import app.decoration.SpacingDecoration
import app.decoration.SpacingRect
import app.event.FunctionObserver
import app.event.ResourceUtils
import app.imagebrowser.ImageBrowserViewModelFactory
import app.imagebrowser.ImageItemLongClickBinder
import permission.PermissionHelper
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.DataBindingFragment
import com.dorvoza.readawrite.ui.imagebrowser.ImageBrowserNavigationData
import com.dorvoza.readawrite.ui.imagebrowser.ImageBrowserViewModel
import kotlin.math.roundToInt
import com.michaelflisar.dragselectrecyclerview.DragSelectTouchListener
import com.michaelflisar.dragselectrecyclerview.DragSelectionProcessor

class ImageFolderFragment : DataBindingFragment<FragmentImageFolderBinding>() {

    /**
     * Reads the data stored by newInstance. The non-null assertion throws if the fragment was
     * created without it.
     */
    private val argsLazy = lazy {
        requireArguments().getParcelable<ImageBrowserNavigationData.GoToFolder>(
            ARG_INITIAL_DATA
        )!!
    }

    private val initialData get() = argsLazy.value

    /**
     * Scoped to the parent fragment's store, so every fragment using that store gets the same
     * instance. The factory receives this fragment's arguments.
     */
    private val viewModelLazy = createViewModelLazy(
        ImageBrowserViewModel::class,
        { requireParentFragment().viewModelStore },
        {
            ImageBrowserViewModelFactory(
                requireActivity().application, this, arguments
            )
        }
    )

    private val viewModel: ImageBrowserViewModel by viewModelLazy

    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        val activity = activity ?: return@registerForActivityResult
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // When partial access was denied, only the full media permission result is reported
            if (results[Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED] == false) {
                PermissionHelper.handleResults(activity, results.filterKeys {
                    it == Manifest.permission.READ_MEDIA_IMAGES
                })
            }
        } else {
            PermissionHelper.handleResults(activity, results)
        }

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                if (results[Manifest.permission.READ_MEDIA_IMAGES] == true) {
                    viewModel.loadImage(activity, initialData.folder)
                } else if (results[Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED] == true) {
                    viewModel.loadImage(activity, initialData.folder)
                }
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                if (results[Manifest.permission.READ_MEDIA_IMAGES] == true) {
                    viewModel.loadImage(activity, initialData.folder)
                }
            }
            else -> {
                if (results[Manifest.permission.READ_EXTERNAL_STORAGE] == true) {
                    viewModel.loadImage(activity, initialData.folder)
                }
            }
        }

        // Runs after every result, whether or not anything was granted.
        viewModel.refreshEditMode()
    }

    override fun getLayoutId(): Int = R.layout.fragment_image_folder

    override fun bindView(binding: FragmentImageFolderBinding, savedInstanceState: Bundle?) {
        val adapter = ImageItemLongClickBinder(viewModel, this)
        // Connects the drag listener to the view model. Selection status comes from canSelectAt,
        // each dragged range goes to selectRange with skipWarning ignored, and the current
        // selection comes from getSelectedIds.
        val selectionBuilder = DragSelectionProcessor(object : DragSelectionProcessor.ISelectionHandler {
            override fun isSelected(position: Int) = viewModel.canSelectAt(position)

            override fun updateSelection(start: Int, end: Int, select: Boolean, skipWarning: Boolean) {
                viewModel.selectRange(start, end, select)
            }

            override fun getSelection() = viewModel.getSelectedIds()
        }).withMode(DragSelectionProcessor.Mode.Simple)
        val selectionTouch = DragSelectTouchListener().withSelectListener(selectionBuilder)
        binding.recyclerView.run {
            this.adapter = adapter
            layoutManager = GridLayoutManager(
                context,
                if (ResourceUtils.isTablet(context)) 6 else 3
            )
            addOnItemTouchListener(selectionTouch)

            // For example, 3 dp at a density of 2.0 is 6 px, used on all four sides of every item.
            val spacing = ResourceUtils.dpToPx(3f, context).roundToInt()
            addItemDecoration(SpacingDecoration {
                SpacingRect(spacing, spacing, spacing, spacing)
            })
        }

        binding.viewModel = viewModel

        // Each position the view model emits starts a drag selection from that adapter position.
        viewModel.scrollPosition.observe(this) {
            selectionTouch.startDragSelection(it)
        }

        viewModel.pictures.observe(this) {
            adapter.setItems(it)
        }

        // Runs on every bindView while an activity is attached. The permission callback later
        // reloads the same folder.
        activity?.let {
            viewModel.openFolder(it, initialData.folder)
        }

        viewModel.doneEvent.observe(this, FunctionObserver {
            when {
                // Below Android 14, a done event requests nothing.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                    permissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                        )
                    )
                }
            }
        })
    }

    companion object {
        private const val ARG_INITIAL_DATA = "argInitialData"

        /**
         * argsLazy reads this data back, and the same bundle is handed to the view model factory.
         */
        fun newInstance(data: ImageBrowserNavigationData.GoToFolder): ImageFolderFragment {
            return ImageFolderFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_INITIAL_DATA, data)
                }
            }
        }
    }
}
