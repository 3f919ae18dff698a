package com.dorvoza.readawrite.ui.view.listbottomsheet

import android.graphics.Bitmap

/**
 * A row of a [ListBottomSheetFragment].
 */
sealed class ListBottomSheetItemType {

    /**
     * A row the user can pick; value is what the sheet reports when it is picked. The icon is
     * bitmap, or else the drawable resource iconResId (0 for none). textSize is in sp, 0 for the
     * default; choiceState marks the row as chosen; iconTextGapPx is the gap before the text in
     * pixels, 0 for the default.
     */
    data class Choice(
        val value: Any,
        val bitmap: Bitmap?,
        val text: String,
        val iconResId: Int = 0,
        val textSize: Float = 0f,
        val choiceState: Boolean = false,
        val iconTextGapPx: Float = 0f,
    ) : ListBottomSheetItemType() {
        /** The same row named as the search sheets name it: icon, value, title, text size, chosen. */
        constructor(icon: Bitmap?, value: Any, title: String, size: Float, selected: Boolean) :
            this(value, icon, title, textSize = size, choiceState = selected)
    }

    /** Text that explains the rows, indented by marginStartPx pixels. */
    data class Description(
        val value: Any,
        val message: CharSequence,
        val marginStartPx: Float = 0f,
    ) : ListBottomSheetItemType()

    /** A divider between rows. */
    object Line : ListBottomSheetItemType()
}
