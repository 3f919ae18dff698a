package app.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import com.dorvoza.readawrite.BR

/**
 * A dialog showing one data-bound layout: the layout's binding gets the view model as viewModel
 * and the listener as listener. The window is transparent and dims what is behind it by
 * dimAmount. Built with Builder; a dialog restored after its process was recreated has no content
 * and closes itself.
 */
class CustomDialogFragment : DialogFragment() {

    private var viewModel: Any? = null
    private var listener: Any? = null
    private var layoutRes: Int = 0
    private var dimAmount: Float = 0.5f
    private var binding: ViewDataBinding? = null

    fun getBinding(): ViewDataBinding? = binding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (layoutRes == 0) {
            dismissAllowingStateLoss()
            return null
        }
        val created = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutRes, container, false)
        binding = created
        if (created == null) return inflater.inflate(layoutRes, container, false)
        created.setVariable(BR.viewModel, viewModel)
        created.setVariable(BR.listener, listener)
        created.setLifecycleOwner(viewLifecycleOwner)
        return created.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setDimAmount(dimAmount)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Collects the content and look of a CustomDialogFragment.
     */
    class Builder {
        private var viewModel: Any? = null
        private var listener: Any? = null
        private var layoutRes: Int = 0
        private var dimAmount: Float = 0.5f

        fun setDimAmount(amount: Float): Builder = apply { dimAmount = amount }

        fun setContent(viewModel: Any?, layoutRes: Int, listener: Any?): Builder = apply {
            this.viewModel = viewModel
            this.layoutRes = layoutRes
            this.listener = listener
        }

        fun build(): CustomDialogFragment = CustomDialogFragment().also {
            it.viewModel = viewModel
            it.listener = listener
            it.layoutRes = layoutRes
            it.dimAmount = dimAmount
        }
    }
}
