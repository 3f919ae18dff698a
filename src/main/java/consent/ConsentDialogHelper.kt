package consent

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.access.ResultCallback
import app.access.ServiceLocator
import app.event.ToastUtils
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.dataaccess.webservice.consentapi.ConsentData
import com.dorvoza.readawrite.dataaccess.webservice.consentapi.UserGetConsent
import userevents.ConsentDialogEvent

/**
 * The dialog asking the user to accept updated terms: the description with the title of each
 * consent. It cannot be dismissed; accepting marks every consent given, sends them to the server
 * and closes once they are saved.
 */
object ConsentDialogHelper {

    private const val TAG = "consent_dialog"

    /**
     * Shows the consent dialog unless one is already shown on this activity.
     */
    @JvmStatic
    fun showDialog(
        activity: FragmentActivity,
        description: String,
        consentList: List<ConsentData>,
        agreementList: List<ConsentData>?
    ) {
        if (activity.isFinishing || isShowing(activity)) return
        val manager = activity.supportFragmentManager
        if (manager.isStateSaved) return
        ConsentDialogFragment.create(description, consentList, agreementList).show(manager, TAG)
    }

    @JvmStatic
    fun isShowing(activity: FragmentActivity): Boolean =
        activity.supportFragmentManager.findFragmentByTag(TAG) != null

    /**
     * Reads the consents the signed-in user still has to accept and shows them; fullScreen fills
     * the screen, as landscape tablets do.
     */
    @JvmStatic
    fun showCurrentConsent(activity: FragmentActivity, fullScreen: Boolean) {
        ServiceLocator.getUserService().fetchConsentData(false, object : ResultCallback<UserGetConsent.Data> {
            override fun onSuccess(data: UserGetConsent.Data) {
                val consent = toConsent(data)
                val list = consent.consentList ?: return
                val description = consent.consentDescription ?: return
                if (list.isEmpty() || activity.isFinishing || isShowing(activity)) return
                val manager = activity.supportFragmentManager
                if (manager.isStateSaved) return
                ConsentDialogFragment.create(description, list, consent.agreementList)
                    .also { it.fullScreen = fullScreen }
                    .show(manager, TAG)
            }

            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {}
        })
    }

    /**
     * The parts of the server's consent data the dialog shows.
     */
    @JvmStatic
    fun toConsent(data: UserGetConsent.Data): ConsentDialogEvent.Consent =
        ConsentDialogEvent.Consent(data.consent_description, data.consent_list, data.agreement_list)

    /**
     * The dialog itself. Its content is kept in fields, which the retained instance keeps over a
     * turn of the device; a copy restored after the process was recreated has none and closes
     * itself, and the consent is asked again on the next start.
     */
    class ConsentDialogFragment : DialogFragment() {

        private var description: String? = null
        private var consentList: List<ConsentData>? = null
        private var agreementList: List<ConsentData>? = null
        internal var fullScreen: Boolean = false

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            isCancelable = false
            @Suppress("DEPRECATION")
            retainInstance = true
            if (fullScreen) setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val message = description
            if (message == null) {
                dismissAllowingStateLoss()
                return super.onCreateDialog(savedInstanceState)
            }
            val titles = (consentList ?: emptyList()).mapNotNull { it.consent_title }
            val text = if (titles.isEmpty()) message else message + "\n\n" + titles.joinToString("\n") { "• $it" }
            val dialog = AlertDialog.Builder(requireContext(), theme)
                .setTitle(R.string.consent_title)
                .setMessage(text)
                .setPositiveButton(R.string.consent_accept, null)
                .create()
            dialog.setOnShowListener {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { submit() }
            }
            return dialog
        }

        /**
         * Marks every consent and agreement shown as accepted and sends them.
         */
        private fun submit() {
            val consents = (consentList ?: emptyList()) + (agreementList ?: emptyList())
            consents.forEach { it.is_accept = 1 }
            val failedMessage = getString(R.string.connection_failed_message)
            ServiceLocator.getUserService().submitConsents(consents, object : ResultCallback<Boolean> {
                override fun onSuccess(saved: Boolean) {
                    if (isAdded) dismissAllowingStateLoss()
                }

                override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                    ToastUtils.show(message ?: failedMessage)
                }
            })
        }

        companion object {
            fun create(
                description: String,
                consentList: List<ConsentData>,
                agreementList: List<ConsentData>?
            ): ConsentDialogFragment = ConsentDialogFragment().also {
                it.description = description
                it.consentList = consentList
                it.agreementList = agreementList
            }
        }
    }
}
