package app.homebase

/**
 * What a home screen's rows report to. Screens and view models that drive a row list implement it,
 * and the rows' bindings hold it as their presenter.
 */
interface Presenter
