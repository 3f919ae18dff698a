/*
 * Snaps a RecyclerView so that the item whose leading edge is nearest the list's start padding
 * lines up with it, rather than centring an item as LinearSnapHelper does. findSnapView chooses
 * the target, calculateDistanceToFinalSnap says how far to scroll to align it, and onFling damps
 * fast horizontal flings before the parent handles them. Orientation helpers are created on first
 * use and cached in fields for later calls.
 */
package app.event

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

open class StartSnapHelper : LinearSnapHelper() {

    companion object {
        /**
         * Horizontal fling speed, in pixels per second, above which the velocity is cut to a
         * third.
         */
        private const val MAX_FLING_VELOCITY = 8000
    }

    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null

    /**
     * Returns the cached helper, creating it only on the first call.
     */
    private fun createVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }

        return verticalHelper
    }

    private fun createHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }

        return horizontalHelper
    }

    /**
     * Despite its name, this measures from the view's decorated start to the start padding: start
     * 120 with padding 16 gives a scroll of 104. A null helper yields 0, so there is no movement
     * on that axis.
     */
    private fun distanceToCenter(targetView: View, helper: OrientationHelper?): Int {
        if (helper == null) {

            val startA = helper?.getDecoratedStart(targetView) ?: 0
            val startB = helper?.startAfterPadding ?: 0

            return startA - startB
        }

        return helper.getDecoratedStart(targetView) - helper.startAfterPadding
    }

    /**
     * Picks the child whose decorated start lies nearest startAfterPadding: with padding 0 and
     * starts of −300 and 50, the second wins. Ties keep the earlier child because the comparison
     * is strict.
     */
    private fun findCenterView(
        layoutManager: RecyclerView.LayoutManager,
        helper: OrientationHelper?
    ): View? {
        if (helper == null) {
            // Without a helper, falls back to LinearSnapHelper's centre-based choice.
            return super.findSnapView(layoutManager)
        }

        val childCount = layoutManager.childCount
        if (childCount == 0) return null

        var closetView: View? = null

        val center = helper.startAfterPadding
        var absClosest = Int.MAX_VALUE
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)

            // A missing child counts as starting at 0.
            val childCenter = child?.let { helper.getDecoratedStart(it) } ?: 0
            val absDistance = abs(childCenter - center)

            /** if child center is closer than absClosest, set it as closest  */
            if (absDistance < absClosest) {
                absClosest = absDistance
                closetView = child
            }
        }

        return closetView
    }

    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
        var velocityX = velocityX
        // Only horizontal speed is damped: 9000 becomes 3000 and −9000 becomes −3000, while 8000
        // passes unchanged; velocityY is never changed.
        velocityX = if (abs(velocityX) > MAX_FLING_VELOCITY) velocityX / 3 else velocityX
        return super.onFling(velocityX, velocityY)
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {

        // Index 0 holds the x distance and index 1 the y distance; an axis that cannot scroll gets
        // 0.
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(targetView, createHorizontalHelper(layoutManager))
        } else {
            out[0] = 0
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(targetView, createVerticalHelper(layoutManager))
        } else {
            out[1] = 0
        }

        return out
    }

    /**
     * For linear layouts the horizontal helper is used whenever the list scrolls horizontally,
     * otherwise the vertical one; other layout managers get the parent's behaviour.
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        return when (layoutManager) {
            is LinearLayoutManager -> {
                if (layoutManager.canScrollHorizontally()) {
                    findCenterView(layoutManager, createHorizontalHelper(layoutManager))
                } else {
                    findCenterView(layoutManager, createVerticalHelper(layoutManager))
                }
            }

            else -> super.findSnapView(layoutManager)
        }
    }
}
