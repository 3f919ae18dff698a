/*
 * Snaps a horizontal RecyclerView so that the item whose leading edge is nearest the padded start
 * edge lands exactly on that edge. findSnapView picks that item, and calculateDistanceToFinalSnap
 * measures how far it must move. CenterSmoothScroller replays that same distance when a
 * programmatic scroll reaches its target. Flings go through a private Scroller whose horizontal
 * range is clamped to half the padded width. attachToRecyclerView must run first to supply the
 * Context and Scroller, and the OrientationHelper is built on the first snap lookup and reused
 * after that.
 */
package app.event

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 居中吸附 Helper
 */
class CenterSnapHelper : LinearSnapHelper() {
    /**
     * Taken from the attached RecyclerView so createScroller can build CenterSmoothScroller; while
     * detached it is null, and createScroller then returns null.
     */
    private var context: Context? = null
    /**
     * Created once by getOrientationHelper; until that happens calculateScrollDistance skips its
     * work and returns {0, 0}.
     */
    private var orientationHelper: OrientationHelper? = null
    private var mScroller: Scroller? = null
    private var cachedTotalPadding = 0

    /**
     * The Context and Scroller are set before delegating, so they are ready once the superclass
     * starts routing flings and snap requests here; passing null clears both.
     */
    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        if (recyclerView != null) {
            context = recyclerView.context
            mScroller =
                Scroller(recyclerView.context, DecelerateInterpolator())
        } else {
            mScroller = null
            context = null
        }
        super.attachToRecyclerView(recyclerView)
    }

    /**
     * Only the x component is filled and y stays 0, so snapping never moves the list vertically.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        // Example: a padded start of 32 and a view starting at 152 give 120, a 120 px scroll that
        // puts the view's start on the padding edge.
        out[0] = distanceToStart(targetView, getOrientationHelper(layoutManager))
        return out
    }

    override fun calculateScrollDistance(velocityX: Int, velocityY: Int): IntArray {
        val out = IntArray(2)

        orientationHelper?.apply {
            // Zero marks "not yet computed", so this is worked out once. For example, endAfterPadding=1000 and
            // startAfterPadding=300 give 350, which bounds the fling to -350..350.
            if (cachedTotalPadding == 0) {
                cachedTotalPadding = (endAfterPadding - startAfterPadding) / 2
            }
            // The fling starts at 0 and is bounded on x only; the 0..0 y bounds pin finalY to 0.
            // The final position is then used directly as the scroll distance.
            mScroller?.fling(0, 0, velocityX, velocityY,
                -cachedTotalPadding, cachedTotalPadding, 0, 0)
            out[0] = mScroller?.finalX ?: 0
            out[1] = mScroller?.finalY ?: 0
        }

        return out
    }

    override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
        // Layout managers that cannot supply a scroll vector get the superclass scroller instead.
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) return super.createScroller(layoutManager)
        return context?.let { CenterSmoothScroller(it, this, layoutManager) }
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        // The target is the child whose start edge is nearest the padded start, matching the
        // distance calculateDistanceToFinalSnap then applies.
        return findClosestToStartView(layoutManager, getOrientationHelper(layoutManager))
    }

    private fun distanceToStart(targetView: View, helper: OrientationHelper): Int {
        return helper.getDecoratedStart(targetView) - helper.startAfterPadding
    }

    private fun findClosestToStartView(layoutManager: RecyclerView.LayoutManager?, helper: OrientationHelper): View? {
        if (layoutManager == null) return null

        val childCount = layoutManager.childCount
        if (childCount == 0) return null

        var closestView: View? = null
        val start = helper.startAfterPadding
        var absClosest = Int.MAX_VALUE
        // The strict less-than keeps the first of equally close children: starts 40 px before and
        // 40 px after the edge both give 40, and the lower index wins.
        for (index in 0 until childCount) {
            val child = layoutManager.getChildAt(index)
            val childStart = helper.getDecoratedStart(child)
            val absDistance = abs(childStart - start)
            if (absDistance < absClosest) {
                absClosest = absDistance
                closestView = child
            }
        }
        return closestView
    }

    /**
     * Built from the first layout manager passed in; later calls reuse it even when a different
     * layout manager is given.
     */
    private fun getOrientationHelper(layoutManager: RecyclerView.LayoutManager?): OrientationHelper {
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return orientationHelper!!
    }

    /**
     * Once the target view is laid out, uses the helper's start-edge snap distance instead of the
     * default alignment.
     */
    class CenterSmoothScroller(context: Context,
                               private val helper: CenterSnapHelper,
                               private val layoutManager: RecyclerView.LayoutManager)
        : LinearSmoothScroller(context) {
        override fun onTargetFound(targetView: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
            val out = helper.calculateDistanceToFinalSnap(layoutManager, targetView)
            val dx = out[0]
            val dy = out[1]
            // Duration depends on the horizontal distance only, clamped to 1..1000
            val time = max(1, min(1000, calculateTimeForScrolling(abs(dx))))
            action.update(dx, dy, time, mDecelerateInterpolator)
        }

        /**
         * Milliseconds per pixel: at 400 dpi this is 0.25, so a 600 px move takes about 150 ms
         * before the clamp in onTargetFound.
         */
        override fun calculateSpeedPerPixel(metrics: DisplayMetrics): Float = 100f / metrics.densityDpi
    }

    companion object
}
