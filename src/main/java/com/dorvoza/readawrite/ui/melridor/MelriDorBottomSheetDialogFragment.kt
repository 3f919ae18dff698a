/*
 * Hosts the editor fragment inside a bottom sheet by adding it to a FrameLayout created in code.
 * The frame's view id is saved with the instance state, so after recreation the restored child
 * fragment finds its container under the same id.
 */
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

    private var containerId = View.NO_ID

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context).apply {
            // A saved id of NO_ID counts as absent, and a fresh id is generated.
            id = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID)
                ?.takeIf { it != View.NO_ID } ?: View.generateViewId()
        }
        containerId = frame.id
        // The child is added only on first creation. After recreation the child fragment manager
        // restores it, and adding it again would put a second copy in the frame.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(frame.id, MelriDorFragment.newInstance())
                .commit()
        }
        return frame
    }

    private companion object {
        const val KEY_CONTAINER_ID = "melridor_container_id"
    }
}
