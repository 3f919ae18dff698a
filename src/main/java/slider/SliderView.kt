/*
 * Fills a ViewPager from a list of items and turns it on a main-thread timer. Every change that
 * can start or stop the turning (config, items, resume, attach) goes through schedule. schedule
 * first drops any pending turn, so at most one turn is queued at a time. setConfig must come
 * before setItems, because pages are built with the config's item factory.
 */
package slider

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * A row of pages shown one at a time, turned by swiping and, while not paused, every
 * [SliderConfig.interval] milliseconds. Page views come from the config's item factory; a page
 * view that leaves the pager is kept and handed back to the factory for the next page.
 */
class SliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val pager = ViewPager(context)
    private val handler = Handler(Looper.getMainLooper())
    private val items = ArrayList<SliderItem>()
    /**
     * Page views taken out by destroyItem. instantiateItem reuses them last in, first out, and the
     * list only grows by views the pager has let go.
     */
    private val recycled = ArrayList<View>()
    private var config: SliderConfig? = null
    private var paused = false

    /**
     * Moves one page forward and wraps after the last one: with 3 items, position 2 goes to (2 +
     * 1) % 3 = 0. It then calls schedule, which checks the conditions again before posting the
     * next turn.
     */
    private val turnPage = object : Runnable {
        override fun run() {
            if (items.size > 1 && !paused) {
                pager.setCurrentItem((pager.currentItem + 1) % items.size, true)
            }
            schedule()
        }
    }

    private val adapter = object : PagerAdapter() {
        override fun getCount(): Int = items.size

        // instantiateItem returns the page view itself as its key, so a page matches only its own
        // view.
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val factory = config?.itemFactory ?: throw IllegalStateException("setConfig must come before setItems")
            // Takes the most recently recycled view, or null when there is none, and hands it to
            // the factory.
            val existing = if (recycled.isEmpty()) null else recycled.removeAt(recycled.size - 1)
            val page = factory.createView(context, position, items[position], config?.imageLoader,
                config?.clickListener, existing, container)
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // The removed view is kept for the next instantiateItem rather than dropped.
            container.removeView(obj as View)
            recycled.add(obj)
        }

        // Pages are built again when the items change.
        override fun getItemPosition(obj: Any): Int = POSITION_NONE
    }

    init {
        // The adapter is attached before any items exist, so the pager starts with zero pages.
        pager.adapter = adapter
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setConfig(config: SliderConfig) {
        this.config = config
        requestLayout()
        schedule()
    }

    /** Shows these pages from the first one. */
    fun setItems(items: List<SliderItem>) {
        this.items.clear()
        this.items.addAll(items)
        adapter.notifyDataSetChanged()
        // Goes back to the first page even if the old position is still valid in the new list.
        pager.currentItem = 0
        schedule()
    }

    fun pause() {
        paused = true
        // Drops the pending turn, so no page turns until resume.
        handler.removeCallbacks(turnPage)
    }

    fun resume() {
        paused = false
        schedule()
    }

    private fun schedule() {
        handler.removeCallbacks(turnPage)
        val interval = config?.interval ?: 0L
        // A turn is posted only when not paused, the interval is above 0, there are at least two
        // items and the view is attached. Otherwise nothing is pending until onAttachedToWindow,
        // resume, setItems or setConfig runs schedule again.
        if (!paused && interval > 0 && items.size > 1 && isAttachedToWindow) {
            handler.postDelayed(turnPage, interval)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        schedule()
    }

    override fun onDetachedFromWindow() {
        // Stops the timer so no turn runs while the view is off screen; reattaching posts it
        // again.
        handler.removeCallbacks(turnPage)
        super.onDetachedFromWindow()
    }

    /** With an aspect ratio set, the height follows the width. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val ratio = config?.aspectRatio ?: 0.0
        val width = MeasureSpec.getSize(widthMeasureSpec)
        if (ratio > 0 && width > 0) {
            // The ratio is width over height: a width of 1080 px with a ratio of 2.0 gives an
            // exact height of 540 px.
            val height = (width / ratio).toInt()
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
