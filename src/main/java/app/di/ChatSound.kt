package app.di

/**
 * Builds the presenter of store purchases (see [ServiceModule]).
 */
interface ChatSound {

    fun createPresenter(): ChatPresenter
}
