/*
 * Shows an image picker as a sheet whose body is a child container that switches between the
 * folder list and one folder's images, as told by the navigation events of an
 * ImageBrowserViewModel. bindView puts the folder list in place on first creation only, then wires
 * the view model's events to child replacement and dismissal. It also adds a done button whose
 * click makes the view model publish the picks. Those picks go to the listener named by the
 * initial data, and then the sheet closes.
 */
package com.dorvoza.readawrite.ui.imagebrowser

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.viewModels
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.DataBindingFragment
import databinding.ImageBrowserDialogBinding
import ui.imagebrowser.folders.FolderListFragment
import app.imagebrowser.ImageBrowserViewModelFactory
import app.imagefolder.ImageFolderFragment
import app.ui.sheet.BaseSheetFragment
import util.findChildFragmentManager

class ImageBrowserDialogFragment : BaseSheetFragment<ImageBrowserDialogBinding>() {

    override fun getLayoutResId() = R.layout.image_browser_dialog

    /**
     * Fails with a NullPointerException when the fragment was not built through newInstance,
     * because the argument is then absent.
     */
    private val initialData by lazy { requireArguments().getParcelable<ImageBrowserInitialData>(ARG_INITIAL_DATA)!! }

    private val viewModel by viewModels<ImageBrowserViewModel> {
        // The factory gets this fragment and its arguments as well as the application.
        ImageBrowserViewModelFactory(requireActivity().application, this, arguments)
    }

    override fun bindView(binding: ImageBrowserDialogBinding, savedInstanceState: Bundle?) {
        // 最初の読み込み (復元時は子フラグメントも復元されるので新規に追加しない)
        if (savedInstanceState == null) {
            val manager = findChildFragmentManager(this)
            // With no child fragment manager found, the container stays empty and nothing is
            // reported.
            if (manager != null) {
                val transaction = manager.beginTransaction()
                transaction.replace(R.id.child_container, FolderListFragment())
                transaction.commit()
            }
        }

        // 移動を監視
        viewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            event?.let { navigate(event) }
        }

        // 完了したら閉じる
        viewModel.dismissEvent.observe(viewLifecycleOwner) {
            dismiss()
        }

        // The layout holds only the page container: the button that hands over the picks is
        // added here, and is enabled while something is picked.
        val done = Button(binding.root.context).apply {
            id = R.id.imageBrowserDone
            setText(R.string.image_browser_done)
            setOnClickListener { viewModel.publishSelection() }
        }
        (binding.root as ViewGroup).addView(done, 0)
        viewModel.hasSelection.observe(viewLifecycleOwner) { done.isEnabled = it }

        // 画像が選択されたとき
        viewModel.selectedPicturesEvent.observe(viewLifecycleOwner) { selectedPictures ->
            findListener()?.onPicturesSelected(selectedPictures.map { it.picture })
            // dismiss runs even when findListener returns null, in which case the picks are
            // dropped.
            dismiss()
        }
    }

    private fun findListener(): ImageBrowserListener? {
        // The result is null when the chosen activity or parent fragment does not implement
        // ImageBrowserListener.
        return when (initialData.listenerType) {
            ImageBrowserListenerType.ActivityType -> activity as? ImageBrowserListener
            ImageBrowserListenerType.ParentFragmentType -> parentFragment as? ImageBrowserListener
        }
    }

    private fun navigate(value: ImageBrowserNavigationData) {
        // The when covers both kinds of navigation data, and replace without addToBackStack leaves
        // no back stack entry, so each event swaps the whole page.
        val targetFragment: DataBindingFragment<*> = when (value) {
            ImageBrowserNavigationData.GoToFolderList -> FolderListFragment()
            is ImageBrowserNavigationData.GoToFolder -> ImageFolderFragment.newInstance(value)
        }

        val manager = findChildFragmentManager(this)
        if (manager != null) {
            val transaction = manager.beginTransaction()
            transaction.replace(R.id.child_container, targetFragment)
            transaction.commit()
        }
    }

    interface ImageBrowserListener {
        fun onPicturesSelected(pictures: List<PictureFacer>)
    }

    companion object {
        private const val ARG_INITIAL_DATA = "argInitialData"

        /**
         * Stores the initial data under ARG_INITIAL_DATA, where initialData and the view model
         * factory read it back.
         */
        fun newInstance(initialData: ImageBrowserInitialData) = ImageBrowserDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_INITIAL_DATA, initialData)
            }
        }
    }
}
