package app.event

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.m_2
import androidx.recyclerview.widget.n_2
import androidx.recyclerview.widget.q_2
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 居中吸附 Helper
 */
class CenterSnapHelper : n_2() {
    private var context: Context? = null
    private var orientationHelper: q_2? = null
    private var mScroller: Scroller? = null
    private var cachedTotalPadding = 0

    /**
     * The Scroller lives only while a view is attached and is cleared with the context on null,
     * before super runs.
     */
    override fun b(recyclerView: RecyclerView?) {
        if (recyclerView != null) {
            context = recyclerView.context
            mScroller =
                Scroller(recyclerView.context, DecelerateInterpolator())
        } else {
            mScroller = null
            context = null
        }
        super.b(recyclerView)
    }

    override fun c(layoutManager: RecyclerView.o_2, targetView: View): IntArray {
        val out = IntArray(2)
        // Only the first slot is set, so the second distance is always 0.
        out[0] = distanceToCenter(targetView, getOrientationHelper(layoutManager))
        return out
    }

    override fun d(velocityX: Int, velocityY: Int): IntArray {
        val out = IntArray(2)

        orientationHelper?.apply {
            // Zero marks "not yet computed", so this is worked out once. For example, i()=1000 and
            // m()=300 give 350, which bounds the fling to -350..350.
            if (cachedTotalPadding == 0) {
                cachedTotalPadding = (i() - m()) / 2
            }
            // Starting at 0 makes finalX and finalY the travel distances, and the 0..0 y range
            // always pins finalY at 0.
            mScroller?.fling(0, 0, velocityX, velocityY,
                -cachedTotalPadding, cachedTotalPadding, 0, 0)
            out[0] = mScroller?.finalX ?: 0
            out[1] = mScroller?.finalY ?: 0
        }

        return out
    }

    override fun e(layoutManager: RecyclerView.o_2): RecyclerView.y_2? {
        // Returns null while detached, because context is cleared then.
        if (layoutManager !is RecyclerView.y_2.b_2) return super.e(layoutManager)
        return context?.let { CenterSmoothScroller(it, this, layoutManager) }
    }

    override fun h(layoutManager: RecyclerView.o_2?): View? {
        return findCenterView(layoutManager, getOrientationHelper(layoutManager))
    }

    private fun distanceToCenter(targetView: View, helper: q_2): Int {
        return helper.g(targetView) - helper.m()
    }

    private fun findCenterView(layoutManager: RecyclerView.o_2?, helper: q_2): View? {
        if (layoutManager == null) return null

        val childCount = layoutManager.g0()
        if (childCount == 0) return null

        var closestView: View? = null
        val center = helper.m()
        var absClosest = Int.MAX_VALUE
        for (index in 0 until childCount) {
            val child = layoutManager.f0(index)
            val childCenter = helper.g(child)
            val absDistance = abs(childCenter - center)
            // The strict comparison keeps the earlier child on a tie.
            if (absDistance < absClosest) {
                absClosest = absDistance
                closestView = child
            }
        }
        return closestView
    }

    private fun getOrientationHelper(layoutManager: RecyclerView.o_2?): q_2 {
        // Built from the first layout manager seen and then reused for every later call.
        if (orientationHelper == null) {
            orientationHelper = q_2.a(layoutManager)
        }
        return orientationHelper!!
    }

    class CenterSmoothScroller(context: Context,
                               private val helper: CenterSnapHelper,
                               private val layoutManager: RecyclerView.o_2)
        : m_2(context) {
        override fun o(targetView: View, state: RecyclerView.z_2, action: RecyclerView.y_2.a_2) {
            val out = helper.c(layoutManager, targetView)
            val dx = out[0]
            val dy = out[1]
            // Duration depends on the horizontal distance only, clamped to 1..1000
            val time = max(1, min(1000, w(abs(dx))))
            action.d(dx, dy, time, j)
        }

        /**
         * For example, 400 dpi gives 0.25.
         */
        override fun v(metrics: DisplayMetrics): Float = 100f / metrics.densityDpi
    }

    companion object
}
