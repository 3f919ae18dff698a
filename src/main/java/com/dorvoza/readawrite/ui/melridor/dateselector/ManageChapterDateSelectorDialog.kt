package com.dorvoza.readawrite.ui.melridor.dateselector

import android.os.Bundle

/**
 * The release-time selector as the chapter-management screen opens it for several chapters at
 * once: the same pickers, and the same event with the ManageChapters caller.
 */
class ManageChapterDateSelectorDialog : ReleaseChapterDateSelectorDialog() {

    override val titleText: String = "ตั้งเวลาเผยแพร่ตอนที่เลือก"

    companion object {
        fun newInstance(initialData: ReleaseChapterDateSelectorInitialData): ManageChapterDateSelectorDialog =
            ManageChapterDateSelectorDialog().apply {
                arguments = Bundle().apply { putParcelable(ARG_INITIAL_DATA, initialData) }
            }
    }
}
