/*
 * Three-page ViewPager2 adapter: position 0 is FirstTabFragment, 1 is SecondTabFragment, and every
 * other position, in practice 2, builds a new AuthorPageFragment.
 */
package profile.webtoon

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import firsttab.FirstTabFragment
import secondtab.SecondTabFragment

class ProfileTabAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int {
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> FirstTabFragment()
            1 -> SecondTabFragment()
            else -> AuthorPageFragment.newInstance()
        }
    }
}
