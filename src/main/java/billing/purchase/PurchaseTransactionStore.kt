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

    private suspend fun clear() = withContext(Dispatchers.IO) {
        preferences.edit().clear().commit()
        Unit
    }

    private companion object {
        const val PREFERENCES_NAME = "purchase_transactions"
    }
}
