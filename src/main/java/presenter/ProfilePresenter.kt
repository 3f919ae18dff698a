package presenter

import android.app.Activity

/**
 * Navigation of the account page: back, and the screens its menu rows open.
 */
interface ProfilePresenter {
    fun attach(activity: Activity)

    fun goBack()

    fun openEditUserInfo()
    fun openReadingHistory()
    fun openSettings()
    fun openHelp()
    fun openTermsOfUse()
    fun openPrivacyPolicy()
    fun openContactUs()
    fun openAbout()
}
