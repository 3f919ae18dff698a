/*
 * Inflates fragment data-binding layouts, as an extension and as a plain function named
 * inflateFragmentBinding on the JVM; asks a list for more rows when scrolled to its end; and sets
 * a parcelable Intent extra in a chainable way.
 */
package extensions

import android.content.Intent
import android.os.Parcelable
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Inflates the data-binding layout without attaching it to container.
 */
fun <T : ViewDataBinding> Fragment.inflateBinding(layoutId: Int, container: ViewGroup?): T =
    DataBindingUtil.inflate(layoutInflater, layoutId, container, false)

/**
 * Calls onLoadMore whenever a scroll brings the last item into view.
 */
fun RecyclerView.addLoadMore(onLoadMore: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // RecyclerView also reports (0, 0) after a layout pass; skipping it means only a real
            // scroll can trigger loading.
            if (dx == 0 && dy == 0) return
            val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val count = recyclerView.adapter?.itemCount ?: return
            // With 10 items this fires once position 9 is visible, and again on every later scroll
            // while it stays visible. An empty list never fires.
            if (count > 0 && manager.findLastVisibleItemPosition() >= count - 1) {
                onLoadMore()
            }
        }
    })
}

/**
 * Returns the Intent for chaining; a null value is stored as a null extra.
 */
fun Intent.putParcelableExtra(name: String, value: Parcelable?): Intent = putExtra(name, value)

/**
 * Inflates [fragment]'s data-binding layout without attaching it to container.
 */
@JvmName("inflateFragmentBinding")
fun <T : ViewDataBinding> inflateBinding(fragment: Fragment, layoutId: Int, container: ViewGroup?): T =
    DataBindingUtil.inflate(fragment.layoutInflater, layoutId, container, false)
