package app.event

import android.net.Uri

/**
 * Builds the store details link with packageId inserted as given.
 */
fun AppInfo.playStoreUri(): Uri {
    return "http://play.google.com/store/apps/details?id=$packageId".toUri()
}
