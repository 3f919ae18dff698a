/*
 * Lets a page set its host's title and its two labelled action buttons.
 */
package app.articlelist

import android.view.View

interface SectionView {
    fun setTitle(title: String?)
    fun setPrimaryActions(actions: Pair<String, View.OnClickListener>?)
    fun setSecondaryActions(actions: Pair<String, View.OnClickListener>?)
}
