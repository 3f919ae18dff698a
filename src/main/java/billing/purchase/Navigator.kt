package billing.purchase

import app.di.MelriDorViewModel

/**
 * The purchase page's way between its steps, over the kept purchases in [settings].
 */
class Navigator(private val settings: MelriDorViewModel)
