package com.dorvoza.readawrite.ui.settings.security.applock

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the PIN screen is opened for. [value] is the name the screen compares with [SETUP],
 * [REMOVE] and [UNLOCK].
 */
@Parcelize
enum class AppLockState(val value: String) : Parcelable {
    /** The lock is on: the right PIN opens the app. */
    LOCK("unlock"),

    /** A PIN is chosen and confirmed. */
    SET_PASS_CODE("setup"),

    /** The current PIN turns the lock off. */
    REMOVE_PASS_CODE("remove");

    companion object {
        const val SETUP = "setup"
        const val REMOVE = "remove"
        const val UNLOCK = "unlock"
    }
}
