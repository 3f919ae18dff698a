/*
 * Shows an informational bottom sheet from three values that Builder writes into the fragment
 * arguments: a content layout, a title and a style. onCreate reads the style so the sheet is
 * themed before its dialog exists. onCreateView then builds a vertical column, putting a padded
 * title first when there is one and the inflated layout below it. A value of 0 means "not set" for
 * both the style and the layout.
 */
package bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import com.dorvoza.readawrite.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet that only informs: an optional title over a layout of fixed content. Built with
 * [Builder]; what the builder was given travels in the arguments, so the sheet survives being
 * recreated.
 */
class InfoBottomSheet : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val style = arguments?.getInt(KEY_STYLE, 0) ?: 0
        // setStyle has to run here in onCreate, before the dialog is created; a style of 0 leaves
        // the fragment's default theme.
        if (style != 0) setStyle(STYLE_NORMAL, style)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val title = arguments?.getString(KEY_TITLE)
        if (!title.isNullOrEmpty()) {
            // Converts 16dp to pixels: at density 2.0 this gives 32 px on the sides and top and 16
            // px below the title.
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            root.addView(TextView(context).apply {
                text = title
                setPadding(padding, padding, padding, padding / 2)
            })
        }
        val layoutId = arguments?.getInt(KEY_LAYOUT, 0) ?: 0
        // With attachToRoot set to true, the content goes under the title; with no layout the
        // sheet holds only the title, or nothing at all.
        if (layoutId != 0) inflater.inflate(layoutId, root, true)
        return root
    }

    class Builder {
        @LayoutRes
        private var layoutId: Int = 0
        private var title: String? = null
        @StyleRes
        private var style: Int = 0

        fun setLayout(@LayoutRes layoutId: Int) = apply { this.layoutId = layoutId }

        fun setTitle(title: String?) = apply { this.title = title }

        /** The app's plain bottom sheet look. */
        fun setDefaultStyle() = apply { style = R.style.OpaqueBottomSheet }

        /**
         * Each builder value is copied into the Bundle, which the system keeps when it recreates
         * the sheet.
         */
        fun build() = InfoBottomSheet().apply {
            arguments = Bundle().apply {
                putInt(KEY_LAYOUT, layoutId)
                putString(KEY_TITLE, title)
                putInt(KEY_STYLE, style)
            }
        }
    }

    private companion object {
        const val KEY_LAYOUT = "layoutId"
        const val KEY_TITLE = "title"
        const val KEY_STYLE = "style"
    }
}
