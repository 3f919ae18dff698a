package dialog

/**
 * Hears how the login dialog ended: signed in, or closed without signing in.
 */
interface LoginDialogListener {
    fun onLoginSuccess()

    fun onLoginCancelled()
}
