/*
 * Routes a back press: pops the fragment's child back stack when it has entries, otherwise lets
 * the fragment handle it.
 */
package com.dorvoza.readawrite.ui.reader.chapter

class BackPressAction(private val fragment: NewChapterReaderViewFragment) : () -> Unit {

    override fun invoke() {
        if (fragment.getChildFragmentManager().getBackStackEntryCount() == 0) {
            fragment.handleBackPress()
        } else {
            fragment.getChildFragmentManager().popBackStack()
        }
    }
}
