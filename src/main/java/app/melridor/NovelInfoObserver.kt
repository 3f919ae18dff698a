/*
 * Callbacks for binding, unbinding and changes of a NovelInfoViewModel.
 */
package app.melridor

interface NovelInfoObserver {
    fun onBindNovelInfo(viewModel: NovelInfoViewModel)
    fun onUnbindNovelInfo(viewModel: NovelInfoViewModel)
    fun onNovelInfoChanged(viewModel: NovelInfoViewModel)
}
