package billing.purchase

import app.di.MelriDorViewModel

/**
 * The purchase page's way between its steps, over the kept purchases in [localStore].
 */
class Navigator(private val localStore: MelriDorViewModel)
