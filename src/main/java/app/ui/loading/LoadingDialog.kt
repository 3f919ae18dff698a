package app.ui.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * A dialog showing a loading layout, with an optional title and message. Built with [Builder].
 */
class LoadingDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val args = requireArguments()
        val view = inflater.inflate(args.getInt(ARG_LAYOUT), container, false)
        args.getString(ARG_MESSAGE)?.let { message -> (view as? TextView)?.text = message }
        args.getString(ARG_TITLE)?.let { title -> dialog?.setTitle(title) }
        return view
    }

    /**
     * Sets what the dialog shows: [title] (none when null), the [layoutId] inflated, and a
     * [message] put in it when the layout is a text view.
     */
    class Builder {
        private var title: String? = null
        private var layoutId: Int = 0
        private var message: String? = null

        fun setContent(title: String?, layoutId: Int, message: String?): Builder {
            this.title = title
            this.layoutId = layoutId
            this.message = message
            return this
        }

        fun build(): LoadingDialog = LoadingDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putInt(ARG_LAYOUT, layoutId)
                putString(ARG_MESSAGE, message)
            }
        }
    }

    private companion object {
        const val ARG_TITLE = "title"
        const val ARG_LAYOUT = "layout"
        const val ARG_MESSAGE = "message"
    }
}
