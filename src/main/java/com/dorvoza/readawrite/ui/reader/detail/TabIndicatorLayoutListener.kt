package com.dorvoza.readawrite.ui.reader.detail

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.ViewDataBinding
import com.google.android.material.tabs.TabLayout

/**
 * Keeps the detail tabs readable: after each layout, the tab row scrolls when its tabs don't fit
 * side by side, and spreads them over the width when they do. The binding is dropped with
 * setBinding(null) when the views go.
 */
class TabIndicatorLayoutListener(private var binding: ViewDataBinding?) : ViewTreeObserver.OnGlobalLayoutListener {

    fun setBinding(binding: ViewDataBinding?) {
        this.binding = binding
    }

    override fun onGlobalLayout() {
        val tabLayout = findTabLayout(binding?.root ?: return) ?: return
        val strip = tabLayout.getChildAt(0) as? ViewGroup ?: return
        var needed = 0
        for (i in 0 until strip.childCount) {
            val tab = strip.getChildAt(i)
            tab.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            needed += tab.measuredWidth
        }
        val mode = if (needed > tabLayout.width) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED
        if (tabLayout.tabMode != mode) tabLayout.tabMode = mode
    }

    private fun findTabLayout(view: View): TabLayout? {
        if (view is TabLayout) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findTabLayout(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
