/*
 * Shows picture folders in a recycler list and reloads them when media permissions come back
 * granted. bindView loads the folders once in a coroutine and keeps the adapter in folderAdapter.
 * On Android 14 and later, each doneEvent launches a request for the full and user-selected image
 * permissions. onPermissionResult hands the results to PermissionHelper and reloads through the
 * stored adapter when a matching grant arrives. It calls refreshEditMode after every result.
 */
package ui.imagebrowser.folders

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.databinding.FolderListBinding
import app.event.FunctionObserver
import app.event.ResourceUtils
import app.imagebrowser.ImageBrowserViewModelFactory
import app.imagebrowser.getPicturePaths
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.DataBindingFragment
import com.dorvoza.readawrite.ui.imagebrowser.ImageBrowserViewModel
import permission.PermissionHelper
import adapter.AdapterUtils
import decoration.Spacing
import app.ui.sheet.SpacingItemDecoration
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class FolderListFragment : DataBindingFragment<FolderListBinding>() {
    /**
     * Owned by the parent fragment, so this fragment gets the same instance as anything else that
     * asks that parent. The factory receives this fragment and its arguments.
     */
    private val viewModelDelegate = viewModels<ImageBrowserViewModel>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { ImageBrowserViewModelFactory(requireActivity().application, this, arguments) }
    )
    private val viewModel get() = viewModelDelegate.value

    /**
     * Stays null until the first load in bindView finishes.
     */
    private var folderAdapter: AdapterUtils? = null

    override fun getLayoutResId() = R.layout.fragment_folder_list

    override fun bindView(binding: FolderListBinding, savedInstanceState: Bundle?) {
        binding.viewModel = this.viewModel

        lifecycleScope.launch {
            // With no attached activity the list is empty instead of failing.
            val folderList = (activity?.let { getPicturePaths(it) } ?: emptyList())
                .map { FolderItem(it) }
            AdapterUtils(viewModel, viewLifecycleOwner)
                .also { it.submitItems(folderList) }
                .also { folderAdapter = it }
                .let { binding.recyclerView.adapter = it }
        }

        val spacing = ResourceUtils.dpToPx(3.0f, context).roundToInt()
        // No left value is passed to Spacing.
        val decoration = SpacingItemDecoration { Spacing(top = spacing, right = spacing, bottom = spacing) }

        binding.recyclerView.addItemDecoration(decoration)

        viewModel.doneEvent.observe(viewLifecycleOwner, FunctionObserver {
            // Below Android 14 a doneEvent triggers no request here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                permissionLauncher.launch(
                    arrayOf<String>(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    )
                )
            }
        })
    }

    /**
     * Registered as a property initializer, because the activity-result API requires registration
     * before the fragment is created.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { onPermissionResult(it) }

    private fun onPermissionResult(grants: Map<String, Boolean>) {
        val activity = activity ?: return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // True only when the key is present and denied; a missing key yields null, not false.
            val visualUserSelectedDenied = grants[Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED] == false

            // On partial-access devices only the images result is handled, and only when partial access was denied
            if(visualUserSelectedDenied) {
                // If partial access was granted, PermissionHelper is not called at all, even when
                // the full images permission was denied.
                PermissionHelper.handleResults(activity, grants.filterKeys { it == Manifest.permission.READ_MEDIA_IMAGES })
            }
        }
        else {
            // Below Android 14 the whole grant map is passed on unfiltered.
            PermissionHelper.handleResults(activity, grants)
        }

        // Any one matching grant reloads the list. For example, on API 34 with images denied and
        // user-selected granted, the second branch reloads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                grants[Manifest.permission.READ_MEDIA_IMAGES] == true) {
            updateFolderList()
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            grants[Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED] == true) {
            updateFolderList()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if(grants[Manifest.permission.READ_MEDIA_IMAGES] == true)
                updateFolderList()
        } else if (grants[Manifest.permission.READ_EXTERNAL_STORAGE] == true) {
            updateFolderList()
        }

        // Runs whatever the outcome, including when nothing was granted.
        viewModel.refreshEditMode()
    }

    /**
     * Reloads folders and submits them to the stored adapter. If folderAdapter is still null, the
     * new list is dropped.
     */
    private fun updateFolderList() {
        lifecycleScope.launch {
            val newList = (activity?.let { getPicturePaths(it) } ?: emptyList())
                .map { FolderItem(it) }
            folderAdapter?.let { adapter ->
                adapter.submitItems(newList)
            }
        }
    }
}
