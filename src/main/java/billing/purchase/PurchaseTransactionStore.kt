package billing.purchase

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import transaction.TransactionCommand

/**
 * The purchase tokens kept on the device until the server has credited them, in private
 * preferences. Both clear forms empty it, off the main thread.
 */
class PurchaseTransactionStore(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    suspend fun perform(action: PurchaseTransaction.Action) = when (action) {
        PurchaseTransaction.Action.Clear -> clear()
    }

    suspend fun execute(command: TransactionCommand) = when (command) {
        TransactionCommand.Clear.Default -> clear()
    }

    /** The tokens kept now. */
    fun tokens(): Set<String> = preferences.getStringSet(KEY_TOKENS, null).orEmpty().toSet()

    /** Keeps [purchaseTokens] besides those already kept. */
    suspend fun add(purchaseTokens: Collection<String>) = withContext(Dispatchers.IO) {
        preferences.edit().putStringSet(KEY_TOKENS, tokens() + purchaseTokens).commit()
        Unit
    }

    /** Forgets [purchaseTokens]; others stay. */
    suspend fun remove(purchaseTokens: Collection<String>) = withContext(Dispatchers.IO) {
        preferences.edit().putStringSet(KEY_TOKENS, tokens() - purchaseTokens.toSet()).commit()
        Unit
    }

    private suspend fun clear() = withContext(Dispatchers.IO) {
        preferences.edit().clear().commit()
        Unit
    }

    private companion object {
        const val PREFERENCES_NAME = "purchase_transactions"
        const val KEY_TOKENS = "tokens"
    }
}
