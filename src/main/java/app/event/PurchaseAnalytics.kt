/*
 * Reports a purchase to Firebase Analytics as a PURCHASE event.
 */
package app.event

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.dorvoza.readawrite.R
import app.event.ResourceUtils.getString

object PurchaseAnalytics {
    fun logPurchase(price: Double) {
        val bundle = Bundle().also {
            it.putString(
                FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME,
                ResourceUtils.getString(R.string.jindou_name)
            )
            it.putDouble(FirebaseAnalytics.Param.PRICE, price)
        }
        FirebaseAnalytics.getInstance(AppContextHolder.instance.context)
            .logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
    }
}
