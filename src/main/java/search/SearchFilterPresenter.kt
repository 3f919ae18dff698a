package search

import app.search.ResetListener

/**
 * Presenter of the search filter dialog: its close button asks the dialog to reset, which closes
 * it (a filter changed meanwhile is then searched as the dialog goes).
 */
class SearchFilterPresenter {

    private var view: ResetListener? = null

    fun attachView(view: ResetListener) {
        this.view = view
    }

    fun detachView() {
        view = null
    }

    fun onCloseClick() {
        view?.onReset()
    }
}
