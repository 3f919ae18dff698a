/*
 * Sharing calls a screen exposes: open links, share text, show or dismiss options, and set a
 * listener.
 */
package app.article.view

import com.dorvoza.readawrite.utils.ShareAction

interface ShareTarget {
    fun openLink(link: String)
    fun setShareListener(listener: ShareAction.Builder.ShareListener)
    fun shareText(text: String)
    fun dismissShare()
    fun showShareOptions()
}
