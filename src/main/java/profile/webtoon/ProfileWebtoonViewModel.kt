/*
 * Drives the webtoon profile screen by loading the user, filling the shared ProfileItem and
 * reporting outcomes as one-shot Event LiveData streams. A reload runs loadUser, then
 * clearTransactionAndSyncCoin, which clears stored purchase transactions before loadCoinBalance
 * requests the balance. The model stays registered on the event bus while alive, so coin-update
 * events can rewrite the shown balance directly.
 */
package profile.webtoon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.access.ObjectCallback
import app.access.ServiceLocator
import app.event.Event
import app.event.NumberFormatter
import billing.purchase.PurchaseTransaction
import event.MyCoinUpdateEvent
import com.dorvoza.readawrite.business.users.UserManager
import extensions.EventBusHelper
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class ProfileWebtoonViewModel: ViewModel() {

    /**
     * Replaced by the manager returned from a successful fetchUser; kept as is when that result is
     * null.
     */
    private var userManager = ServiceLocator.getUserManager()

    val profileItem = ProfileItem()

    private val errorMessageState = MutableLiveData<Event<String>>()
    val errorMessages: LiveData<Event<String>> = errorMessageState

    private val buyCoinUrlState = MutableLiveData<Event<String>>()
    val buyCoinUrlEvents: LiveData<Event<String>> = buyCoinUrlState

    private val loggedInState = MutableLiveData<Event<Unit>>()
    val loggedInEvents: LiveData<Event<Unit>> = loggedInState

    private val loggedOutState = MutableLiveData<Event<Unit>>()
    val loggedOutEvents: LiveData<Event<Unit>> = loggedOutState

    private val clearState = MutableLiveData<Event<Unit>>()
    val clearEvents: LiveData<Event<Unit>> = clearState

    private val refreshState = MutableLiveData<Event<Unit>>()
    val refreshEvents: LiveData<Event<Unit>> = refreshState

    private val maintenanceState = MutableLiveData<Event<String>>()
    val maintenanceEvents: LiveData<Event<String>> = maintenanceState



    /**
     * Paired with EventBusHelper.unregister in onCleared; both take this view model.
     */
    init {
        EventBusHelper.register(this)
    }

    override fun onCleared() {
        EventBusHelper.unregister(this)
        super.onCleared()
    }


    /**
     * Runs in viewModelScope so the work is cancelled with the view model; the balance is read
     * only after the clear call returns.
     */
    private fun clearTransactionAndSyncCoin() {
        viewModelScope.launch {
            // clear transactions
            val daoWrapper = ServiceLocator.getDaoWrapper()
            daoWrapper.perform(PurchaseTransaction.Action.Clear)
            loadCoinBalance()
        }
    }

    /**
     * On success, names missing from the user become empty strings before the coin sync starts; a
     * failure publishes its message, or an empty string when null, as an error event.
     */
    private fun loadUser() {
        userManager.fetchUser(object : ObjectCallback<UserManager?> {
            override fun onSuccess(manager: UserManager?) = manager.let { userManager ->
                this@ProfileWebtoonViewModel.userManager = userManager ?: this@ProfileWebtoonViewModel.userManager
                profileItem.setDisplayName(userManager?.getUser()?.getDisplayName() ?: "")
                profileItem.setUserName(userManager?.getUser()?.getUsername() ?: "")
                clearTransactionAndSyncCoin()
            }

            override fun onServerMaintenance(message: String) = showMaintenance(message)

            override fun onFailure(code: Int, message: String?, e: Throwable?) =
                showErrorMessage(message ?: "")

        }, true)
    }

    private fun showCoin(text: String) {
        profileItem.setCoin(text)
    }

    private fun showErrorMessage(text: String) {
        errorMessageState.setValue(Event(text))
    }

    fun requestRefresh() {
        refreshState.setValue(Event(Unit))
    }

    fun requestClear() {
        clearState.setValue(Event(Unit))
    }

    /**
     * Exactly one of the logged-in or logged-out events fires per call, chosen by the current
     * manager's isLoggedIn.
     */
    fun checkLoggedIn() = if (userManager.isLoggedIn) {
        loggedInState.setValue(Event(Unit))
    } else {
        loggedOutState.setValue(Event(Unit))
    }

    fun requestBuyCoin() {
        buyCoinUrlState.setValue(Event("https://coin.shop.example/?action=buy"))
    }

    fun reload() = loadUser()

    fun showMaintenance(message: String) {
        maintenanceState.setValue(Event(message))
    }

    /**
     * Shows the placeholder first and fetches only when a user exists and its active-coin flag
     * equals 1; otherwise it shows 0.00 without any request.
     */
    fun loadCoinBalance() {
        profileItem.setCoin("--.--")
        if (userManager.getUser() != null && userManager.getUser()?.getIsUserActiveCoin() == 1) {
            userManager.fetchCoinBalance(object : ObjectCallback<String?> {
                override fun onSuccess(balance: String?) {
                    // A null balance keeps the placeholder; a present one is formatted by
                    // NumberFormatter before display.
                    val coinBalance = balance?.let { NumberFormatter.format(it) }
                    showCoin(coinBalance ?: "--.--")
                }

                // Both failure paths restore the placeholder and publish the message as an error;
                // maintenance here is not sent to maintenanceEvents.
                override fun onServerMaintenance(message: String) {
                    showCoin("--.--")
                    showErrorMessage(message)
                }

                override fun onFailure(code: Int, message: String?, e: Throwable?) {
                    showCoin("--.--")
                    showErrorMessage(message ?: "")
                }
            })
        } else {
            showCoin("0.00")
        }
    }

    fun loadDisplayName() {
        userManager.getUser()?.getDisplayName()?.let {
            profileItem.setDisplayName(it)
        }
    }

    /**
     * Coin text carried by the event is shown as is; a null coin triggers a full balance load
     * instead.
     */
    @Subscribe
    fun onMyCoinUpdateEvent(event: MyCoinUpdateEvent) {
        event.coin?.let {
            showCoin(it)
        } ?: loadCoinBalance()
    }
}
