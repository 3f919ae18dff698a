package app.di

/**
 * Builds the presenter of store purchases (see [ServiceModule]).
 */
interface PurchasePresenterFactory {

    fun createPresenter(): PurchasePresenter
}
