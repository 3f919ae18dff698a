package app.event

import android.content.Context
import androidx.fragment.app.Fragment
import com.dorvoza.readawrite.dataaccess.webservice.notificationapi.NotificationDelayLevel
import event.getDelayLabel

/**
 * Shows [data] as a two-button alert whose second line says when followers are notified; the
 * callback hears the button pressed.
 */
fun Fragment.showNotificationDialog(dialogName: String?, cancelable: Boolean, data: NotificationConfirmDialogData, callback: DialogCallback) {
    val level: NotificationDelayLevel = data.level
    val alert = AlertDialogData(
        primary = data.primary,
        description = data.description,
        positiveButtonText = data.positiveButtonText,
        negativeButtonText = data.negativeButtonText,
        description2 = level.getDelayLabel().toString(),
    )
    DialogUtils.showDialog(this, dialogName, cancelable, alert, callback)
}

/** The gap, in pixels, between a popup menu and the view it drops from. */
fun getPopupVerticalOffset(context: Context): Int = (context.resources.displayMetrics.density * 4).toInt()
