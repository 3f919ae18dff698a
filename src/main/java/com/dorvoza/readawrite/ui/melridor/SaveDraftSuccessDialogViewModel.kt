package com.dorvoza.readawrite.ui.melridor

/**
 * What the dialog after a successful draft save shows: whether the screen closes after it, whether
 * the draft was kept only on the device, and the followers' notification line ([delayLabel], empty
 * when there is none).
 */
class SaveDraftSuccessDialogViewModel(
    val shouldClose: Boolean,
    val isLocal: Boolean,
    val delayLabel: CharSequence,
) {
    /** The dialog's message: a device-only draft says so, a server draft says it was saved. */
    val message: String
        get() = if (isLocal) "บันทึกแบบร่างไว้บนเครื่องแล้ว" else "บันทึกแบบร่างเข้าสู่ระบบแล้ว"

    /** The notification line is shown only when there is one. */
    val showDelayLabel: Boolean
        get() = delayLabel.isNotEmpty()
}
