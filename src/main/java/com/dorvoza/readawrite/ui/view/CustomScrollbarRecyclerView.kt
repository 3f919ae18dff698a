package com.dorvoza.readawrite.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** A list that always shows its vertical scrollbar, so long content shows where it is. */
class CustomScrollbarRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        isVerticalScrollBarEnabled = true
        isScrollbarFadingEnabled = false
    }
}
