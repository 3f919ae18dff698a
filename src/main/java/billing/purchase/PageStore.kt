package billing.purchase

import app.di.PurchasePageUser
import app.di.MebCoinWebService
import app.di.MelriDorPresenter
import app.di.MelriDorViewModel
import com.dorvoza.readawrite.business.users.UserService

/**
 * The purchase page's state: the signed-in user, the shared [store] and the purchases kept on the
 * device.
 */
class PageStore(
    private val webService: MebCoinWebService,
    private val userManager: UserService,
    private val store: MelriDorPresenter,
    private val purchasePageUser: PurchasePageUser,
    private val localStore: MelriDorViewModel,
    private val cacheFactory: CacheFactory
)
