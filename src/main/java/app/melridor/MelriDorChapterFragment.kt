/*
 * Hosts the chapter editing screen. It inflates a data-bound layout, wires the presenter and view
 * model into the binding, and implements MelriDorChapterView so the presenter can drive dialogs,
 * navigation and the image picker. Instances come from the Factory, which stores
 * MelriDorChapterInitialData in the arguments. The presenter, viewModel and initialData properties
 * are lazy and depend on one another in that chain, so they first resolve when onCreateView
 * touches the presenter. Cover images go from the gallery pick through a crop step in
 * onActivityResult to presenter.onCoverImageSelected, and the confirm dialog routes the choice to
 * onUseImage or onRemoveImage.
 */
package app.melridor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.content.MelriDorEditorViewModel
import app.databinding.MelriDorChapterBinding
import app.event.AlertDialogData
import app.event.AppStartupHelper
import app.event.AlertBannerType
import app.event.ButtonConfig
import app.event.DialogActionType
import app.event.DialogCallback
import app.event.DialogResult
import app.event.DialogResultListener
import app.event.ResourceUtils
import app.event.deleteTempFile
import app.event.showAlertDialog
import app.event.showConfirmationDialog
import app.event.startCropImage
import app.event.startGalleryPick
import app.fragment.backStackManager
import app.fragment.dialogManager
import app.fragment.inflateBinding
import melridor.chapter.MelriDorChapterView
import com.dorvoza.readawrite.ui.melridor.MelriDorChapterInitialData
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData
import com.dorvoza.readawrite.ui.melridor.braberio.EndCreditDialogFragment
import com.dorvoza.readawrite.ui.webview.WebViewActivity
import java.io.File

class MelriDorChapterFragment : Fragment(), MelriDorChapterView {

    /**
     * Both factory methods build the fragment the same way, and the "argInitialData" key must
     * match the one initialData reads.
     */
    companion object Factory {
        /** The same as [create]; the chat chapter editor opens the web editor by this name. */
        fun newInstance(initialData: MelriDorChapterInitialData): MelriDorChapterFragment = create(initialData)

        fun create(initialData: MelriDorChapterInitialData): MelriDorChapterFragment {
            return MelriDorChapterFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("argInitialData", initialData)
                }
            }
        }
    }

    /**
     * Assigned in onCreateView. Because it is lateinit, reading it before then, for example an
     * onRetry before the view exists, throws.
     */
    lateinit var  contentViewModel:MelriDorEditorViewModel

    /**
     * Built from viewModel, which needs initialData, so the first access must come after the
     * arguments are set.
     */
    private val presenter: MelriDorChapterPresenter by lazy {
        MelriDorChapterPresenterImpl(viewModel)
    }

    /**
     * Inside a MelriDorChapterHost the host closes the chapter screen (closeChapterScreen);
     * otherwise e1 is called on the back stack manager.
     */
    override fun closeWithResult(isExit: Boolean) {
        ResourceUtils.hideKeyboard(activity)
        val host = parentFragment as? MelriDorChapterHost
        if (host != null) {
            host.closeChapterScreen()
        } else {
            // With no such host the back stack is popped, and if backStackManager() returns null
            // nothing closes.
            backStackManager()?.popBackStack()
        }
    }

    override fun showEndCreditDialog(initialData: MelriDorActivityInitialData.MelriDorWebViewInitialData.CreateEndCreditInitialData) {
            // Returns early without a dialog manager. It reuses a fragment already registered
            // under the "endCredit" tag, and the isAdded check keeps that fragment from being
            // shown twice.
            val manager = dialogManager() ?: return
            val chapterRightsDialogFragment = manager.findFragmentByTag("endCredit") as EndCreditDialogFragment?
                    ?: EndCreditDialogFragment.actEndCreditFragment(initialData)
            if (chapterRightsDialogFragment.isAdded) {
                return
            }
            chapterRightsDialogFragment.show(manager, "endCredit")
        }



    override fun showGalleryPicker() {
        startGalleryPick()
    }

    override fun openWebPage(url: String) {
        // Does nothing while the fragment has no context, such as after detaching.
        context?.let {
            val articleTitleString = ResourceUtils.getString(2131886893)
            WebViewActivity.start(
                    it,
                    url,
                    articleTitleString)
        }
    }

    private val viewModel by lazy {
        ViewModelFactory(initialData)
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: MelriDorChapterBinding? = null

    /**
     * Always returns true, so the back press counts as handled and closing goes through
     * closeWithResult.
     */
    override fun onBackPressed(): Boolean {
        closeWithResult(isExit = false)
        return true
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code, such as a cancelled picker, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // image picked from the gallery, crop it next
                109 -> {
                    data?.data?.let {
                        // The crop screen reports back under 125, which the next branch handles.
                        // With no URI, nothing happens.
                        startCropImage(it, 125)
                    }
                }
                // cropped image
                125 -> {
                    // Deleting first means the temp file is removed even when the activity, the
                    // data or the crop result is missing and the branch returns early.
                    deleteTempFile()
                    val context = activity ?: return
                    if (data == null) return
                    val pair = AppStartupHelper.getCropResult(context, data) ?: return
                    // Only the first part of the crop result pair is used, as a file path.
                    val path = File(pair.first.path)
                    presenter.onCoverImageSelected(path)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Using the parent fragment as owner shares MelriDorEditorViewModel with the parent;
        // with no parent this fragment owns it.
        val viewToModel = parentFragment ?: this
        contentViewModel = ViewModelProvider(viewToModel).get(MelriDorEditorViewModel::class.java)

        // If inflateBinding returns null, nothing is wired and onCreateView returns null as its
        // view.
        binding = (inflateBinding(2131558709, container) as MelriDorChapterBinding?)?.apply {
            setPresenter(this@MelriDorChapterFragment.presenter)
            setViewModel(this@MelriDorChapterFragment.viewModel)
        }


        // Pairs with presenter.onDestroyView in onDestroyView.
        presenter.attachView(this)
        return binding?.root

    }


    /**
     * The flags set after closing land on the shared MelriDorEditorViewModel, so a parent fragment
     * owning it sees them.
     */
    override fun onRetry() {
        closeWithResult(false)
        contentViewModel.setChapterCreating(false)
        contentViewModel.setContentChanged(true)
        contentViewModel.setChapterEditing(false)
    }



    override fun onDestroyView() {
        // The presenter is released before super runs and before the binding is cleared.
        presenter.onDestroyView()

        super.onDestroyView()
        binding = null
    }

    private val initialData by lazy {
        // Throws if the fragment was built without Factory arguments or the "argInitialData" entry
        // is missing.
        requireArguments().getParcelable<MelriDorChapterInitialData>("argInitialData")!!
    }

    override fun showMessageDialog(message: String) {
        showAlertDialog(
                cancelable = false,
                buttonConfig = ButtonConfig(
                        ResourceUtils.getString(2131886895),
                        message,
                        ResourceUtils.getString(2131886139)
                ),
                callback = ChapterDialogCallback()
        )
    }

    override fun showConfirmDialog(imagePath: File) {
        showConfirmationDialog(
                data = AlertDialogData(
                        getString(2131886178),
                        getString(2131886177),
                        getString(2131886176),
                        getString(2131886114),
                        AlertBannerType.NORMAL_IMPORTANT
                ),
                callback = object : DialogCallback {
                    override fun onDialogAction(dialogName: String, actionType: DialogActionType) {
                        // Confirm keeps the image through presenter.onUseImage, and Cancel passes
                        // the same path to onRemoveImage.
                        when (actionType) {
                            DialogActionType.Confirm -> presenter.onUseImage(imagePath)
                            DialogActionType.Cancel -> presenter.onRemoveImage(imagePath)
                        }
                    }
                })
    }


    private class ChapterDialogCallback : DialogResultListener {
        override fun onDialogResult(dialogName: String, action: DialogResult) {
            when (action) {
                DialogResult.Confirmed -> {
                }
                DialogResult.Cancelled -> {

                }
                else -> {}
            }
        }
    }
}
