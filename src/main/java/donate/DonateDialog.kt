package donate

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.access.ResultCallback
import app.access.ServiceLocator
import com.dorvoza.readawrite.business.donate.model.DonateItem
import com.dorvoza.readawrite.business.users.User
import com.dorvoza.readawrite.ui.donate.DonateInitData
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The outcome of a donation dialog: the item given, or an error (a status and a message; the
 * message starts with "cancel" when the user closed the dialog).
 */
class DonateResult(val data: DonateItem?, val error: Pair<Int, String>?) {
    val isError: Boolean
        get() = error != null

    /** The same as [isError]. */
    val isFailure: Boolean
        get() = error != null
}

/**
 * Asks the reader to confirm giving a gift to the writer of an article, or, opened without one,
 * lists the gifts on offer to pick from. The host hears the
 * answer through [onConfirm] and [onCancel]; while the donation is sent, [setLoading] keeps the
 * dialog from closing.
 */
class DonateDialog : DialogFragment() {

    var onConfirm: ((DonateItem) -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    private var item: DonateItem? = null
    private var loading = false
    private var answered = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The gift and the callbacks are not saved, so a dialog recreated without them closes.
        if (savedInstanceState != null && onConfirm == null) {
            dismissAllowingStateLoss()
            return super.onCreateDialog(savedInstanceState)
        }
        val data = requireArguments().getParcelable<DonateInitData>(ARG_DATA)
        val gift = item ?: return createListDialog(data)
        val message = listOfNotNull(gift?.name, gift?.coinPrice?.toString(), data?.articleName).joinToString("\n")
        return AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (gift != null) {
                    answered = true
                    onConfirm?.invoke(gift)
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    /**
     * With no item given, the dialog lists the donation items on offer (the user service asks the
     * server for them), each with its price in coins; picking one gives it.
     */
    private fun createListDialog(data: DonateInitData?): Dialog {
        val rows = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
        val items = ArrayList<DonateItem>()
        ServiceLocator.getUserService().fetchDonateItems(object : ResultCallback<List<DonateItem>> {
            override fun onSuccess(data: List<DonateItem>) {
                items.clear()
                items.addAll(data)
                rows.clear()
                rows.addAll(data.map { "${it.name.orEmpty()} (${it.coinPrice})" })
            }

            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                context?.let { Toast.makeText(it, message.orEmpty(), Toast.LENGTH_SHORT).show() }
            }
        })
        return AlertDialog.Builder(requireContext())
            .setTitle(data?.articleName)
            .setAdapter(rows) { _, which ->
                val picked = items.getOrNull(which) ?: return@setAdapter
                answered = true
                onConfirm?.invoke(picked)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    /** While loading, the dialog can't be closed by back or a tap outside. */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        isCancelable = !loading
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        if (!answered) onCancel?.invoke()
    }

    companion object {
        private const val ARG_DATA = "argDonateInitData"

        @JvmStatic
        fun newInstance(data: DonateInitData?, item: DonateItem?): DonateDialog = DonateDialog().apply {
            arguments = Bundle().apply { putParcelable(ARG_DATA, data) }
            this.item = item
        }
    }
}

/**
 * Shows the confirm dialog for giving donateItem and waits for the answer: the item when the
 * reader confirms, an error whose message starts with "cancel" when they close it. user is the
 * signed-in giver.
 */
suspend fun awaitDonateSelection(data: DonateInitData, donateItem: DonateItem, user: User, manager: FragmentManager): DonateResult =
    suspendCancellableCoroutine { continuation ->
        val dialog = DonateDialog.newInstance(data, donateItem)
        dialog.onConfirm = { item -> if (continuation.isActive) continuation.resume(DonateResult(item, null)) }
        dialog.onCancel = { if (continuation.isActive) continuation.resume(DonateResult(null, Pair(0, "cancel"))) }
        continuation.invokeOnCancellation { dialog.dismissAllowingStateLoss() }
        dialog.show(manager, "donateDialog")
    }
