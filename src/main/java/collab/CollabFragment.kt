/*
 * Builds the page in code from its arguments. newInstance stores the work id and the how-to flag,
 * and onCreateView reads them back with requireArguments, so the fragment must be created through
 * newInstance. A vertical list holds the optional how-to text and a line naming the work id. The
 * list sits inside a white, clickable ScrollView, and a tap on it pops the back stack.
 */
package collab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dorvoza.readawrite.R

/**
 * The group (collaboration) page of a work, opened from its summary: what a group work is when
 * isShowHowTo is set, and the work it is about. Tapping the page closes it.
 */
class CollabFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = requireContext()
        // 16dp in pixels: at a density of 2.0 this is 32 px, used on all four sides of each text.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        if (args.getBoolean(ARG_SHOW_HOW_TO)) {
            list.addView(TextView(context).apply {
                setText(R.string.collab_how_to)
                setPadding(padding, padding, padding, padding)
            })
        }
        list.addView(TextView(context).apply {
            // A missing id becomes an empty string, so the line still shows with the id left
            // blank.
            text = getString(R.string.collab_work_id, args.getString(ARG_OBRIZA).orEmpty())
            setPadding(padding, padding, padding, padding)
        })
        return ScrollView(context).apply {
            setBackgroundColor(android.graphics.Color.WHITE)
            isClickable = true
            addView(list)
            setOnClickListener { parentFragmentManager.popBackStack() }
        }
    }

    companion object {
        private const val ARG_OBRIZA = "argObriZa"
        private const val ARG_SHOW_HOW_TO = "argShowHowTo"

        fun newInstance(obriZa: String, isShowHowTo: Boolean) = CollabFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_OBRIZA, obriZa)
                putBoolean(ARG_SHOW_HOW_TO, isShowHowTo)
            }
        }
    }
}
