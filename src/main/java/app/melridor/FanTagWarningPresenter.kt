/*
 * Drives the fan-fiction warning dialog. The user's choice is stored as a FanTagAction in
 * FanTagViewModel, and handleSelectedAction later turns it into a CategoryPickerCallback call
 * before dismissing. Choosing to change to fan fiction also loads fanfic categories in the given
 * coroutine scope and flattens them into the view model, where the selected index picks one. Load
 * failures show a toast and cancel the dialog instead of dismissing it. Dismissible calls are
 * forwarded to the DialogController.
 */
package app.melridor

import app.category.LoadCategoriesUseCase
import app.event.DialogController
import app.event.Dismissible
import app.event.NumberFormatter
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.ParentCategory
import com.dorvoza.readawrite.ui.melridor.selectarticletype.CategoryStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FanTagWarningPresenter(
    private val delegate: DialogController,
    private val viewModel: FanTagViewModel,
    private val scope: CoroutineScope,
    private val articleSpecies: ArticleSpecies,
    private val listener: CategoryPickerCallback,
    private val showToast: (String) -> Unit
) : Dismissible by delegate {

    fun closeDialog() = delegate.cancel()

    fun handleSelectedAction() {
        when (viewModel.actionLiveData.get()) {
            // With no choice made, the dialog is only dismissed and no listener is called.
            null -> delegate.dismiss()
            FanTagAction.REMOVE_FANFIC -> {
                listener.onFanFicRemoved()
                delegate.dismiss()
            }
            FanTagAction.CHANGE_TO_FANFIC -> {
                val FanTagSelectedIndex = viewModel.getSelectedIndex()
                // If categories are not loaded yet or the index is out of range, getOrNull yields
                // null and no category is reported. For example, with 3 categories and index 5 the
                // callback is skipped, but the dialog still dismisses.
                viewModel.categories.get()
                    ?.let { it.getOrNull(FanTagSelectedIndex) }
                    ?.let(listener::onCategorySelected)
                delegate.dismiss()
            }
        }
    }

    fun onSelectChangeToFanFic() {
        viewModel.actionLiveData.set(FanTagAction.CHANGE_TO_FANFIC)
        // Fanfic categories are loaded only once
        if (viewModel.categories.get() == null) {
            scope.launch {
                LoadCategoriesUseCase().load(
                    true,
                    CategoryStyle.FANFIC,
                    articleSpecies
                ).also { result ->
                    when {
                        result.isFailure -> {
                            when (val error = result.error!!) {
                                // InvalidToken shows a fixed message, while a server error shows
                                // its code formatted by NumberFormatter. Both go through
                                // showToast.
                                LoadCategoriesUseCase.Error.InvalidToken -> "Token ไม่ถูกต้อง กรุณาล็อกอินใหม่อีกครั้ง"
                                is LoadCategoriesUseCase.Error.ServerError -> NumberFormatter.format(error.code)
                            }.also(showToast)
                            delegate.cancel()
                        }
                        else -> {
                            // Each parent category's list is appended into one ArrayList. If data
                            // or categories is null, this sets null, so the next call loads again.
                            viewModel.categories
                                .set(
                                    result.data?.categories?.flatMapTo(arrayListOf(), ParentCategory::getCategoryList)
                                )
                        }
                    }
                }
            }
        }
    }

    fun setSelectedIndex(index: Int) {
        viewModel.setSelectedIndex(index)
    }

    fun onRemoveFanFic() {
        viewModel.actionLiveData.set(FanTagAction.REMOVE_FANFIC)
    }
}
