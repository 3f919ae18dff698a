package app.event

import androidx.fragment.app.FragmentActivity

/** Shows a cancelable dialog built from [buttonConfig]; its result goes to [listener]. */
fun FragmentActivity.showButtonDialog(buttonConfig: ButtonConfig, listener: DialogResultListener) {
    DialogUtils.showDialog(this, "", true, buttonConfig, listener)
}
