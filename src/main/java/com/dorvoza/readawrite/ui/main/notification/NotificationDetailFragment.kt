/*
 * Builds its layout in code rather than from a layout file: a padded vertical column holding a
 * bold title above the body. The column sits inside a scroll view, so a long body can scroll. The
 * data arrives in the arguments bundle that newInstance fills, and is read back each time the view
 * is created.
 */
package com.dorvoza.readawrite.ui.main.notification

import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import kotlinx.parcelize.Parcelize

/**
 * The whole text of one notification: its title over its body.
 */
class NotificationDetailFragment : Fragment() {

    /**
     * The notification shown: its id, body and title.
     */
    @Parcelize
    data class InitialData(
        val commentId: Int,
        val bodyName: String,
        val titleName: String
    ) : Parcelable

    /**
     * Read from the arguments on every access. It is null when the fragment was made without
     * newInstance, and then both texts show empty.
     */
    private val initialData: InitialData?
        get() = arguments?.getParcelable(ARG_INITIAL_DATA)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // 16dp in pixels, truncated: at a density of 2.0 this gives 32px on each side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val data = initialData
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                text = data?.titleName.orEmpty()
                setTypeface(typeface, Typeface.BOLD)
            })
            addView(TextView(context).apply { text = data?.bodyName.orEmpty() })
        }
        return ScrollView(context).apply { addView(content) }
    }

    companion object {
        /**
         * This key names an entry of the fragment's own arguments bundle. It is separate from the
         * activity's intent extra, even though the text is the same.
         */
        private const val ARG_INITIAL_DATA = "notificationInitialData"

        @JvmStatic
        fun newInstance(initialData: InitialData): NotificationDetailFragment = NotificationDetailFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_INITIAL_DATA, initialData) }
        }
    }
}
