package com.dorvoza.readawrite.ui.reader.chapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The linear layout of reader lists. Subclasses decide when scrolling is allowed (for example
 * not while a dialog or the reader is loading) by overriding canScrollVertically.
 */
open class ZoomLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout)
