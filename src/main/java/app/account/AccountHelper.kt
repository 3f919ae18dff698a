package app.account

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import app.event.AppContextHolder
import com.dorvoza.readawrite.R

/**
 * The email and password the user confirmed their account with, and the dialog that asks for
 * them again when a step (such as deleting the account) must verify a password account.
 */
class AccountHelper private constructor() {

    /** An email account's sign-in details; either may be missing. */
    data class Credentials(val email: String?, val password: String?)

    /** The details last confirmed in the verify dialog. */
    val credentials: Credentials
        get() = prefs().let { Credentials(it.getString(KEY_EMAIL, null), it.getString(KEY_PASSWORD, null)) }

    /**
     * A dialog asking for email and password. Confirm stores what was typed and then calls
     * onConfirm; cancel (or dismissing the dialog) calls onCancel.
     */
    fun createVerifyDialog(activity: Activity, onConfirm: () -> Unit, onCancel: () -> Unit): Dialog {
        val stored = credentials
        val email = EditText(activity).apply {
            hint = activity.getString(R.string.verify_account_email)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            setText(stored.email.orEmpty())
        }
        val password = EditText(activity).apply {
            hint = activity.getString(R.string.verify_account_password)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        val fields = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(email)
            addView(password)
        }
        return AlertDialog.Builder(activity)
            .setTitle(R.string.verify_account_title)
            .setView(fields)
            .setPositiveButton(R.string.confirm) { _, _ ->
                prefs().edit()
                    .putString(KEY_EMAIL, email.text.toString().trim())
                    .putString(KEY_PASSWORD, password.text.toString())
                    .apply()
                onConfirm()
            }
            .setNegativeButton(R.string.action_cancel) { _, _ -> onCancel() }
            .setOnCancelListener { onCancel() }
            .create()
    }

    private fun prefs() = AppContextHolder.getInstance().getContext()
        .getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    companion object {
        private const val PREFS = "account_verify"
        private const val KEY_EMAIL = "email"
        private const val KEY_PASSWORD = "password"
        private val shared by lazy { AccountHelper() }

        @JvmStatic
        fun getInstance(): AccountHelper = shared
    }
}
