package app.databinding

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.homebase.Presenter

/**
 * State of the profile screen (fragment_profile). The fragment writes the login, loading, coin and
 * pin-lock state into the observables; the binding reads them through the getters below, which
 * name the panels and rows they show.
 *
 * @param hasHeader whether the screen shows its own title bar
 * @param trophy URL of the user's trophy image, or null when the user has none
 * @param isLockPinCode whether the pin-lock setting is locked, which hides its row
 * @param isLocalPinCode whether the pin lock is on
 * @param isBuildDebug whether the debug panel is shown
 * @param onBack what the back action does
 */
class ViewModel(
    val hasHeader: Boolean,
    val trophy: String?,
    isLogin: Boolean,
    isLockPinCode: Boolean,
    isLocalPinCode: Boolean,
    isBuildDebug: Boolean,
    val onBack: () -> Unit,
) : Presenter {

    val username = ObservableField<String>()
    val pinCodeEnabled = ObservableBoolean(isLocalPinCode)
    val isChildStackEmpty = ObservableBoolean(true)
    val coinText = ObservableField<CharSequence>()
    val isLoggedIn = ObservableBoolean(isLogin)
    val isLoading = ObservableBoolean(false)

    /** The debug panel. */
    val rightPanelVisible = ObservableBoolean(isBuildDebug)

    /** The top panel shows while no child screen is stacked over the profile. */
    val topPanelVisible: ObservableBoolean get() = isChildStackEmpty

    /** The pin-lock switch follows the pin lock setting. */
    val switchChecked: ObservableBoolean get() = pinCodeEnabled

    /** The account content shows once the user is logged in. */
    val contentVisible: ObservableBoolean get() = isLoggedIn

    val switchContainerVisible = ObservableBoolean(!isLockPinCode)

    val detailText: ObservableField<CharSequence> get() = coinText

    val imageVisible = ObservableBoolean(trophy != null)

    val descriptionText: ObservableField<String> get() = username

    /** The overlay covers the screen while loading. */
    val overlayVisible: ObservableBoolean get() = isLoading

    /** The header row reports to this view model. */
    val presenter: Presenter get() = this

    fun isAppBarVisible(): Boolean = hasHeader
}
