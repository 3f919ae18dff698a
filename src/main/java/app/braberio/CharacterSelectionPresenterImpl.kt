/*
 * Flips the observable selected flags on the attached view's rows. A row whose id is in
 * cantDeselectIds cannot be turned off; trying shows an error instead. Confirm posts the selected
 * models on the event bus and then refreshes the view. Until attachView receives a view,
 * select-all, clear and confirm do nothing.
 */
package app.braberio

import app.utils.isTrue
import eventbus.EventBus
import extensions.update

class CharacterSelectionPresenterImpl(private val cantDeselectIds: List<Int>) :
    CharacterSelectionPresenter {
    var view: CharacterSelectionView? = null
        private set

    override fun onToggle(item: CharacterItem) {
        // Some characters must stay selected
        if (item.selected.isTrue() && cantDeselectIds.contains(item.model.id)) {
            view?.showError()
            return
        }
        item.selected.update(!item.selected.isTrue())
    }

    override fun onSelectAll() {
        (view?.items ?: return).forEach { it.selected.update(true) }
    }

    /**
     * Nothing is changed here; any clearing of selections is left to the view's refresh.
     */
    override fun onClearAll() {
        view?.refresh()
    }

    override fun onConfirm() {
        val items = view?.items ?: return
        EventBus.post(SelectedCharacters(items.filter { it.selected.isTrue() }.map { it.model }))
        view?.refresh()
    }

    override fun attachView(view: CharacterSelectionView?) {
        this.view = view
    }

}
