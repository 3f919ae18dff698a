package presenter

import android.app.Activity

/**
 * Navigation of the account page: back, and the screens its menu rows open.
 */
interface ProfilePresenter {
    fun attach(activity: Activity)

    fun goBack()

    fun openAction1()
    fun openAction2()
    fun openAction3()
    fun openAction4()
    fun openAction5()
    fun openAction6()
    fun openAction7()
    fun openAction8()
}
