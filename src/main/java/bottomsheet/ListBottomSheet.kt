package bottomsheet

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.ListItem
import chapterlist.ChapterListModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet showing a list of rows under a title, each row bound to the presenter that
 * handles its clicks. [Builder] sets it up.
 */
class ListBottomSheet : BottomSheetDialogFragment() {

    private var items: List<ListItem> = emptyList()
    private var rowLayoutId: Int = 0
    private var presenter: Any? = null
    private var title: String? = null
    private var width: Int = ViewGroup.LayoutParams.MATCH_PARENT
    private var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    private var showClose = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(width, height)
        }
        val header = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        header.addView(TextView(context).apply { text = title }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        if (showClose) {
            header.addView(ImageButton(context).apply {
                setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
                setOnClickListener { dismiss() }
            })
        }
        root.addView(header)
        root.addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ChapterListModel(items, presenter, activity, this@ListBottomSheet, 0)
        })
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rows, presenter and title are not saved, so a sheet recreated without them closes.
        if (savedInstanceState != null && items.isEmpty()) dismissAllowingStateLoss()
    }

    /** Collects the rows, size and title of a sheet; [build] makes it. */
    class Builder {
        private val sheet = ListBottomSheet()

        /** The rows, each shown in its own layout; rowLayoutId is the layout of the list itself. */
        fun setItems(items: List<ListItem>, rowLayoutId: Int, presenter: Any?): Builder = apply {
            sheet.items = items
            sheet.rowLayoutId = rowLayoutId
            sheet.presenter = presenter
        }

        fun setSize(width: Int, height: Int): Builder = apply {
            sheet.width = width
            sheet.height = height
        }

        fun setTitle(title: String): Builder = apply { sheet.title = title }

        fun showCloseButton(): Builder = apply { sheet.showClose = true }

        fun build(): ListBottomSheet = sheet
    }
}
