package common

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.dorvoza.readawrite.business.donate.model.DonateItem
import com.dorvoza.readawrite.ui.donate.DonateInitData
import donate.DonateDialog
import readersetting.DonateCallback

/**
 * Shows the gift dialog for initData's article. Confirming hands the gift to
 * donateCallback.onDonate; closing it reports a "cancel" failure.
 */
fun showDonateBottomSheet(fManager: FragmentManager, initData: DonateInitData, donateCallback: DonateCallback) {
    val dialog = DonateDialog.newInstance(initData, null)
    dialog.onConfirm = { item -> donateCallback.onDonate(item, null, false, null, null) }
    dialog.onCancel = { donateCallback.onFailure(-1, "cancel", null) }
    dialog.show(fManager, "donateDialog")
}

/** Shows the gift dialog for one item picked from the donate list; confirming hands it to onConfirm. */
fun FragmentActivity.openDonate(item: DonateItem, onConfirm: ((DonateItem) -> Unit)? = null) {
    DonateDialog.newInstance(null, item).also { it.onConfirm = onConfirm }.show(supportFragmentManager, "donateDialog")
}
