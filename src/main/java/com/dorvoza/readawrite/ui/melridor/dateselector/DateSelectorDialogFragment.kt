package com.dorvoza.readawrite.ui.melridor.dateselector

import android.os.Bundle

/**
 * The release date selector the publish dialog of a chapter opens: the same pickers, and the
 * chosen time goes to the caller named in its initial data.
 */
class DateSelectorDialogFragment : ReleaseChapterDateSelectorDialog() {

    companion object {
        fun newInstance(initialData: ReleaseChapterDateSelectorInitialData): DateSelectorDialogFragment =
            DateSelectorDialogFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_INITIAL_DATA, initialData) }
            }
    }
}
