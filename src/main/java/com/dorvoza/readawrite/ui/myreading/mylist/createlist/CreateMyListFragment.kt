/*
 * Builds the form for creating or editing a list. It fills a shared CreateMyListState from its
 * arguments and binds that state to the layout and the presenter. It shows the thumbnail, name,
 * description, privacy and footer rows through an adapter. setupData must run before initList
 * because it creates the adapter and presenter; the presenter then drives the screen through the
 * CreateMyListView callbacks. Picked images are sent to UCrop, and the cropped result becomes the
 * thumbnail.
 */
package com.dorvoza.readawrite.ui.myreading.mylist.createlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import adapter.AdapterUtils
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.store.listawrite.detail.ListDetailActivity
import com.yalantis.ucrop.UCrop
import app.event.AlertDialogData
import app.event.ButtonConfig
import app.event.DialogActionType
import app.event.DialogCallback
import app.event.DialogResult
import app.event.DialogResultListener
import app.event.ResourceUtils
import common.deleteTempFile
import common.showAlert
import app.event.showDialog
import common.showLoadingDialog
import common.startCrop
import databinding.FragmentCreateMyListBinding
import listeditor.CreateMyListPresenter
import listeditor.CreateMyListPresenterImpl
import listeditor.CreateMyListState
import listeditor.CreateMyListView
import listeditor.CreateNovelState
import popup.PopupMenuDialog

class CreateMyListFragment : Fragment(), CreateMyListView {
    /**
     * Listener for the error alert; it ignores every result because the alert only informs.
     */
    class CreateMyListDialogListener : DialogResultListener {
        override fun onDialogResult(dialogName: String, action: DialogResult) {
            when (action) {
                DialogResult.Dismissed -> {}
                DialogResult.Cancelled -> {}
                else -> {}
            }
        }
    }

    companion object {
        val FACTORY = Factory()
    }

    class Factory internal constructor() {
        /**
         * A null intent yields null string arguments and isPublic 0, which setupData treats as
         * create mode.
         */
        fun newInstance(intent: Intent?): CreateMyListFragment {
            val args: Bundle = Bundle()
            val fragment: CreateMyListFragment = CreateMyListFragment()

            args.putString("listGuid", intent?.getStringExtra("listGuid"))
            args.putString("listName", intent?.getStringExtra("listName"))
            args.putString("listDescription", intent?.getStringExtra("listDescription"))
            args.putInt("isPublic", intent?.getIntExtra("isPublic", 0) ?: 0)
            args.putString("rawOriginal", intent?.getStringExtra("rawOriginal"))
            args.putString("listThumbnail", intent?.getStringExtra("listThumbnail"))
            // Read untyped from the extras and stored as text, so any numeric extra becomes its
            // string form; it is null when the extra is absent.
            args.putString("mainCategoryId", intent?.extras?.get("mainCategoryId")?.toString())

            fragment.arguments = args

            return fragment
        }
    }

    private var binding: FragmentCreateMyListBinding? = null
    private var adapter: AdapterUtils? = null
    private var presenter: CreateMyListPresenter? = null
    /**
     * Created with the fragment and shared by the binding, the presenter's save and the privacy
     * popup, so edits made through any of them land in one place.
     */
    private val state = CreateMyListState()

    /**
     * The list order here is the order of rows on screen; it relies on the adapter made in
     * setupData.
     */
    private fun initList() {
        val items = mutableListOf(
            state.thumbnailItem(),
            state.nameItem(),
            state.descriptionItem(),
            state.privacyItem(),
            state.footerItem()
        )

        binding?.recyclerView?.adapter = adapter

        adapter?.submitItems(items)
    }

    private fun setupData() {
        // Stays empty in create mode and is passed to the presenter as such.
        var listGuid = ""
        // The presence of listGuid alone decides edit mode, even if the other fields are null.
        if (arguments != null && arguments?.getString("listGuid") != null) {
            // EDIT
            state.isNewList().set(false)

            state.thumbnailItem().rawOriginal().set(arguments?.getString("rawOriginal"))
            state.nameItem().text().set(arguments?.getString("listName"))
            state.descriptionItem().text().set(arguments?.getString("listDescription"))
            // Only 1 counts as public: for example, 0 or a missing value gives a private list.
            state.privacyItem().isPublic().set(arguments?.getInt("isPublic") == 1)

            binding?.titleText?.text = ResourceUtils.getString(R.string.create_my_list_menu_edit_list)
            // Cleared after the fields are filled, so an edit screen the user never touches closes
            // in handleBack without the save prompt.
            state.hasChanges().set(false)
            listGuid = arguments?.getString("listGuid") ?: ""
        }

        // Built after the edit branch so the presenter receives the final isNewList value.
        val presenterImpl = CreateMyListPresenterImpl(
            this,
            listGuid,
            state.isNewList().get()
        )
        presenter = presenterImpl

        adapter = AdapterUtils(presenterImpl)

        binding?.setState(state)
        binding?.setPresenter(presenter)
    }

    fun getPresenter() = presenter
    fun getState() = state

    override fun showProgress() {
        showLoadingDialog()
    }

    override fun closeScreen() {
        activity?.finish()
    }

    override fun showMoreMenu(view: View, menuList: List<PopupMenuDialog.PopupMenuItem<CreateNovelState>>) {
        // Returns without showing anything when the fragment is detached.
        val context: Context = context ?: return

        val builder = PopupMenuDialog.Builder<CreateNovelState>(context)

        builder.setItems(menuList)
        builder.setOffsetX(0f)
        builder.setOffsetY(0f)
        builder.setItemLayout(R.layout.layout_list_create_public_menu_dialog_item)

        val popupMenuDialog = builder.build()

        popupMenuDialog.setOnItemSelectedListener(object : PopupMenuDialog.OnItemSelectedListener<CreateNovelState> {
            override fun onItemSelected(
                newPosition: Int,
                selectedItem: CreateNovelState,
            ) {
                // Privacy type 1 marks the list public; any other type makes it private.
                getState().privacyItem().isPublic().set(selectedItem.getPrivacyType() == 1)
            }
        })

        popupMenuDialog.show(view)
    }

    /**
     * Always returns true, so the activity never runs its own back behaviour here. With no changes
     * the screen finishes at once. Otherwise the dialog's Confirm saves the state through the
     * presenter and Cancel discards by finishing; any other action leaves the screen open.
     */
    override fun handleBack(): Boolean {
        if (!state.hasChanges().get()) {
            activity?.finish()
            return true
        }

        val saveButtonText = ResourceUtils.getString(R.string.create_my_list_dialog_confirm_exit_save)
        val discardButtonText = ResourceUtils.getString(R.string.create_my_list_dialog_confirm_exit_not_save)

        val title = ResourceUtils.getString(R.string.create_my_list_dialog_confirm_exit_title)
        val message = ResourceUtils.getString(R.string.create_my_list_dialog_confirm_exit_description)

        showDialog(
            data = AlertDialogData(title, message, saveButtonText, discardButtonText),
            listener = object : DialogCallback {
                override fun onDialogAction(dialogName: String, actionType: DialogActionType) {
                    if (actionType == DialogActionType.Confirm) {
                        getPresenter()?.save(getState())
                    } else if (actionType == DialogActionType.Cancel) {
                        activity?.finish()
                    }
                }
            },
        )

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            // An image was picked; crop it before use
            resultCode == Activity.RESULT_OK && requestCode == 109 -> {
                data?.data?.let { imageUri ->
                    startCrop(imageUri, aspectRatio = 3.0f to 2.0f, maxResultSize = 1000 to 1000)
                }
            }
            resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP && data != null -> {
                // The temporary file is removed before the cropped output is read, both on success
                // and on error.
                deleteTempFile()

                val uri = UCrop.getOutput(data)

                state.thumbnailItem().setImage(context, uri)
            }
            // Handles a crop error whatever the request code, then shows its message in a
            // non-cancelable alert.
            resultCode == UCrop.RESULT_ERROR -> {
                deleteTempFile()

                val error = UCrop.getError(data!!)

                showError(error?.message)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_create_my_list, container, false)

        // setupData must come first because it creates the adapter and presenter that initList
        // uses.
        setupData()
        initList()

        return binding?.root
    }

    override fun showError(errorMsg: String?) {
        showAlert(
            cancelable = false,
            data = ButtonConfig(
                ResourceUtils.getString(R.string.general_error),
                errorMsg,
                ResourceUtils.getString(R.string.general_ok)
            ),
            listener = CreateMyListDialogListener()
        )
    }

    override fun openListDetail(listGuid: String?) {
        // Does nothing when detached or when no list id was returned.
        if (activity == null || listGuid == null) return

        ListDetailActivity.LAUNCHER.start(requireActivity(), listGuid)
    }
}
