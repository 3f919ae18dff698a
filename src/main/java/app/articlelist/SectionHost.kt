/*
 * Locates a fragment's host, checking its activity before its parent fragment and giving null when
 * neither matches, and asks pages to consume back presses.
 */
package app.articlelist

import androidx.fragment.app.Fragment

interface SectionHost {
    fun findSectionHost(currentFragment: Fragment): SectionView? {
        return (currentFragment.requireActivity() as? SectionView) ?: (currentFragment.parentFragment as? SectionView)
    }

    fun findFullSectionHost(currentFragment: Fragment): ExtendedSectionView? {
        return (currentFragment.requireActivity() as? ExtendedSectionView) ?: (currentFragment.parentFragment as? ExtendedSectionView)
    }

    fun consumeBackPress(): Boolean
}
