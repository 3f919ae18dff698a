/*
 * Turns one billing client event into a Processed summary. Events that are not OK or carry no
 * purchases give null; otherwise the purchases are stored and split into pending, consume-only and
 * server-bound groups. Server-bound purchases are posted to the web service, the accepted ones are
 * consumed through the passed repository, and every consumed purchase is deleted from the local
 * store. execute is the single public entry point and runs the private helpers in a fixed order:
 * sendPurchasesToServer (which calls sendPurchaseToServer for each purchase), then
 * getSendToServerPurchases.
 */
package billing.purchase

import app.access.AppError
import app.access.Result
import app.access.ResultFactory
import billing.BillingWebService
import app.di.PurchaseRepository
import billing.model.BillingStep
import billing.model.FailureOrigin
import billing.model.PurchaseProcessError
import billing.model.ServerError
import billing.model.ServerResult
import billing.util.accountId
import billing.util.filterPending
import billing.util.filterPurchased
import billing.util.profileId
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.ProductDetails
import com.dorvoza.readawrite.business.users.UserManager
import kotlinx.coroutines.delay

class PurchasesProcessor(
	private val userManager: UserManager,
	private val savePurchasesToDatabase: SavePurchasesToDatabase,
	private val removePurchasesFromDatabase: RemovePurchasesFromDatabase,
	private val filterPurchaseFromInsideApp: PurchaseFilter,
	private val webService: BillingWebService
) {
	
	/**
	 * Outcome of sending one purchase: Success records whether consuming it worked and what the
	 * server returned, Fail keeps the error.
	 */
	sealed class PurchaseState {
		
		data class Success(val isConsumed: Boolean, val serverResult: ServerResult?) : PurchaseState()
		
		data class Fail(val failure: ServerError) : PurchaseState()
	}
	
	/**
	 * index is the purchase's position in the list given to sendPurchasesToServer, carried through
	 * the failure/success split.
	 */
	data class SendToServerPurchase(
		val purchase: Purchase,
		val state: PurchaseState,
		private val index: Int
	)
	
	data class ConsumeOnlyPurchase(
		val isSuccess: Boolean,
		val purchase: Purchase
	)
	
	private class ServerPurchaseResult(
		val purchase: Purchase,
		val result: Result<ServerError, ServerResult>,
		val index: Int
	) {
		/**
		 * A failure whose AppError is AlreadyHandled counts as success, so that purchase is still
		 * consumed and removed like a fresh success.
		 */
		fun isSuccessful(): Boolean {
			if (result.isSuccess) {
				return true
			}
			
			if (result.error?.error is AppError.AlreadyHandled) {
				return true
			}
			
			return false
		}
	}
	
	data class Processed(
		private val sendToServer: List<SendToServerPurchase>,
		private val consumeOnly: List<ConsumeOnlyPurchase>,
		val pending: List<Purchase>,
		val notifyToLogin: Boolean
	) {
		/**
		 * Computed once on first access; Success entries with a null serverResult drop out, so
		 * this can be shorter than the number of successful sends.
		 */
		val successes: List<ServerResult> by lazy {
			sendToServer
				.mapNotNull { item -> item.state as? PurchaseState.Success }
				.mapNotNull { it.serverResult }
		}
		
		val failures: List<ServerError> by lazy {
			sendToServer
				.mapNotNull { item -> item.state as? PurchaseState.Fail }
				.map { it.failure }
		}
		
		/**
		 * Sums amount over successes and gives 0 when there are none; amounts 1.5 and 2.0 give
		 * 3.5.
		 */
		fun getTotalValue(): Float {
			var total = 0f
			for (success in successes) {
				total += success.amount
			}
			return total
		}
	}
	
	sealed class BillingEvent {
		/**
		 * On a user cancel, execute reads the second element of resultDetails as the purchase
		 * token.
		 */
		class BillingPurchases(
			val result: BillingResult,
			val purchases: List<Purchase>?,
			val resultDetails: Triple<ProductDetails, String, String>?
		) : BillingEvent()
		
		class BillingError(val result: PurchasesResult) : BillingEvent()
	}
	
	private suspend fun sendPurchasesToServer(purchases: List<Purchase>): List<ServerPurchaseResult> {
		
		val list = mutableListOf<ServerPurchaseResult>()
		
		for ((index, purchase) in purchases.withIndex()) {
			
			// A purchase with no product id is skipped and gets no result entry at all.
			val productId = purchase.products.firstOrNull() ?: continue
			
			// Purchases accepted by the filter are sent with their own profile id (null if it is
			// not numeric) and account id instead of a session token.
			if (filterPurchaseFromInsideApp.isFiltered(purchase)) {
				
				val accountId = purchase.accountId()
				
				val profileId = purchase
					.profileId()
					?.toIntOrNull()
				
				val result = sendPurchaseToServer(
					sessionToken = null,
					userId = profileId,
					accountIdentifiers = accountId,
					purchase = purchase,
					productId = productId,
					retryCount = 0
				)
				
				list += ServerPurchaseResult(purchase, result, index)
				
			} else {
				val userSession = userManager.getSessionToken()
				
				// Without a session token the purchase is skipped, so it neither fails nor gets
				// consumed and stays in the database.
				if (userSession.isNullOrBlank()) continue
				
				val result = sendPurchaseToServer(
					sessionToken = userSession,
					userId = null,
					accountIdentifiers = null,
					purchase = purchase,
					productId = productId,
					retryCount = 0
				)
				
				list += ServerPurchaseResult(purchase, result, index)
			}
		}
		
		return list
	}
	
	// Retries while the server answers with error code 54, waiting 15s before each retry.
	private suspend fun sendPurchaseToServer(
		sessionToken: String? = null,
		userId: Int? = null,
		accountIdentifiers: String? = null,
		purchase: Purchase,
		productId: String,
		retryCount: Int = 0
	): Result<ServerError, ServerResult> {
		
		val result = webService.userSendGooglePurchaseDataToServer(
			userId,
			sessionToken,
			purchase.purchaseToken,
			productId,
			accountIdentifiers
		)
		
		// The non-null assertion relies on a non-fail result always carrying data.
		if (!result.isFail) {
			return ResultFactory.success(result.data!!)
		}
		
		val error = result.error!!
		
		// Each retry is a recursive call with retryCount + 1; a persistent code 54 therefore
		// produces four requests in all before an error is returned.
		if (error is AppError.Server && error.code == 54) {
			if (retryCount < 3) { //Total live time: 15s * 3 = 45s
				delay(15000L)
				return sendPurchaseToServer(sessionToken, userId, accountIdentifiers, purchase, productId, (retryCount + 1))
			}
		}
		
		// Any other failure, or code 54 after the last retry, is wrapped with the SendPurchase
		// step and a Server origin.
		val serverError = ServerError(
			error,
			BillingStep.Server.SendPurchase,
			FailureOrigin.Server
		)
		
		return ResultFactory.error(serverError)
	}
	
	private suspend fun getSendToServerPurchases(
		serverPurchases: List<ServerPurchaseResult>,
		purchaseDao: PurchaseRepository
	): List<SendToServerPurchase> {
		
		// Failures come before successes in the returned list, so the input order is not kept.
		val failures = serverPurchases
			.filter { !it.isSuccessful() }
			.map { item ->
				val serverError = item.result.error!!
				SendToServerPurchase(
					purchase = item.purchase,
					state = PurchaseState.Fail(serverError),
					index = item.index
				)
			}
		
		
		val successes = serverPurchases
			.filter { it.isSuccessful() }
			.map { item ->
				val consumeError = purchaseDao.consumePurchase(item.purchase)
				val serverResult = item.result.data
				SendToServerPurchase(
					purchase = item.purchase,
					state = PurchaseState.Success(
						isConsumed = consumeError == null,
						serverResult = serverResult
					),
					index = item.index
				)
			}
		
		return failures + successes
	}
	
	suspend fun execute(
		event: BillingEvent,
		purchaseDao: PurchaseRepository
	): Result<PurchaseProcessError, Processed>? {
		val resultCode: Int
		val purchases: List<Purchase>?
		val resultDetails: Triple<ProductDetails, String, String>?
		
		when (event) {
			is BillingEvent.BillingPurchases -> {
				resultCode = event.result.responseCode
				purchases = event.purchases
				resultDetails = event.resultDetails
			}
			
			is BillingEvent.BillingError -> {
				resultCode = event.result.billingResult.responseCode
				purchases = event.result.purchasesList
				resultDetails = null
			}
		}
		
		// A cancel with a token removes the stored purchase, then the non-OK check below still
		// returns null. A cancel without a token returns null straight away.
		if (resultCode == BillingResponseCode.USER_CANCELED) {
			val purchaseToken = resultDetails?.second ?: return null
			removePurchasesFromDatabase.removeByToken(purchaseToken)
		}
		
		if (resultCode != BillingResponseCode.OK) {
			return null
		}
		
		if (purchases.isNullOrEmpty()) {
			return null
		}
		
		// Every purchase is saved here, including pending ones, and it stays stored until it is
		// removed after a successful consume.
		savePurchasesToDatabase.save(purchases)
		
		val pendingPurchases = purchases.filterPending()
		
		val purchasedPurchases = purchases.filterPurchased()
		
		// A BillingError holding only pending purchases gives null. A BillingPurchases event in
		// the same state goes on and returns Processed with only the pending list.
		if (pendingPurchases.isNotEmpty() && purchasedPurchases.isEmpty() && event is BillingEvent.BillingError) {
			return null
		}
		
		// Acknowledged purchases that pass the filter are consumed without a server call; every
		// other purchased item goes to the server.
		val (consumeOnlyPurchases, filteredPurchases) = purchasedPurchases.partition {
			it.isAcknowledged && filterPurchaseFromInsideApp.isFiltered(it)
		}
		
		val shouldVerifySession = !userManager.isLoggedIn() &&
			filteredPurchases.any { !filterPurchaseFromInsideApp.isFiltered(it) }
		
		val serverPurchases = sendPurchasesToServer(
			purchases = filteredPurchases
		)
		
		val consumeOnly = consumeOnlyPurchases.map {
			ConsumeOnlyPurchase(
				purchaseDao.consumePurchase(it) == null,
				it
			)
		}
		
		val sendToServer = getSendToServerPurchases(
			serverPurchases = serverPurchases,
			purchaseDao = purchaseDao
		)
		
		// Only purchases that were successfully consumed are removed, so failed ones stay stored
		// for a later event.
		removePurchasesFromDatabase.remove(
			consumeOnly
				.filter { it.isSuccess }
				.map { it.purchase }
		)
		
		removePurchasesFromDatabase.remove(
			sendToServer
				.filter { it.state is PurchaseState.Success && it.state.isConsumed }
				.map { it.purchase }
		)
		
		val result = Processed(
			sendToServer = sendToServer,
			consumeOnly = consumeOnly,
			pending = pendingPurchases,
			notifyToLogin = shouldVerifySession
		)
		
		// Null means there was nothing to report; this method never builds the error branch of
		// Result.
		return ResultFactory.success(result)
	}
}
