/*
 * Callback that receives the loaded list of shortcut descriptions in one call.
 */
package app.article.category

import com.dorvoza.readawrite.business.articles.model.ShortcutDescription

interface ShortcutListCallback {
    fun onShortcutsLoaded(shortcuts: List<ShortcutDescription>)
}
