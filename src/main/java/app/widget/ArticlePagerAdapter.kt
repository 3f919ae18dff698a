package app.widget

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.list.ItemContent

/**
 * Pages of a ViewPager2, one per entry: each entry makes the fragment of its own page.
 */
class ArticlePagerAdapter(fragment: Fragment, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragment.childFragmentManager, lifecycle) {

    private val items = ArrayList<ItemContent>()

    /** Replaces the pages. */
    fun submitItems(newItems: List<ItemContent>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = items.any { it.hashCode().toLong() == itemId }

    override fun createFragment(position: Int): Fragment = items[position].createFragment(getItemId(position))
}
