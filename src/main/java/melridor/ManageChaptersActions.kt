package melridor

import androidx.databinding.ObservableBoolean

/** What the manage-chapters layout binds to: its spinner while a change runs, and its manage button. */
interface ManageChaptersActions {
    val progressVisible: ObservableBoolean

    /** The manage button: asks what to do with the ticked chapters. */
    fun onManageClicked()
}
