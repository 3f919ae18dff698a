package com.dorvoza.readawrite.ui.braberio

import android.os.Parcelable
import app.location.LocationModel
import kotlinx.parcelize.Parcelize

/**
 * What the share-location screen opens with: the place of the message being edited, or null for
 * a new one.
 */
@Parcelize
data class ShareLocationInitialData(
    val location: LocationModel? = null,
) : Parcelable
