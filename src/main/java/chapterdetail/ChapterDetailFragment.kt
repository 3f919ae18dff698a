package chapterdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A sheet over the chat chapter editor showing a narration row of chapter "argChapterId" in full,
 * as the reader will see it.
 */
class ChapterDetailFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = (16 * resources.displayMetrics.density).toInt()
        return TextView(requireContext()).apply {
            setPadding(padding, padding, padding, padding)
            text = arguments?.getString("argText").orEmpty()
        }
    }

    companion object {
        fun newInstance(chapterId: String, text: String?): ChapterDetailFragment = ChapterDetailFragment().apply {
            arguments = Bundle().apply {
                putString("argChapterId", chapterId)
                putString("argText", text)
            }
        }
    }
}
