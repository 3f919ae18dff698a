/*
 * Builds the Google Play details-page Uri for the app's package id.
 */
package app.event

import android.net.Uri
import androidx.core.net.toUri

fun AppInfo.playStoreUri(): Uri {
    return "http://play.google.com/store/apps/details?id=$packageId".toUri()
}
