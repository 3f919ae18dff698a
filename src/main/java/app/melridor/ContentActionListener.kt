/*
 * Extends NovelInfoObserver with a single callback that receives a ContentAction.
 */
package app.melridor

interface  ContentActionListener:NovelInfoObserver {
    fun onAction(action: ContentAction)
}
