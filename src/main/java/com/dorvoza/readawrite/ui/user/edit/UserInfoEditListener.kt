package com.dorvoza.readawrite.ui.user.edit

/**
 * The screen hosting a user-info editor: the editor turns back navigation off while it saves,
 * and reports a saved edit.
 */
interface UserInfoEditListener {
    fun setBackNavigationEnabled(enabled: Boolean)

    fun finishWithSuccess()
}
