package presenter

import android.app.Activity
import android.content.Intent
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.myhistorynew.MyHistoryActivity
import com.dorvoza.readawrite.ui.settings.SettingsActivity
import com.dorvoza.readawrite.ui.user.edit.EditUserInfoActivity
import com.dorvoza.readawrite.ui.webview.WebViewActivity
import java.lang.ref.WeakReference

/**
 * Opens the account page's screens from the attached activity; with no activity attached, or
 * after it is gone, the calls do nothing. Rows 1 to 8 open, in menu order: edit user info,
 * reading history, settings, and the help, terms, privacy, contact and about pages.
 */
class ProfilePresenterImpl : ProfilePresenter {

    private var activityRef: WeakReference<Activity>? = null

    private val activity: Activity? get() = activityRef?.get()

    override fun attach(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun openEditUserInfo() {
        activity?.let { it.startActivity(EditUserInfoActivity.createIntent(it)) }
    }

    override fun openReadingHistory() {
        activity?.let { MyHistoryActivity.launch(it) }
    }

    override fun openSettings() {
        activity?.let { it.startActivity(Intent(it, SettingsActivity::class.java)) }
    }

    override fun openHelp() = openPage(HELP_URL, R.string.profile_menu_help)

    override fun openTermsOfUse() = openPage(TERMS_URL, R.string.profile_menu_terms)

    override fun openPrivacyPolicy() = openPage(PRIVACY_URL, R.string.profile_menu_privacy)

    override fun openContactUs() = openPage(CONTACT_URL, R.string.profile_menu_contact)

    override fun openAbout() = openPage(ABOUT_URL, R.string.profile_menu_about)

    /** Opens the page in the app under its row's title. */
    private fun openPage(url: String, titleRes: Int) {
        activity?.let { WebViewActivity.start(it, url, it.getString(titleRes)) }
    }

    private companion object {
        const val HELP_URL = "https://www.pages.example/?action=help"
        const val TERMS_URL = "https://www.pages.example/?action=terms"
        const val PRIVACY_URL = "https://www.pages.example/?action=privacy"
        const val CONTACT_URL = "https://www.pages.example/?action=contact"
        const val ABOUT_URL = "https://www.pages.example/?action=about"
    }
}
