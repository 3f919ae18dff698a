package billing.purchase

import app.di.MebCoinWebService
import app.di.MelriDorPresenter

/**
 * Loads the purchase page's data from [webService] into the shared [store].
 */
class Loader(
    private val webService: MebCoinWebService,
    private val store: MelriDorPresenter
)
