package com.dorvoza.readawrite.ui.melridor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Shows the novel info step in a bottom sheet; the step dismisses the sheet once the work is
 * saved.
 */
class MelriDorBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context).apply { id = View.generateViewId() }
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(frame.id, MelriDorFragment.newInstance())
                .commit()
        }
        return frame
    }
}
