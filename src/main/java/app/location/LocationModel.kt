package app.location

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A place a character shares in the chat: its [name] and coordinates.
 */
@Parcelize
data class LocationModel(
    val name: String,
    val latitude: Double,
    val longitude: Double,
) : Parcelable
