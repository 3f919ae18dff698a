package app.melridor

import app.list.ListItem
import com.dorvoza.readawrite.R
import app.braberio.ChapterItem
import app.databinding.DialogSaveFailedBinding
import app.databinding.DialogSaveSuccessBinding
import app.databinding.FragmentOrderChapterNovelBinding
import app.event.AlertDialogData
import app.event.DialogAction
import app.event.DialogCallback
import app.event.DialogUtils
import extensions.ObservableUtils
import app.util.safeChildFragmentManager
import app.util.safeDismissDialog
import extensions.safeParentFragmentManager
import app.util.safeShowDialog
import adapter.AdapterUtils
import app.common.BackPressHandler
import common.ResourceHelper
import managecategory.ItemMoveCallback
import managecategory.ItemMoveListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.delay
import com.dorvoza.readawrite.ui.melridor.MelriDorViewModel

class OrderChapterNovelFragment : Fragment(), OrderChapterNovelView, ItemMoveListener, BackPressHandler {
  companion object {
    fun createInstance(
      obriZa: String,
      publisherId: String,
    ): OrderChapterNovelFragment {
      val fragment = OrderChapterNovelFragment()
      val bundle = Bundle()
      // These keys must match the ones read in onViewCreated.
      bundle.putString("arg_obriZa", obriZa)
      bundle.putString("arg_publisherId", publisherId)
      fragment.arguments = bundle
      return fragment
    }
  }

  private var binding: FragmentOrderChapterNovelBinding? = null
  /**
   * Scoped to the activity, so the chapter list is shared with other fragments of the same
   * activity.
   */
  private val viewModel: MelriDorViewModel by viewModels({ requireActivity() }, { requireActivity().getDefaultViewModelProviderFactory() })
  /**
   * Scoped to this fragment only, despite the name.
   */
  private val sharedViewModel: OrderChapterNovelViewModel by viewModels()
  private var presenter: OrderChapterNovelPresenter? = null
  private var adapter: AdapterUtils? = null

  // Nested screens are popped first; leaving this screen asks to save pending changes.
  override fun onBackPressed(): Boolean {
    val rootViewModel = safeChildFragmentManager(this)
    // Returning true below consumes the back press in every branch. Only when the child manager
    // exists and the check gives 0 does the unsaved-changes path run.
    if (rootViewModel == null || rootViewModel.backStackEntryCount != 0) {
      safeChildFragmentManager(this)?.popBackStack()
    } else if (hasUnsavedChanges()) {
      showUnsavedDialog()
    } else {
      popBackStack()
    }
    return true
  }

  private fun hasUnsavedChanges(): Boolean = presenter?.isEnabled() ?: false

  private fun showUnsavedDialog() {
    DialogUtils.showAlertDialog(
      this,
      AlertDialogData("ยังไม่ได้บันทึก", "ต้องการบันทึกการเปลี่ยนแปลงหรือไม่?", "บันทึก", "ไม่บันทึก"),
      object : DialogCallback {
        override fun onAction(dialogName: String, actionType: DialogAction) {
          if (actionType == DialogAction.Confirm) {
            // Confirm stops the presenter and leaves this screen open. Only Cancel leaves without
            // saving. Any other action does nothing here.
            presenter?.stop()
          } else if (actionType == DialogAction.Cancel) {
            popBackStack()
          }
        }
      },
    )
  }

  private fun popBackStack() {
    safeParentFragmentManager(this)?.popBackStack()
  }

  override fun onItemReleased(view: View?) {
    // A null view returns early. A null binding or list yields a null position, and nothing is
    // reported.
    val position = binding?.recyclerView?.getChildAdapterPosition(view ?: return)
    if (position != null) {
      presenter?.setProgress(position)
    }
  }

  override fun showItems(itemViewModel: List<ListItem>) {
    // The presenter is reset before the new items are shown.
    presenter?.reset()
    adapter?.setItems(itemViewModel)
  }

  override fun setBackground(view: View?) {
    view?.setBackgroundColor(ResourceHelper.getColorFromAttr(R.attr.baseOpacity))
  }

  override fun setEnabled(enabled: Boolean) {
    sharedViewModel.getEnabled().set(enabled)
  }

  override fun showSuggestions(itemList: List<ListItem>) {
    // Items that are not chapters are dropped. The rest keep their order, and each copy is
    // unchecked before being handed over.
    val selected = itemList.filterIsInstance<ChapterItem>()
    val cloneList = selected.map(ChapterItem::copy)
    for (item in cloneList) {
      item.getChecked().set(false)
    }
    viewModel.setChapters(cloneList)
  }

  /**
   * Every move is accepted. The row moves with the drag; the presenter records the from and to
   * positions.
   */
  override fun onMove(fromPosition: Int, toPosition: Int): Boolean {
    presenter?.setRange(fromPosition, toPosition)
    adapter?.let { it.setItems(it.items.toMutableList().apply { add(toPosition, removeAt(fromPosition)) }, true) }
    return true
  }

  override fun setVisible(isVisible: Boolean) {
    sharedViewModel.getVisible().set(isVisible)
  }

  /**
   * Called to have the fragment instantiate its user interface view.
   *
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the fragment,
   * @param container If non-null, this is the parent view that the fragment's
   * UI should be attached to. The fragment should not add the view itself,
   * but this can be used to generate the LayoutParams of the view.
   * @param savedInstanceState If non-null, this fragment is being re-constructed
   * from a previous saved state as given here.
   *
   * @return Return the View for the fragment's UI, or null.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    binding = ObservableUtils.inflateBinding(this, R.layout.fragment_order_chapter_novel, container) as FragmentOrderChapterNovelBinding?
    return binding?.root
  }

  /**
   * Called immediately after [.onCreateView]
   * has returned, but before any saved state has been restored in to the view.
   * This gives subclasses a chance to initialize themselves once
   * they know their view hierarchy has been completely created.  The fragment's
   * view hierarchy is not however attached to its parent at this point.
   * @param view The View returned by [.onCreateView].
   * @param savedInstanceState If non-null, this fragment is being re-constructed
   * from a previous saved state as given here.
   */
  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    // When this is null the whole setup is skipped, so no presenter or adapter exists and later
    // presenter and adapter calls do nothing.
    if (context == null) return
    val obriZa = arguments?.getString("arg_obriZa")
    val publisherId = arguments?.getString("arg_publisherId")
    // Without an article guid the presenter stays null. Back then never prompts, because
    // hasUnsavedChanges reports false. A missing publisher id becomes an empty string.
    if (obriZa != null) {
      presenter = OrderChapterNovelPresenterImpl(viewModel.getChapters(), this, obriZa, publisherId ?: "")
    }
    adapter = AdapterUtils()
    binding?.recyclerView?.adapter = adapter
    binding?.recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    // Attached after the adapter is set. Drags report back through onMove and onItemReleased.
    ItemTouchHelper(ItemMoveCallback(this, false)).attachToRecyclerView(binding?.recyclerView)

    binding?.setPresenter(presenter)
    binding?.setViewModel(sharedViewModel)
    binding?.toolbar?.setNavigationOnClickListener {
      onBackPressed()
    }
    // The phone's Back reaches the same handling while this screen shows.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        onBackPressed()
      }
    })

    // Hidden first, so the screen starts in the hidden state before loading.
    presenter?.hide()
    presenter?.start()
  }

  override fun showDialogSaved(isLoading: Boolean) {
    if (isLoading) {
      // A true flag shows the success message, false shows the failure one. Either dialog stays
      // for 1500 ms. It is dismissed only if showing it returned a dialog.
      lifecycleScope.launchWhenStarted {
        val loadingBinding =
          DataBindingUtil.inflate<DialogSaveSuccessBinding>(layoutInflater, R.layout.dialog_save_success, null, false)
        loadingBinding.setMessage("บันทึกเข้าสู่ระบบแล้ว")
        val dialog = safeShowDialog(this@OrderChapterNovelFragment, true) {
          setView(loadingBinding.root)
            .setCancelable(false)
        }
        delay(1500)
        if (dialog != null) {
          safeDismissDialog(this@OrderChapterNovelFragment, dialog)
        }
      }
    } else {
      lifecycleScope.launchWhenStarted {
        val dialog = safeShowDialog(this@OrderChapterNovelFragment, true) {
          // The cast result is force-unwrapped, so a null inflation throws here.
          val customView = ObservableUtils.inflateBinding(
            this@OrderChapterNovelFragment,
            R.layout.dialog_save_failed,
            null,
          ) as DialogSaveFailedBinding?
          customView!!.setMessage("บันทึกไม่สำเร็จ")
          setView(customView.root)
        }
        delay(1500)
        if (dialog != null) {
          safeDismissDialog(this@OrderChapterNovelFragment, dialog)
        }
      }
    }
  }
}
