package billing.purchase

import app.di.MelriDorPresenter

/**
 * Caches of the purchase page, over the shared [store] and its [navigator].
 */
class CacheFactory(
    private val store: MelriDorPresenter,
    private val navigator: Navigator
)
