/*
 * A full-screen dialog fragment whose close and dismiss buttons both just dismiss it. Its window
 * is stretched to MATCH_PARENT in both directions and given a white background.
 */
package app.ui.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.dorvoza.readawrite.R
import app.databinding.FullScreenSheetBinding
import app.extensions.inflate

class FullScreenSheetFragment: DialogFragment() {

    companion object {
        /**
         * Takes no arguments, so every instance starts out the same.
         */
        fun newInstance(): FullScreenSheetFragment {
            return FullScreenSheetFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = inflate<FullScreenSheetBinding>(R.layout.full_screen_sheet, container)
        // Both buttons dismiss the dialog; neither reports anything back to a caller.
        binding.closeButton.setOnClickListener { dismiss() }
        binding.dismissButton.setOnClickListener { dismiss() }
        return binding.root
    }

    /**
     * super.onStart shows the dialog; the size is set again afterwards so it applies to the shown
     * window.
     */
    override fun onStart() {
        super.onStart()

        // Fit whole screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fit whole screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Just background color.
        dialog?.window?.setBackgroundDrawableResource(R.color.white)

        // Apply the platform theme.
        setStyle(STYLE_NO_INPUT, android.R.style.Theme)
    }
}
