/*
 * Reports a Firebase Analytics SELECT_CONTENT event named lite_mode, carrying whether lite mode
 * was chosen.
 */
package app.event

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object LiteModeAnalytics {
    fun logLiteModeSelected(value: Boolean) {
        val bundle = Bundle().also {
            it.putString(FirebaseAnalytics.Param.ITEM_NAME, "lite_mode")
            it.putBoolean("value", value)
        }
        FirebaseAnalytics.getInstance(AppContextHolder.instance.context)
            .logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }
}
